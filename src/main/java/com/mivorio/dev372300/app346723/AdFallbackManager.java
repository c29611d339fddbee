/*
 * Keeps one static slot per ad network view and passes activity lifecycle events to every slot
 * that has been filled, and also acts as the listener that picks the next network to load. The
 * create, resume and pause dispatchers call the networks in the same fixed order, first through
 * eleventh, and skip null slots, so a network that was never built gets no calls. Fallback
 * selection moves an index that all instances share because it is static. resetFallbackIndex sets
 * it back to 0, and each getNextFallbackNetwork call advances it before scanning up to
 * maxFallbackIndex. A chosen network is marked selected, gets this manager as owner and is told to
 * load into its panel view.
 */
package com.mivorio.dev372300.app346723;

import android.app.Activity;
import android.view.View;

/**
 * Fallback manager for ad networks.
 */
public final class AdFallbackManager implements AdFallbackListener {

	/**
	 * A compile-time constant; both the debug branch in getNextFallbackNetwork and the value of
	 * maxFallbackIndex read it.
	 */
	private static final boolean debugMode = false;

	private static final boolean testMode = false;

	private static int firstPrimaryIndex = -1;
	private static int firstFallbackIndex = -1;
	private static int secondPrimaryIndex = -1;
	private static int secondFallbackIndex = -1;
	private static int thirdPrimaryIndex = 0;
	private static int thirdFallbackIndex = -1;
	private static int fourthPrimaryIndex = -1;
	private static int fourthFallbackIndex = -1;
	private static int leadboltPrimaryIndex = -1;
	private static int leadboltFallbackIndex = -1;
	private static int sixthPrimaryIndex = -1;
	private static int sixthFallbackIndex = -1;
	private static int seventhPrimaryIndex = -1;
	private static int seventhFallbackIndex = -1;
	private static int eighthPrimaryIndex = -1;
	private static int eighthFallbackIndex = -1;
	private static int noOpPrimaryIndex = -1;
	private static int noOpFallbackIndex = -1;
	private static int tenthPrimaryIndex = -1;
	private static int tenthFallbackIndex = -1;
	private static int eleventhPrimaryIndex = -1;
	private static int eleventhFallbackIndex = -1;

	private static boolean enabled = false;

	/**
	 * The network views are static, so they outlive any one manager instance and every instance
	 * shares them. Each slot stays null until code assigns it, which is why each dispatcher tests
	 * it before calling.
	 */
	private static FirstAdNetworkView firstNetwork;
	private static SecondAdNetworkView secondNetwork;
	private static ThirdAdNetworkView thirdNetwork;
	private static FourthAdNetworkView fourthNetwork;
	private static LeadboltAdView leadboltNetwork;
	private static SixthAdNetworkView sixthNetwork;
	private static SeventhAdNetworkView seventhNetwork;
	private static EighthAdNetworkView eighthNetwork;
	private static NoOpAdView noOpNetwork;
	private static TenthAdNetworkView tenthNetwork;
	private static EleventhAdNetworkView eleventhNetwork;
	/**
	 * Position of the last fallback slot tried, shared by every instance. A value of 0 means none
	 * has been tried since the last reset.
	 */
	private static int currentFallbackIndex = 0;

	/**
	 * With debugMode false this is Math.max(0, 7) = 7, and with it true Math.max(1, 7) = 7, so the
	 * scan stops at index 7 either way.
	 */
	private static final int maxFallbackIndex = Math.max(AdFallbackManager.debugMode ? 1 : 0, 7);

	/**
	 * AdView's default lifecycle handlers do nothing, so only networks that override
	 * onActivityCreate react to this call.
	 */
	static void dispatchCreate(Activity activity) {

		if (firstNetwork != null) {
            firstNetwork.onActivityCreate(activity);
        }
		if (secondNetwork != null) {
            secondNetwork.onActivityCreate(activity);
        }
		if (thirdNetwork != null) {
            thirdNetwork.onActivityCreate(activity);
        }
		if (fourthNetwork != null) {
            fourthNetwork.onActivityCreate(activity);
        }
		if (leadboltNetwork != null) {
            leadboltNetwork.onActivityCreate(activity);
        }
		if (sixthNetwork != null) {
            sixthNetwork.onActivityCreate(activity);
        }
		if (seventhNetwork != null) {
            seventhNetwork.onActivityCreate(activity);
        }
		if (eighthNetwork != null) {
            eighthNetwork.onActivityCreate(activity);
        }
		if (noOpNetwork != null) {
            noOpNetwork.onActivityCreate(activity);
        }
		if (tenthNetwork != null) {
            tenthNetwork.onActivityCreate(activity);
        }
		if (eleventhNetwork != null) {
            eleventhNetwork.onActivityCreate(activity);
        }

	}

