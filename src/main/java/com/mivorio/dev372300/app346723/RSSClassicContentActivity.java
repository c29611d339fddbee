/*
 * Queries RssContentProvider with no selection or sort order into one cursor, which backs the
 * pager through RssContentPagerAdapter and also supplies the link for the share action. The pager
 * opens at EXTRA_POSITION, and each page change or menu creation rebuilds the share intent from
 * the row of the current page. The link action from the intent, defaulting to SHOW_RSS_CONTENT, is
 * kept in displayOptions for the pages. The cursor is closed in onDestroy.
 */
package com.mivorio.dev372300.app346723;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;

/**
 * Shows the entries in a pager, in the order of the list, opened at the tapped one.
 */
public class RSSClassicContentActivity extends SherlockFragmentActivity {

    static final String EXTRA_POSITION = "com.mivorio.dev372300.app346723.POSITION";
    static final String EXTRA_LINK_ACTION = "com.mivorio.dev372300.app346723.LINK_ACTION";

    LinkAction displayOptions = LinkAction.SHOW_RSS_CONTENT;

    ViewPager pager;
    private Cursor cursor;
    private ShareActionProvider shareProvider;

    /**
     * The entry's content, else its summary.
     */
    static String getContent(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing; a null
        // or empty content falls back to the summary, which may itself be null.
        String content = cursor.getString(cursor.getColumnIndexOrThrow("content"));
        if (content == null || content.equals("")) {
            content = cursor.getString(cursor.getColumnIndexOrThrow("summary"));
        }
        return content;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rss_content);

        LinkAction action = (LinkAction) getIntent().getSerializableExtra(EXTRA_LINK_ACTION);
        // Without the extra, displayOptions keeps its default.
        if (action != null) {
            displayOptions = action;
        }
        cursor = getContentResolver().query(RssContentProvider.CONTENT_URI, null, null, null, null);
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new RssContentPagerAdapter(this, this, getSupportFragmentManager(), cursor));
        // Called after the adapter is set, so ViewPager keeps the index within the cursor's rows;
        // the default 0 opens the first entry.
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0));
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateShareIntent();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.rss_content_menu, menu);
        // The cast needs the share item's provider to be this package's ShareActionProvider.
        shareProvider = (ShareActionProvider) menu.findItem(R.id.share).getActionProvider();
        // The page listener is set after setCurrentItem, so it does not report the opening page;
        // the first intent is built here instead.
        updateShareIntent();
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Shares the link of the entry on show.
     */
    final void updateShareIntent() {
        // shareProvider is null until the menu is created, and moveToPosition returns false for an
        // empty cursor, in which case the previous intent stays.
        if (shareProvider != null && cursor.moveToPosition(pager.getCurrentItem())) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, cursor.getString(cursor.getColumnIndexOrThrow("link")));
            shareProvider.setShareIntent(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // This activity owns the cursor; FragmentCursorPagerAdapter only moves and reads it.
        cursor.close();
        super.onDestroy();
    }
}
