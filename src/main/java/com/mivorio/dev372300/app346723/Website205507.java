/*
 * Hosts one web page inside an activity. onCreate sets up a WebView with JavaScript, storage and
 * zoom turned on, and attaches this page's own chrome client, view client and download listener.
 * It then picks the first page from one of three sources: an asset path in the launching intent,
 * the saved instance state, or a string resource. The lifecycle callbacks pause and resume the
 * WebView, cookie sync, ads and analytics together. The back key steps through the WebView's
 * history before it leaves the activity, and the options menu offers a reload plus any extra items
 * that ActionBarHelper adds. Later callbacks rely on onCreate having set the webView field and
 * created the cookie sync instance.
 */
package com.mivorio.dev372300.app346723;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.lang.reflect.InvocationTargetException;

/**
 * Implements a single web site page.
 *
 */
public class Website205507
        extends SherlockActivity {
    private int pendingMode = -1;

    /**
     * Read only in onCreate, where it drives all four zoom and viewport settings together; with
     * its value of true they are all turned on.
     */
    private boolean zoomEnabled = true;

    // WebView
    WebView webView = null;

    // Settings
    // - the action bar navigation mode
    int navigationMode = -1;

    boolean loading = false;
    /**
     * Read only when the options menu is built: if it is true by then, the refresh item starts out
     * showing the progress view.
     */
    boolean showProgress = false;
    /**
     * Read only in onCreate, so it has an effect only if it is set before the WebView is
     * configured; while it is false, geolocation keeps the WebView default.
     */
    boolean geolocationEnabled = false;

    // Refresh menu item
    private MenuItem refreshItem;

    /**
     * Invokes the specified method of the WebView instance.
     *
     * @param methodName the name of the method.
     */
    private void invokeWebViewMethod(String methodName) {
        // Before onCreate sets the view, this call does nothing.
        if (webView != null) {
            try {
                // Looked up by name at run time, so the call still works where WebView lacks the
                // method; a missing method, a denied access or an exception thrown inside it all
                // end in the empty catches, and the caller sees nothing.
                java.lang.reflect.Method method = WebView.class.getMethod(methodName);
                method.invoke(webView);
            } catch (NoSuchMethodException ex) {
            } catch (IllegalAccessException ex) {
            } catch (InvocationTargetException ex) {
            }
        }
    }

    /**
     * Show the progress item.
     */
    protected final void showRefreshProgress() {
        // Until onCreateOptionsMenu has stored the item, both this method and hideRefreshProgress
        // do nothing.
        if (refreshItem != null) {
            refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
        }
    }

    /**
     * Hide the progress item.
     */
    protected final void hideRefreshProgress() {
        if (refreshItem != null) {
            // Clearing the action view brings back the item's normal appearance.
            refreshItem.setActionView(null);
        }
    }

    @Override
    public void onBackPressed() {

        // The helper runs before the default handling, which finishes the activity.
        LifecycleHelper.handleBackPressed(this);

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Initialize the view
        setContentView(R.layout.website205507);

        AnalyticsHelper.initTracking(this);

        // Get the current navigation mode if not previously set
        if (navigationMode == -1) {
            // The field starts at -1 in every new instance, so the mode comes from ActionBarHelper
            // on each creation unless something has set it first.
            navigationMode = ActionBarHelper.getNavigationMode(this);
        }

        // Initialize action bar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            ActionBarHelper.setHomeButtonEnabled(actionBar, false);
            ActionBarHelper.applyNavigationMode(actionBar, navigationMode);
        }

        // Must happen before onResume and onPause call CookieSyncManager.getInstance(), which
        // fails if no instance has been created.
        CookieSyncManager.createInstance(this);

        // Initialize Web View
        webView = (WebView) findViewById(R.id.webView1);
        // From this point the field is set; onKeyDown and onSaveInstanceState use it without a
        // null check.
        webView.setWebChromeClient(new Website205507ChromeClient(this));
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new Website205507WebViewClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Puts WebSQL databases under the app's own data directory; for example, a package named
        // a.b gives /data/data/a.b/databases/.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        // ECLAIR_MR1 is API level 7, so plugins are switched on only from level 8 upward.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }


        // All four settings follow zoomEnabled; with overview mode and wide viewport on, a page
        // wider than the screen is laid out at full width and shown zoomed out to fit.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        webView.setDownloadListener(new Website205507DownloadListener(this));

        // Get the homepage url from the Intent data
        String page = "";
        // page starts as an empty string, so a null intent falls into the same branch as an absent
        // extra.
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when the extra is absent, and the check below treats
            // that like an empty string.
            page = intent.getStringExtra("com.mivorio.dev372300.app346723.NAVIGATION_PAGE");
        }
        // A non-empty extra always wins, even when the activity is re-created, so any saved state
        // is then ignored.
        if (page != null && !page.equals("")) {
            String fileUrl = "file:///android_asset/Website205507" + page;
            webView.loadUrl(fileUrl);
        } else {
            // If the activity is being re-created then restore the WebView state
            if (savedInstanceState != null) {
                // Brings back the history and current page saved by onSaveInstanceState instead of
                // loading the start page again.
                webView.restoreState(savedInstanceState);
            } else {
                // Load the document URL
                String uri = getString(R.string.Website205507_webview_content);
                // On a fresh start with no page extra, the start URL comes from a string resource.
                webView.loadUrl(uri);
            }
        }
        // Ad setup receives the layout that holds the content, and StartupHelper runs only after
        // the first load has been requested.
        LifecycleHelper.initAds(this, (LinearLayout) findViewById(R.id.contentLayout), AdPosition.NONE, false);
        StartupHelper.runStartup(this);

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            // Only id 0 is built here, by DialogHelper; every other id goes to the default
            // implementation.
            case 0: {
                dialog = DialogHelper.createDialog(this);
            }
            break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getSupportMenuInflater();
        menuInflater.inflate(R.menu.webview_options_menu, menu);

        // Inflate extra menu items for the navigation mode
        ActionBarHelper.inflateExtraMenu(menuInflater, menu);

        // Kept so the progress methods can swap this item's view later; it is null if the inflated
        // menus hold no refresh item.
        refreshItem = menu.findItem(R.id.refresh);
        if (showProgress) {
            showRefreshProgress();
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Ads are torn down before the activity's own destroy runs.
        LifecycleHelper.destroyAds(this);
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // A back press with page history goes back one page and is consumed, so the activity stays
        // open; with no history, or for any other key, the default handling decides.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean handled = true;
        switch (item.getItemId()) {
            // Reports the item as handled even when there is no view to reload.
            case R.id.refresh: {
                if (webView != null) {
                    webView.reload();
                }
            }
            break;

            default:
                // ActionBarHelper gets the first try at extra items; only if it declines does the
                // default handler decide the result.
                if (!ActionBarHelper.handleExtraItem(this, item)){
                    handled = super.onOptionsItemSelected(item);
                }
                break;
        }
        return handled;
    }

    @Override
    protected void onPause() {
        // Ads and tracking pause before the superclass call, and the WebView and cookie sync pause
        // after it.
        LifecycleHelper.pauseAdRefresh();

        LifecycleHelper.pauseTracking(this);

        super.onPause();
        // Called through reflection, so on platform levels where WebView has no such method this
        // does nothing.
        invokeWebViewMethod("onPause");
        // Stops the background copying of cookies to storage while the activity is paused;
        // onResume starts it again.
        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        switch (id) {
            case 0:
                // Only dialog id 0 gets extra preparation; other ids get only the superclass step.
                DialogHelper.prepareDialog(dialog);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reverses onPause: the WebView and cookie sync resume right after the superclass call,
        // then the ads.
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();

        LifecycleHelper.resumeAds(this);
    }

    /**
     * The WebView state goes into the bundle beside the activity's own. onCreate reads it back only
     * when no page extra is given.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Save the WebView state
        webView.saveState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        LifecycleHelper.startAds(this);

        // Set any pending navigation mode
        ActionBarHelper.restoreNavigationMode(getSupportActionBar(), navigationMode);

        // Tracking starts under the fixed label "Website" rather than one specific to this page.
        AnalyticsHelper.startTracking(this, "Website");
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Ad refresh and tracking stop after the superclass call, which is the reverse of onStart,
        // where ads start after it.
        LifecycleHelper.stopAdRefresh();

        AnalyticsHelper.stopTracking(this);
    }
}
