/*
 * Launches the dashboard under Robolectric and prints each tile's title beside the section class
 * at the same index in MivorioDashboardActivity.SECTIONS.
 */
package com.mivorio.dev372300.app346723;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: launches the app as Android would and prints the tiles it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardExample {

    @Test
    public void printTiles() {
        MivorioDashboardActivity activity = Robolectric.setupActivity(MivorioDashboardActivity.class);
        // Runs the tasks waiting on the main looper before the grid's children are read.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        System.out.println("Dashboard tiles:");
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView title = (TextView) grid.getChildAt(i).findViewById(R.id.dashboard_title);
            // Pairs tile i with SECTIONS[i], so the output is right only if the grid keeps the
            // order of the sections.
            System.out.println("  " + title.getText() + " -> " + MivorioDashboardActivity.SECTIONS[i].getSimpleName());
        }
    }
}