	static void touchNetworks() {

		if (firstNetwork != null) {
            FirstAdNetworkView network = firstNetwork;
        }
		if (secondNetwork != null) {
            SecondAdNetworkView network = secondNetwork;
        }
		if (thirdNetwork != null) {
            ThirdAdNetworkView network = thirdNetwork;
        }
		if (fourthNetwork != null) {
            FourthAdNetworkView network = fourthNetwork;
        }
		if (leadboltNetwork != null) {
            LeadboltAdView network = leadboltNetwork;
        }
		if (sixthNetwork != null) {
            SixthAdNetworkView network = sixthNetwork;
        }
		if (seventhNetwork != null) {
            SeventhAdNetworkView network = seventhNetwork;
        }
		if (eighthNetwork != null) {
            EighthAdNetworkView network = eighthNetwork;
        }
		if (noOpNetwork != null) {
            NoOpAdView network = noOpNetwork;
        }
		if (tenthNetwork != null) {
            TenthAdNetworkView network = tenthNetwork;
        }
		if (eleventhNetwork != null) {
            EleventhAdNetworkView network = eleventhNetwork;
        }

	}

	/**
	 * Resume events follow the same slot order and the same null checks as create and pause.
	 */
	static void dispatchResume(Activity activity) {

		if (firstNetwork != null) {
            firstNetwork.onActivityResume(activity);
        }
		if (secondNetwork != null) {
            secondNetwork.onActivityResume(activity);
        }
		if (thirdNetwork != null) {
            thirdNetwork.onActivityResume(activity);
        }
		if (fourthNetwork != null) {
            fourthNetwork.onActivityResume(activity);
        }
		if (leadboltNetwork != null) {
            leadboltNetwork.onActivityResume(activity);
        }
		if (sixthNetwork != null) {
            sixthNetwork.onActivityResume(activity);
        }
		if (seventhNetwork != null) {
            seventhNetwork.onActivityResume(activity);
        }
		if (eighthNetwork != null) {
            eighthNetwork.onActivityResume(activity);
        }
		if (noOpNetwork != null) {
            noOpNetwork.onActivityResume(activity);
        }
		if (tenthNetwork != null) {
            tenthNetwork.onActivityResume(activity);
        }
		if (eleventhNetwork != null) {
            eleventhNetwork.onActivityResume(activity);
        }

	}

	static void releaseNetworks() {

	}

	/**
	 * Pause events go to every built network in slot order, the same order as create and resume.
	 */
	static void dispatchPause(Activity activity) {

		if (firstNetwork != null) {
            firstNetwork.onActivityPause(activity);
        }
		if (secondNetwork != null) {
            secondNetwork.onActivityPause(activity);
        }
		if (thirdNetwork != null) {
            thirdNetwork.onActivityPause(activity);
        }
		if (fourthNetwork != null) {
            fourthNetwork.onActivityPause(activity);
        }
		if (leadboltNetwork != null) {
            leadboltNetwork.onActivityPause(activity);
        }
		if (sixthNetwork != null) {
            sixthNetwork.onActivityPause(activity);
        }
		if (seventhNetwork != null) {
            seventhNetwork.onActivityPause(activity);
        }
		if (eighthNetwork != null) {
            eighthNetwork.onActivityPause(activity);
        }
		if (noOpNetwork != null) {
            noOpNetwork.onActivityPause(activity);
        }
		if (tenthNetwork != null) {
            tenthNetwork.onActivityPause(activity);
        }
		if (eleventhNetwork != null) {
            eleventhNetwork.onActivityPause(activity);
        }

	}

	/**
	 * After this call, the next getNextFallbackNetwork call scans from index 1.
	 */
	@Override
	public final void resetFallbackIndex() {
		currentFallbackIndex = 0;
	}

	/**
	 * Does nothing when parent is null, and then currentFallbackIndex stays unchanged.
	 */
	@Override
	public final void getNextFallbackNetwork(View parent) {

		if (parent != null) {

			AdView nextActiveNetwork = null;

			// The pre-increment moves the shared counter before the scan, so each call with a
			// non-null parent advances it by one whether or not a network is found. For example,
			// after a reset the first call scans 1 to 7 and leaves the counter at 1.
			for (int index = ++currentFallbackIndex; index <= maxFallbackIndex; index++) {

				// only LeadBolt can be chosen, and only in debug mode
				if (AdFallbackManager.debugMode && index == -1) {

					// The LeadBolt view is built lazily and kept in its static slot, so later
					// lifecycle dispatches reach it too.
					if (leadboltNetwork == null) {
						leadboltNetwork = new LeadboltAdView();
					}
					nextActiveNetwork = leadboltNetwork;
					break;

				}

			}

			// owner links the chosen network to this manager as its AdFallbackListener, and
			// selected marks it as the active one.
			if (nextActiveNetwork != null) {
				nextActiveNetwork.owner = this;
				nextActiveNetwork.selected = true;
			}

			if (nextActiveNetwork != null) {
				// The panel is looked up under parent by the network's panel id. If no view is
				// found, the network stays marked selected but loads nothing.
				View view = ViewUtils.findView(parent, nextActiveNetwork.getPanelId());
				if(view != null) {
					nextActiveNetwork.loadAd(view);
				}
			}

		}

	}

}
