/*
 * Lists the entries stored in RssContentProvider and refreshes them through RssService. onRefresh
 * starts the service with feedUrl, and the service broadcasts ACTION_DONE when it ends;
 * doneReceiver then stops the pull-to-refresh indicator. A tap either opens the entry's link in a
 * browser or starts RSSClassicContentActivity with the list position, as linkAction says. The
 * receiver and the cursor set up in onCreate are released in onDestroy.
 */
package com.mivorio.dev372300.app346723;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;

/**
 * Lists the feed's entries; pulling the list down fetches the feed again.
 */
public class RSSFeedActivity extends SherlockActivity implements OnRefreshListener, AdapterView.OnItemClickListener {

    /**
     * What a tap on an entry does.
     */
    LinkAction linkAction = LinkAction.SHOW_RSS_CONTENT;

    PullToRefreshListView pullToRefreshView;
    private Cursor cursor;
    private String feedUrl;

    private final BroadcastReceiver doneReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            pullToRefreshView.onRefreshComplete();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rss_feed);

        // The feed URL is a setting; an intent extra points the section at another feed.
        feedUrl = getIntent().getStringExtra(RssService.EXTRA_URL);
        if (feedUrl == null) {
            feedUrl = getString(R.string.rss_feed_url);
        }

        pullToRefreshView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_list);
        pullToRefreshView.setOnRefreshListener(this);
        ListView listView = pullToRefreshView.getRefreshableView();
        // All entries come back in the provider's default order, pubdate descending, and a tap's
        // position indexes this cursor directly.
        cursor = getContentResolver().query(RssContentProvider.CONTENT_URI, null, null, null, null);
        listView.setAdapter(new RssEntryAdapter(this, cursor, listView, R.layout.rss_entry_row, (byte) 0));
        listView.setOnItemClickListener(this);

        // Registered before the first refresh below, so the done broadcast of that refresh cannot
        // be missed.
        registerReceiver(doneReceiver, new IntentFilter(RssService.ACTION_DONE));
        // An empty store has nothing to show yet, so the first fetch starts at once with the
        // indicator on, as if the user had pulled the list.
        if (cursor.getCount() == 0) {
            pullToRefreshView.setRefreshing();
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        startService(new Intent(this, RssService.class).putExtra(RssService.EXTRA_URL, feedUrl));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (linkAction == LinkAction.OPEN_LINK_IN_BROWSER) {
            cursor.moveToPosition(position);
            ExternalLinkOpener.openUrl(this, cursor.getString(cursor.getColumnIndexOrThrow("link")));
        } else {
            Intent intent = new Intent(this, RSSClassicContentActivity.class);
            // Only the position is passed, not the row id.
            intent.putExtra(RSSClassicContentActivity.EXTRA_POSITION, position);
            intent.putExtra(RSSClassicContentActivity.EXTRA_LINK_ACTION, linkAction);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(doneReceiver);
        cursor.close();
        super.onDestroy();
    }
}
