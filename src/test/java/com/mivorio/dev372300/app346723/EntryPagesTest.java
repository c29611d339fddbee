/*
 * Runs Robolectric tests of the entry pager screen against entries stored through
 * RssContentProvider. setUp empties ShareTargetModel's static registry, inserts four entries with
 * pubdates one to four hours back, and registers two activities that accept text/plain
 * ACTION_SEND. open builds RSSClassicContentActivity at a list position with a LinkAction and
 * drains the main looper. page asks the pager's adapter for the Fragment at a position and returns
 * its view. The tests cover page text, sharing through the menu's share sub-menu, how the
 * WebViewClient routes links, and how ShareTargetModel ranks targets and reads its history back.
 */
package com.mivorio.dev372300.app346723;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ActionProvider;
import android.view.Menu;
import android.view.SubMenu;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.actionbarsherlock.internal.view.ActionProviderWrapper;
import com.android.internal.view.menu.MenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EntryPagesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The share intent that the ranking test hands to ShareTargetModel, so the model lists the two
     * targets registered in setUp.
     */
    private final Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");

    /**
     * Entries 0..3 in list order, an hour apart, and two apps that take text/plain shares.
     */
    @Before
    public void setUp() throws Exception {
        // a new process: models are kept per history file name for the process's life
        Field registry = ShareTargetModel.class.getDeclaredField("modelRegistry");
        registry.setAccessible(true);
        ((Map) registry.get(null)).clear();

        for (int i = 0; i < 4; i++) {
            ContentValues values = new ContentValues();
            values.put("title", "Entry " + i);
            values.put("link", "http://127.0.0.1/" + i);
            values.put("content", "<p>Body " + i + "</p>");
            // Entry i is dated i+1 hours before now in the "yyyy-MM-dd HH:mm:ss" form, so Entry 1
            // is two hours old and its page shows "2 hours ago".
            values.put("pubdate", DateFormatCache.getFormat("yyyy-MM-dd HH:mm:ss", false).format(new Date(System.currentTimeMillis() - (i + 1) * 3600000L)));
            app.getContentResolver().insert(RssContentProvider.CONTENT_URI, values);
        }
        // Each package gets an activity and an ACTION_SEND text/plain filter, so the share
        // sub-menu lists exactly two targets.
        for (String pkg : new String[] { "com.example.mail", "com.example.chat" }) {
            ComponentName target = new ComponentName(pkg, pkg + ".Share");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(target);
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addDataType("text/plain");
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(target, filter);
        }
    }

    private static RSSClassicContentActivity open(int position, LinkAction action) {
        Intent intent = new Intent().putExtra(RSSClassicContentActivity.EXTRA_POSITION, position)
                .putExtra(RSSClassicContentActivity.EXTRA_LINK_ACTION, action);
        // setup drives the activity through its start-up callbacks, and idle then runs whatever it
        // posted to the main looper before the test reads any views.
        RSSClassicContentActivity activity = Robolectric.buildActivity(RSSClassicContentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View page(RSSClassicContentActivity activity, int position) {
        // instantiateItem returns the page's Fragment, whose view holds the headline, date and
        // WebView.
        return ((Fragment) activity.pager.getAdapter().instantiateItem(activity.pager, position)).getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Opens the share item's sub-menu as the action bar does.
     */
    private static SubMenu shareTargets(Menu menu) {
        // The action runs before the sub-menu is read, so the sub-menu holds the entries as they
        // are after a tap.
        menu.performIdentifierAction(R.id.share, 0);
        return menu.findItem(R.id.share).getSubMenu();
    }

    @Test
    public void tappedEntryOpensInThePagerAndSharesItsLink() {
        RSSClassicContentActivity activity = open(1, LinkAction.SHOW_RSS_CONTENT);
        assertEquals(1, activity.pager.getCurrentItem());
        View page = page(activity, 1);
        assertEquals("Entry 1", text(page, R.id.headline));
        assertEquals("2 hours ago", text(page, R.id.date));
        // The entry's HTML goes into the WebView through loadDataWithBaseURL unchanged.
        assertEquals("<p>Body 1</p>", shadowOf((WebView) page.findViewById(R.id.content)).getLastLoadDataWithBaseURL().data);
        // After a move to page 2, the neighbouring page 3 can also be built and shows its own
        // entry.
        activity.pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Entry 3", text(page(activity, 3), R.id.headline));

        // the menu as the window builds it, and the share sub-menu as the menu opens it
        Menu menu = new MenuBuilder(activity);
        // The options menu is built the way the window builds it, so the share item and its action
        // provider exist.
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        SubMenu targets = shareTargets(menu);
        assertEquals(2, targets.size());
        String second = targets.getItem(1).getTitle().toString();
        // Choosing the second target shares the link of the page now in view (entry 2), not the
        // entry first opened (entry 1).
        targets.performIdentifierAction(1, 0);
        Intent shared = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("http://127.0.0.1/2", shared.getStringExtra(Intent.EXTRA_TEXT));
        // A target that was just chosen moves to the top of the list.
        assertEquals(second, shareTargets(menu).getItem(0).getTitle().toString());

        // a show condition that takes the choice over stops the launch
        ActionProvider provider = menu.findItem(R.id.share).getActionProvider();
        ((ShareActionProvider) ((ActionProviderWrapper) provider).unwrap()).setShowCondition(() -> true);
        shareTargets(menu).performIdentifierAction(0, 0);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void openLinkInAppLoadsTheEntrysLink() {
        RSSClassicContentActivity activity = open(0, LinkAction.OPEN_LINK_IN_APP);
        assertEquals("http://127.0.0.1/0", shadowOf((WebView) page(activity, 0).findViewById(R.id.content)).getLastLoadedUrl());
    }

    @Test
    public void contentLinksGoOutOrStayByKind() {
        View page = page(open(0, LinkAction.SHOW_RSS_CONTENT), 0);
        WebView view = (WebView) page.findViewById(R.id.content);
        ShadowWebView web = shadowOf(view);
        web.getWebViewClient().onPageStarted(view, "http://127.0.0.1/0", null);
        assertEquals(View.VISIBLE, page.findViewById(R.id.progress).getVisibility());
        web.getWebViewClient().onPageFinished(view, "http://127.0.0.1/0");
        assertEquals(View.GONE, page.findViewById(R.id.progress).getVisibility());

        String[][] cases = { { "tel:5550100", Intent.ACTION_DIAL }, { "geo:0,0", Intent.ACTION_VIEW },
                { "market://details?id=x", Intent.ACTION_VIEW }, { "http://127.0.0.1/tapped", Intent.ACTION_VIEW } };
        web.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "x"));
        for (String[] link : cases) {
            assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, link[0]));
            Intent out = shadowOf(app).getNextStartedActivity();
            assertEquals(link[1], out.getAction());
            assertEquals(link[0], out.getDataString());
        }
        web.getWebViewClient().shouldOverrideUrlLoading(view, "file:///android_asset/page.html");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("file:///android_asset/page.html", web.getLastLoadedUrl());
    }

    @Test
    public void mostChosenTargetComesFirstAndTheHistoryIsReadBack() throws Exception {
        ShareTargetModel model = ShareTargetModel.getInstance(app, "ranking");
        model.setIntent(send);
        // x and y are the targets in their first order, before any history exists.
        String x = model.getActivity(0).activityInfo.packageName;
        String y = model.getActivity(1).activityInfo.packageName;
        // Index 1 is y, so y now has one choice and moves to the top.
        model.chooseActivity(1);
        assertEquals(y, model.getActivity(0).activityInfo.packageName);
        // of two single choices the newer counts more
        model.chooseActivity(1);
        assertEquals(x, model.getActivity(0).activityInfo.packageName);
        // two choices outweigh a newer one
        model.chooseActivity(1);
        assertEquals(y, model.getActivity(0).activityInfo.packageName);

        // The name carries ".xml", and the model built from it finds the records written under
        // "ranking".
        ShareTargetModel reread = ShareTargetModel.getInstance(app, "ranking.xml");
        // The records appear in historicalRecords after a delay, so the loop polls up to 100 times
        // at 20 ms, about two seconds.
        for (int i = 0; i < 100 && reread.historicalRecords.size() < 3; i++) {
            Thread.sleep(20);
        }
        assertEquals(3, reread.historicalRecords.size());
        // With the three records read back, y ranks first again for a fresh copy of the share
        // intent.
        reread.setIntent(new Intent(send));
        assertEquals(y, reread.getActivity(0).activityInfo.packageName);
    }
}
