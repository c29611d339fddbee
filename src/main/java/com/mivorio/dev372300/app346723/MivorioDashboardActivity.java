/*
 * Shows a grid of tiles from DashboardGridAdapter; a tap starts the activity at the same index in
 * SECTIONS, so the adapter's items and SECTIONS must keep the same order and count. The adapter is
 * recycled in onDestroy before the superclass call.
 */
package com.mivorio.dev372300.app346723;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.actionbarsherlock.app.SherlockActivity;

/**
 * The launcher: one tile per section of the app.
 */
public class MivorioDashboardActivity extends SherlockActivity implements AdapterView.OnItemClickListener {

    /**
     * The sections, in the order of R.array.activity_titles.
     */
    static final Class<?>[] SECTIONS = { Website205507.class, Website205508.class, Website205509.class,
            Website205510.class, RSSFeedActivity.class };

    private DashboardGridAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivorio_dashboard);

        GridView grid = (GridView) findViewById(R.id.gridview);
        adapter = new DashboardGridAdapter(this);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        // GridColumnsListener runs on each global layout of the grid.
        grid.getViewTreeObserver().addOnGlobalLayoutListener(new GridColumnsListener(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes SECTIONS directly, e.g. the fifth tile, position 4, opens
        // RSSFeedActivity.
        startActivity(new Intent(this, SECTIONS[position]));
    }

    @Override
    protected void onDestroy() {
        adapter.recycle();
        super.onDestroy();
    }
}
