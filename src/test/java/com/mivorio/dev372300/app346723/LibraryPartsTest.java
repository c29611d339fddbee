/*
 * Runs small unit tests of library views and helpers, built on one activity from setupActivity.
 * They cover SlidingPanel's hide slide and restored state, RotatedBitmap bounds, EaseOutCubic
 * values, FullSkipInputStream, PullToRefreshHeader states, DashboardGridAdapter reloading icons
 * after recycle, and InterstitialAd's countdown kept in shared preferences.
 */
package com.mivorio.dev372300.app346723;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Test
    public void slidingPanelHidesAfterItsSlideShowsAgainAndKeepsItsState() {
        SlidingPanel panel = new SlidingPanel(activity, null);
        activity.setContentView(panel);
        panel.hide();
        // The panel stays visible while it slides, and becomes GONE once a second of looper time
        // lets the slide finish.
        assertEquals(View.VISIBLE, panel.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, panel.getVisibility());

        // The saved state goes through a Parcel as the system would send it, so a new panel
        // restored from it comes back hidden.
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(panel.onSaveInstanceState(), 0);
        parcel.setDataPosition(0);
        Parcelable state = parcel.readParcelable(SlidingPanel.class.getClassLoader());
        SlidingPanel recreated = new SlidingPanel(activity, null);
        recreated.onRestoreInstanceState(state);
        assertEquals(View.GONE, recreated.getVisibility());

        recreated.show();
        assertEquals(View.VISIBLE, recreated.getVisibility());
    }

    @Test
    public void rotatedBitmapBoundsSwapSidesAtNinetyDegrees() {
        RotatedBitmap rotated = new RotatedBitmap();
        rotated.rotation = 90;
        // At 90 degrees a 100 by 50 bitmap has bounds 50 wide and 100 high.
        rotated.setBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        assertEquals(50, rotated.boundsWidth);
        assertEquals(100, rotated.boundsHeight);
    }

    @Test
    public void easeOutCubicCoversMostOfTheRangeByHalfTime() {
        // At half time (5 of 10), (0.5 - 1)^3 + 1 = 0.875 of 100 gives 87.5; at full time the
        // value reaches 100.
        assertEquals(87.5f, EaseOutCubic.interpolate(5, 100, 10), 0.001f);
        assertEquals(100f, EaseOutCubic.interpolate(10, 100, 10), 0.001f);
    }

    @Test
    public void fullSkipReadsWhereTheStreamSkipsNothing() throws IOException {
        // The wrapped stream's skip always returns 0.
        FullSkipInputStream in = new FullSkipInputStream(new FilterInputStream(new ByteArrayInputStream(new byte[10])) {
            @Override
            public long skip(long n) {
                return 0;
            }
        });
        // With skip doing nothing, 4 bytes are read through instead; a skip of 100 stops at the 6
        // bytes left, and read then hits the end.
        assertEquals(4, in.skip(4));
        assertEquals(6, in.skip(100));
        assertEquals(-1, in.read());
    }

    @Test
    public void pullToRefreshHeaderShowsTheLabelAndArrowOfEachState() {
        // The second argument selects the arrow: 1 gives the down arrow and 2 the up arrow.
        PullToRefreshHeader header = new PullToRefreshHeader(activity, 1, "release", "pull", "refreshing");
        TextView label = (TextView) header.findViewById(R.id.pull_to_refresh_text);
        ImageView arrow = (ImageView) header.findViewById(R.id.pull_to_refresh_image);
        View progress = header.findViewById(R.id.pull_to_refresh_progress);
        assertEquals(R.drawable.pulltorefresh_down_arrow, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        header.reset();
        assertEquals("pull", label.getText().toString());
        header.showReleaseState();
        assertEquals("release", label.getText().toString());
        header.showPullState();
        assertEquals("pull", label.getText().toString());
        header.showRefreshing();
        assertEquals("refreshing", label.getText().toString());
        // In the refreshing state the arrow is INVISIBLE and the progress view shows.
        assertEquals(View.INVISIBLE, arrow.getVisibility());
        assertEquals(View.VISIBLE, progress.getVisibility());

        ImageView up = (ImageView) new PullToRefreshHeader(activity, 2, "", "", "").findViewById(R.id.pull_to_refresh_image);
        assertEquals(R.drawable.pulltorefresh_up_arrow, shadowOf(up.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void refreshedResourcesLoadIconsAgainAfterRecycle() throws InterruptedException {
        DashboardGridAdapter adapter = new DashboardGridAdapter(activity);
        // Icons released by recycle are loaded again by refreshResources, so a new tile still gets
        // its icon.
        adapter.recycle();
        adapter.refreshResources(activity);
        View tile = adapter.getView(2, null, new GridView(activity));
        DashboardTest.awaitIcon((ImageView) tile.findViewById(R.id.dashboard_thumbnail));
    }

    @Test
    public void interstitialCountsDownThenWaitsTenMinutes() {
        // The overrides make the ad always ready and allowed, so only the stored countdown and
        // expiry decide whether it shows.
        InterstitialAd ad = new InterstitialAd() {
            @Override
            protected boolean isAdReady() {
                return true;
            }

            @Override
            protected boolean isAdAllowed(Activity activity) {
                return true;
            }

            @Override
            protected void onAdDismissed() {
            }
        };
        SharedPreferences prefs = activity.getSharedPreferences("com.mivorio.dev372300.app346723.interstitial", 0);
        int calls = 1;
        // calls counts the attempts up to and including the first that shows the ad.
        while (!ad.maybeShowAd(activity)) {
            calls++;
        }
        // the countdown is seeded with 2..4, and the ad is due once it reaches 0
        assertTrue(calls >= 3 && calls <= 5);
        int count = prefs.getInt("interstitialAdEventCount", -1);
        // Straight after a showing, further calls show nothing and leave the stored count
        // unchanged.
        assertFalse(ad.maybeShowAd(activity));
        assertEquals(count, prefs.getInt("interstitialAdEventCount", -1));

        // Moving the stored expiry into the past lets the next call count down again by one, still
        // without showing.
        prefs.edit().putLong("interstitialAdExpiration", System.currentTimeMillis() - 1).commit();
        assertFalse(ad.maybeShowAd(activity));
        assertEquals(count - 1, prefs.getInt("interstitialAdEventCount", -1));
    }
}
