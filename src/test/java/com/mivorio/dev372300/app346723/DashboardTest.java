/*
 * Drives MivorioDashboardActivity under Robolectric. The first test walks the five tiles in order
 * and checks each title, subtitle visibility and loaded icon; it then clicks each tile and checks
 * which activity the click starts. The second test lays the grid out at 1000 and 1001 pixels and
 * checks the column count that GridColumnsListener chooses.
 */
package com.mivorio.dev372300.app346723;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * Waits for the icon worker's deliveries to the main thread.
     */
    static void awaitIcon(ImageView icon) throws InterruptedException {
        // Polls up to 100 times with 20 ms sleeps, about 2 s in all, and idles the main looper
        // each time so posted icon results are applied; the assert then fails if no icon came.
        for (int i = 0; i < 100 && icon.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(icon.getDrawable());
    }

    @Test
    public void tilesShowTheSectionsAndOpenThem() throws InterruptedException {
        MivorioDashboardActivity activity = Robolectric.setupActivity(MivorioDashboardActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        String[] titles = { "Home", "About", "Services", "Contact", "News" };
        Class[] sections = { Website205507.class, Website205508.class, Website205509.class, Website205510.class,
                RSSFeedActivity.class };
        assertEquals(titles.length, grid.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            View tile = grid.getChildAt(i);
            assertEquals(titles[i], ((TextView) tile.findViewById(R.id.dashboard_title)).getText().toString());
            // the Contact tile's subtitle is empty
            assertEquals(i == 3 ? View.GONE : View.VISIBLE, tile.findViewById(R.id.dashboard_subtitle).getVisibility());
            awaitIcon((ImageView) tile.findViewById(R.id.dashboard_thumbnail));

            // Clicks by position, with the position also passed as the id, then reads the intent
            // that the click started.
            grid.performItemClick(tile, i, i);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(sections[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void gridWiderThan1000PixelsHasThreeColumns() {
        MivorioDashboardActivity activity = Robolectric.setupActivity(MivorioDashboardActivity.class);
        // The switch lies strictly above 1000 pixels: a width of 1000 gives 2 columns and 1001
        // gives 3.
        assertEquals(2, columnsAt(activity, 1000));
        assertEquals(3, columnsAt(activity, 1001));
    }

    static int columnsAt(MivorioDashboardActivity activity, int width) {
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        // Layout sets the test width before the listener runs, and measuring afterwards makes
        // getNumColumns report the new count.
        grid.layout(0, 0, width, 500);
        new GridColumnsListener(activity).onGlobalLayout();
        grid.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        return grid.getNumColumns();
    }
}
