/*
 * Robolectric tests drive the four section activities and check their WebView behaviour through
 * Robolectric's shadows. The first test loops over every section: it checks the asset page each
 * one loads, the progress spinner on the refresh item, and how `tel:`, `mailto:` and download
 * links leave the app while `http` links load in place. It also checks the dashboard intent. The
 * other tests each take one section and cover the navigation-page extra, restoring saved WebView
 * state, back-key handling and the startup dialog.
 */
package com.mivorio.dev372300.app346723;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebsiteTest {

    /**
     * Each class here must host a WebView at R.id.webView1 and load the asset folder named after
     * its simple class name.
     */
    static final Class[] SECTIONS = { Website205507.class, Website205508.class, Website205509.class, Website205510.class };

    static WebView webView(Activity activity) {
        return (WebView) activity.findViewById(R.id.webView1);
    }

    /**
     * Removes and returns the next intent the activity started, or null if none is queued; the
     * http check relies on that null.
     */
    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachSectionLoadsItsPageShowsProgressAndHandsOffLinks() {
        for (Class section : SECTIONS) {
            Activity activity = (Activity) Robolectric.setupActivity(section);
            // Runs main-looper tasks queued during setup so that page loads and layout changes are
            // done before the assertions.
            shadowOf(Looper.getMainLooper()).idle();
            WebView view = webView(activity);
            ShadowWebView web = shadowOf(view);
            String name = section.getSimpleName();
            assertEquals("file:///android_asset/" + name + "/index.html", web.getLastLoadedUrl());
            // the ad code runs and adds no panel
            assertEquals(1, ((LinearLayout) activity.findViewById(R.id.contentLayout)).getChildCount());

            // the menu as the window builds it
            Menu menu = new RoboMenu(activity);
            // Builds the options menu first so the refresh item exists when the progress callbacks
            // below look it up.
            activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
            // Progress below 100 must give the refresh item an action view; progress 100 must
            // remove it.
            web.getWebChromeClient().onProgressChanged(view, 30);
            assertNotNull(menu.findItem(R.id.refresh).getActionView());
            web.getWebChromeClient().onProgressChanged(view, 100);
            assertNull(menu.findItem(R.id.refresh).getActionView());
            shadowOf(activity).clickMenuItem(R.id.refresh);
            assertEquals(1, web.getReloadInvocations());

            // Returning true means the WebView does not load the URL itself; the started intent
            // must be ACTION_DIAL.
            assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "tel:5550100"));
            assertEquals(Intent.ACTION_DIAL, next(activity).getAction());
            web.getWebViewClient().shouldOverrideUrlLoading(view, "mailto:info@example.com");
            assertEquals("mailto:info@example.com", next(activity).getDataString());
            // A plain http URL starts no intent and becomes the view's last loaded URL.
            web.getWebViewClient().shouldOverrideUrlLoading(view, "http://127.0.0.1/page.html");
            assertNull(next(activity));
            assertEquals("http://127.0.0.1/page.html", web.getLastLoadedUrl());
            // Arguments are URL, user agent, content disposition, MIME type and content length;
            // the URL must come back as an ACTION_VIEW intent.
            web.getDownloadListener().onDownloadStart("http://127.0.0.1/file.zip", "", "", "application/zip", 1);
            Intent download = next(activity);
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertEquals("http://127.0.0.1/file.zip", download.getDataString());

            shadowOf(activity).clickMenuItem(R.id.dashboard);
            Intent dashboard = next(activity);
            assertEquals(MivorioDashboardActivity.class.getName(), dashboard.getComponent().getClassName());
            // FLAG_ACTIVITY_CLEAR_TOP is tested by bit mask, so other flags may also be set.
            assertTrue((dashboard.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        }
    }

    @Test
    public void navigationPageExtraLoadsThatAssetPage() {
        Intent intent = new Intent().putExtra("com.mivorio.dev372300.app346723.NAVIGATION_PAGE", "/contact.html");
        Activity activity = Robolectric.buildActivity(Website205509.class, intent).setup().get();
        assertEquals("file:///android_asset/Website205509/contact.html", shadowOf(webView(activity)).getLastLoadedUrl());
    }

    @Test
    public void recreatedSectionRestoresItsWebViewState() {
        ActivityController<Website205508> controller = Robolectric.buildActivity(Website205508.class).setup();
        // The pushed history entry goes into the saved bundle; a new activity set up from that
        // bundle must report it as its original URL.
        shadowOf(webView(controller.get())).pushEntryToHistory("file:///android_asset/Website205508/other.html");
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        Website205508 recreated = Robolectric.buildActivity(Website205508.class).setup(state).get();
        assertEquals("file:///android_asset/Website205508/other.html", webView(recreated).getOriginalUrl());
    }

    @Test
    public void backKeyWalksTheHistoryThenLeaves() {
        Website205510 activity = Robolectric.setupActivity(Website205510.class);
        // While the WebView can go back, the back key is consumed and calls goBack once; once it
        // cannot, onBackPressed finishes the activity.
        shadowOf(webView(activity)).setCanGoBack(true);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(webView(activity)).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(webView(activity)).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startupDialogShowsOnTheFirstStartOnly() {
        Robolectric.setupActivity(Website205507.class);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Clears the last recorded dialog, so the null check sees only dialogs from the second
        // setup.
        ShadowDialog.reset();
        Robolectric.setupActivity(Website205508.class);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
