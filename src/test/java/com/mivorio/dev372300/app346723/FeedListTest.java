/*
 * Runs Robolectric tests of the feed list screen against a local FeedServer. Opening
 * RSSFeedActivity with a URL starts RssService. runFetch checks that request, runs the service
 * in-process, and then pumps the main looper while real time passes. The tests cover the first
 * load, the pull-to-refresh gesture after a failed fetch, keeping the top visible entry across a
 * refresh, and what a tap starts for each LinkAction.
 */
package com.mivorio.dev372300.app346723;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class FeedListTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new server for each test, stopped in tearDown so its port is released.
     */
    private FeedServer server;

    @Before
    public void setUp() throws Exception {
        server = new FeedServer();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Runs the main thread for a while; the header's scroller times itself by the wall clock.
     */
    private static void idle() throws InterruptedException {
        // Each of the 30 rounds sleeps 10 ms of wall time and advances the looper 16 ms, about 300
        // ms real and 480 ms looper time in all.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private RSSFeedActivity open(String url) {
        return Robolectric.buildActivity(RSSFeedActivity.class, new Intent().putExtra(RssService.EXTRA_URL, url)).setup().get();
    }

    /**
     * Runs the fetch that the activity asked for, as Android would.
     */
    private void runFetch(String url) throws InterruptedException {
        // Pops the service intent the activity started; this fails if the activity asked for a
        // different URL or for nothing.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(url, started.getStringExtra(RssService.EXTRA_URL));
        FeedServer.fetch(url);
        idle();
    }

    private static String label(RSSFeedActivity activity) {
        return ((TextView) activity.pullToRefreshView.findViewById(R.id.pull_to_refresh_text)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void emptyFeedSectionFetchesAndListsTheEntries() throws Exception {
        // RFC 822 pubDate form with Locale.US, so day and month names are English whatever the
        // JVM's locale.
        SimpleDateFormat rfc822 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
        // "Fresh" is five minutes old and has a thumbnail served from this server; "Same" is two
        // hours old, has no thumbnail, and repeats its title as its description.
        server.put("/rss.xml", "<rss xmlns:media=\"m\"><channel>"
                + "<item><title>Fresh</title><link>http://127.0.0.1/1</link><description>About it</description><pubDate>"
                + rfc822.format(new Date(System.currentTimeMillis() - 5 * 60000)) + "</pubDate>"
                + "<media:thumbnail url=\"" + server.url("/thumb.png") + "\"/></item>"
                + "<item><title>Same</title><link>http://127.0.0.1/2</link><description>Same</description><pubDate>"
                + rfc822.format(new Date(System.currentTimeMillis() - 2 * 3600000)) + "</pubDate></item></channel></rss>");
        RSSFeedActivity activity = open(server.url("/rss.xml"));
        // While the first fetch is pending, the header shows the refreshing label; once the fetch
        // is done it shows the pull label with the list scrolled back to 0.
        assertEquals(app.getString(R.string.pull_to_refresh_refreshing_label), label(activity));
        runFetch(server.url("/rss.xml"));
        assertEquals(app.getString(R.string.pull_to_refresh_pull_label), label(activity));
        assertEquals(0, activity.pullToRefreshView.getScrollY());

        ListView list = activity.pullToRefreshView.getRefreshableView();
        assertEquals(2, list.getChildCount());
        View fresh = list.getChildAt(0);
        assertEquals("Fresh", text(fresh, R.id.entry_title));
        assertEquals("About it", text(fresh, R.id.entry_description));
        assertEquals("5 minutes ago", text(fresh, R.id.entry_date));
        ImageView thumbnail = (ImageView) fresh.findViewById(R.id.thumbnail);
        // The thumbnail arrives asynchronously, so the loop polls up to 100 times, pumping the
        // looper between checks.
        for (int i = 0; i < 100 && !(thumbnail.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            idle();
        }
        // 48 is the width of icon_news.png, which FeedServer serves as /thumb.png.
        assertEquals(48, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
        View same = list.getChildAt(1);
        // In the row whose description repeats its title, the description view is hidden.
        assertEquals(View.GONE, same.findViewById(R.id.entry_description).getVisibility());
        assertEquals("2 hours ago", text(same, R.id.entry_date));
        // An entry without a thumbnail shows the rss_feed_default drawable.
        assertEquals(R.drawable.rss_feed_default,
                shadowOf(((ImageView) same.findViewById(R.id.thumbnail)).getDrawable()).getCreatedFromResId());

        list.performItemClick(same, 1, 1);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(RSSClassicContentActivity.class.getName(), page.getComponent().getClassName());
        // The content screen is told the tapped row's list position.
        assertEquals(1, page.getIntExtra(RSSClassicContentActivity.EXTRA_POSITION, -1));
    }

    private static void touch(View view, int action, float y) {
        // Down time and event time are the same instant; x is fixed at 100 and only y varies.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void pullPastTheHeaderRefreshesAndTheHeaderReturnsAfterAFailedFetch() throws Exception {
        // A stopped server yields a URL on a port where nothing answers, so every fetch from it
        // fails.
        FeedServer gone = new FeedServer();
        gone.stop();
        String url = gone.url("/rss.xml");
        RSSFeedActivity activity = open(url);
        runFetch(url);
        PullToRefreshListView view = activity.pullToRefreshView;
        // A failed fetch still returns the header to the pull label.
        assertEquals(app.getString(R.string.pull_to_refresh_pull_label), label(activity));

        touch(view, MotionEvent.ACTION_DOWN, 100);
        // the list takes the touch until the pull passes the slop; the move after that moves the header
        touch(view, MotionEvent.ACTION_MOVE, 160);
        touch(view, MotionEvent.ACTION_MOVE, 170);
        // -35 is half of the 70 px between the down at y 100 and the move to y 170, and at that
        // pull the label stays on "pull".
        assertEquals(-35, view.getScrollY());
        assertEquals(app.getString(R.string.pull_to_refresh_pull_label), label(activity));
        // A pull to y 400 is far enough to switch the label to "release".
        touch(view, MotionEvent.ACTION_MOVE, 400);
        assertEquals(app.getString(R.string.pull_to_refresh_release_label), label(activity));
        // Lifting past that point starts a refresh, which asks for the same URL again.
        touch(view, MotionEvent.ACTION_UP, 400);
        assertEquals(app.getString(R.string.pull_to_refresh_refreshing_label), label(activity));

        runFetch(url);
        assertEquals(app.getString(R.string.pull_to_refresh_pull_label), label(activity));
        // After the second failed fetch the header scrolls fully out of view.
        assertEquals(0, view.getScrollY());
    }

    @Test
    public void refreshKeepsTheTopEntryInPlace() throws Exception {
        String[] titles = new String[16];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = "Entry " + i;
        }
        // Item i is dated 1 January plus i days, so the list shows Entry 14 first; selection 5
        // puts Entry 9 at the top.
        server.put("/rss.xml", FeedServer.rss(java.util.Arrays.copyOf(titles, 15)));
        RSSFeedActivity activity = open(server.url("/rss.xml"));
        runFetch(server.url("/rss.xml"));
        ListView list = activity.pullToRefreshView.getRefreshableView();
        list.setSelection(5);
        idle();
        assertEquals("Entry 9", text(list.getChildAt(0), R.id.entry_title));

        // The new feed adds Entry 15, dated newest, which lands at position 0; Entry 9 moves to
        // position 6, and the list keeps it as the first visible row.
        server.put("/rss.xml", FeedServer.rss(titles));
        activity.onRefresh();
        runFetch(server.url("/rss.xml"));
        assertEquals(6, list.getFirstVisiblePosition());
        assertEquals("Entry 9", text(list.getChildAt(0), R.id.entry_title));
    }

    @Test
    public void tapFollowsTheFeedsLinkAction() throws Exception {
        server.put("/rss.xml", FeedServer.rss("A", "B"));
        RSSFeedActivity activity = open(server.url("/rss.xml"));
        runFetch(server.url("/rss.xml"));
        ListView list = activity.pullToRefreshView.getRefreshableView();

        // The field is set directly; OPEN_LINK_IN_APP still opens the content screen, passing the
        // action along.
        activity.linkAction = LinkAction.OPEN_LINK_IN_APP;
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, page.getIntExtra(RSSClassicContentActivity.EXTRA_POSITION, -1));
        assertEquals(LinkAction.OPEN_LINK_IN_APP, page.getSerializableExtra(RSSClassicContentActivity.EXTRA_LINK_ACTION));

        // OPEN_LINK_IN_BROWSER starts ACTION_VIEW on the link instead; row 1 is "A", older than
        // "B", and its link ends in /0.
        activity.linkAction = LinkAction.OPEN_LINK_IN_BROWSER;
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://127.0.0.1/0", browser.getDataString());
    }
}
