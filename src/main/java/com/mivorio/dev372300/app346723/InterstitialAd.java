/*
 * Decides when an interstitial ad is due, keeping an expiration time and an event countdown in a
 * private SharedPreferences file. Subclasses report whether an ad is loaded and whether the given
 * activity may show one. maybeShowAd only returns the decision and displays nothing. After an
 * approval, calls return false for ten minutes, and then each call counts down from a random 2 to
 * 4 before an ad is asked for again.
 */
package com.mivorio.dev372300.app346723;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.Random;

public abstract class InterstitialAd {

    /**
     * Ten minutes in milliseconds: 10 * 60 * 1000 = 600000.
     */
    private static final long AD_SHOWN_WAIT_MS = 10*60*1000;
    private static final int MINIMUM_ITEMS_BETWEEN_ADS = 2;
    private static final int MAXIMUM_ITEMS_BETWEEN_ADS = 5;
    private final static String PREFS_NAME = "com.mivorio.dev372300.app346723.interstitial";

    boolean enabled = true;

    protected abstract boolean isAdReady();
    protected abstract boolean isAdAllowed(Activity activity);
    protected abstract void onAdDismissed();

    protected InterstitialAd() {}

    private static void saveEventCount(Activity activity, int eventCount) {
        SharedPreferences.Editor editor = activity.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).edit();
        editor.putInt("interstitialAdEventCount", eventCount);
        editor.commit();
    }

    private static int resetEventCount(Activity activity) {
        Random r = new Random();
        // nextInt excludes its bound, so this is 2 + nextInt(3), giving a count from 2 to 4.
        int eventCount = MINIMUM_ITEMS_BETWEEN_ADS + r.nextInt(MAXIMUM_ITEMS_BETWEEN_ADS - MINIMUM_ITEMS_BETWEEN_ADS);
        saveEventCount(activity, eventCount);

        return eventCount;
    }

    public final boolean maybeShowAd(Activity activity) {
        if (activity == null) {
            return false;
        }

        if (!isAdReady()) {
            return false;
        }

        // A missing expiration reads as -1, so a first call is never held back by the wait.
        long adExpiration = activity.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).getLong("interstitialAdExpiration", -1);
        boolean needToShowAd = System.currentTimeMillis() > adExpiration;

        if (needToShowAd) {
            int counter = 0;
            SharedPreferences interstitialPrefs = activity.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);

            if (interstitialPrefs != null) {
                counter = interstitialPrefs.getInt("interstitialAdEventCount", -1);

                // If no count is stored yet, a fresh random countdown is started before it is
                // used.
                if (counter == -1) {
                    counter = resetEventCount(activity);
                }
            }

            boolean shouldShowNow = false;

            // Each call while not expired uses up one step. The ad is due only once the stored
            // count has reached 0, and only where the subclass allows it for this activity.
            if (counter > 0) {
                counter = counter - 1;
                saveEventCount(activity, counter);
            } else {
                shouldShowNow = isAdAllowed(activity);
            }

            // Example: with a count of 0 and the activity allowed, this returns true, stores now +
            // 600000 ms and draws a new count. The next ad then needs the wait plus 2 to 4 more
            // calls.
            if (shouldShowNow) {
                SharedPreferences.Editor editor = activity.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).edit();
                editor.putLong("interstitialAdExpiration", System.currentTimeMillis() + AD_SHOWN_WAIT_MS);
                editor.commit();
                resetEventCount(activity);
            }

            return shouldShowNow;
        }

        return false;
    }
}
