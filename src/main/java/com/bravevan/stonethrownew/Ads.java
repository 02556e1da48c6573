/*
 * Loads and shows two kinds of ads for an activity, each tracked by a state field where 0 means
 * idle, -1 means a load is in flight and 1 means loaded. The public request and show methods post
 * Runnables to the UI thread. Each Runnable does nothing, or shows a toast for rewarded, until the
 * callback passed to i0.o_2.a has set consentReady. A load must finish before a show. A show puts
 * the state back to 0, so the next request loads again. Interstitials stop after 20 shows, and the
 * rewarded callback sets ThrowLevel.hintRequested.
 */
package com.bravevan.stonethrownew;

import android.app.Activity;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;

public class Ads {

    /**
     * Set true only in the load-success callback, and cleared on load failure or after a show, so
     * it tracks interstitialState == 1.
     */
    boolean interstitialReady;

    Activity activity;
    /**
     * Both states use 0 = idle, -1 = load in flight, 1 = loaded; the value guards against starting
     * duplicate loads.
     */
    int interstitialState;
    int rewardedState;
    /**
     * The last level given to showInterstitialForLevel, read by showInterstitial and by the
     * dismissal callback.
     */
    int level;
    /**
     * Becomes 1 after an interstitial is shown for level 1, so level 1 gets at most one per
     * instance.
     */
    int levelShown;
    /**
     * Once this reaches 20, both loading and showing interstitials stop for the life of this
     * instance.
     */
    int showCount;
    boolean consentReady;
    /**
     * Static, so it is shared by every Ads instance; while true, each request carries the "npa" =
     * "1" extra.
     */
    public static boolean nonPersonalized = true;

    private j0.c_2 interstitialAd;
    private z0.b_2 rewardedAd;

    /**
     * If fromMainActivity is false, consent is never requested, consentReady stays false, and
     * every task below returns or toasts.
     */
    public Ads(Activity activity_, Boolean fromMainActivity) {
        activity = activity_;
        interstitialState = 0;
        rewardedState = 0;
        level = 0;
        levelShown = 0;
        showCount = 0;
        consentReady = false;

        if (!fromMainActivity)
            return;

        i0.o_2.a(activity, new n0.c_2() {
            @Override
            public void a(n0.b_2 consentInformation) {
                consentReady = true;
            }
        });
    }

    public Runnable loadInterstitialTask = new Runnable() {
        public void run() {
            try {
                if (!consentReady)
                    return;
                loadInterstitial();
            } catch (Exception e) {
            }
        }
    };

    public Runnable showInterstitialTask = new Runnable() {
        public void run() {
            try {
                if (!consentReady)
                    return;

                showInterstitial();
            } catch (Exception e) {
            }
        }
    };

    public Runnable loadRewardedTask = new Runnable() {
        public void run() {
            try {
                if (!consentReady)
                    return;
                loadRewarded();
            } catch (Exception e) {
            }
        }
    };

    /**
     * Unlike the other tasks, this one tells the user when consent is not ready instead of
     * returning silently.
     */
    public Runnable showRewardedTask = new Runnable() {
        public void run() {
            try {
                if (!consentReady)
                    Dialogs.showToast("No Ads Available");
                else
                    showRewarded();
            } catch (Exception e) {
            }
        }
    };

    void loadInterstitial() {
        if (showCount >= 20)
            return;

        // Skips when an ad is already loaded or loading, so repeated requests never start a second
        // load.
        if (interstitialState == 1 || interstitialState == -1)
            return;

        j0.a_2 adRequest;
        if (nonPersonalized) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new j0.a_2.a_3().b(AdMobAdapter.class, extras ).c();
        }
        else
            adRequest = new j0.a_2.a_3().c();

        // Marked in flight before the asynchronous call, so a request that arrives before the
        // callback is ignored.
        interstitialState = -1;
        j0.c_2.e(activity, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, new j0.d_2() {
            @Override
            public void a(i0.m_2 loadAdError) {
                // On failure the state goes back to 0, which lets a later requestInterstitial
                // retry.
                interstitialState = 0;
                interstitialReady = false;
                interstitialAd = null;
            }

            @Override
            public void b(j0.c_2 ad) {
                interstitialAd = ad;
                interstitialState = 1;
                interstitialReady = true;
                // e drops the ad reference, and b finishes the game host when the stored level is
                // 7.
                interstitialAd.b(new i0.l_2() {
                    public void e() {
                        interstitialAd = null;
                    }

                    public void c(i0.a_2 adError) {
                    }

                    public void b() {
                        // Level 7 is requested by the exit dialog.
                        if (level == 7)
                            StoneThrowAssets.gameHost.finish();
                    }
                });
            }
        });
    }

    public void requestInterstitial() {
        activity.runOnUiThread(loadInterstitialTask);
    }

    public void requestRewarded() {
        activity.runOnUiThread(loadRewardedTask);
    }

    /**
     * The level is stored before the task is posted; a second call made before the task runs
     * overwrites it.
     */
    public void showInterstitialForLevel(int lvl) {
        level = lvl;
        activity.runOnUiThread(showInterstitialTask);
    }

    public void showRewardedOnUi() {
        activity.runOnUiThread(showRewardedTask);
    }

    void showInterstitial() {
        if (showCount >= 20)
            return;

        // For example, a second showInterstitialForLevel(1) returns here even if an ad is loaded.
        if (level == 1 && levelShown == 1)
            return;

        // Nothing is shown unless a load has finished, so callers must requestInterstitial first.
        if (interstitialState == 1) {
            if (interstitialAd != null)
                interstitialAd.d(activity);
            showCount++;
            // Resetting to 0 lets the next requestInterstitial load a fresh ad.
            interstitialState = 0;
            interstitialReady = false;
            if (level == 1) levelShown = 1;
        }
    }

    void showRewarded() {

        // The state drops to 0 before showing, so each loaded ad is shown at most once.
        if (rewardedState == 1) {
            rewardedState = 0;
            if (rewardedAd != null) {
                rewardedAd.c(activity, new i0.r_2() {
                    @Override
                    public void a(z0.a_2 rewardItem) {
                        ThrowLevel.hintRequested = 1;
                    }
                });
                return;
            }
        }
        // Reached when no ad is loaded or when the stored ad is null.
        Dialogs.showToast("No Ads To Show. Try Later!");
    }

    void loadRewarded() {
        // Same guard as for interstitials, but rewarded ads have no show cap.
        if (rewardedState == 1 || rewardedState == -1)
            return;

        j0.a_2 adRequest;

        if (nonPersonalized) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new j0.a_2.a_3().b(AdMobAdapter.class, extras ).c();
        }
        else
            adRequest = new j0.a_2.a_3().c();

        rewardedState = -1;
        z0.b_2.a(activity, "YOUR_REWARDED_AD_UNIT_ID",
                adRequest, new z0.c_2() {

                    @Override
                    public void a(i0.m_2 loadAdError) {
                        rewardedState = 0;
                        rewardedAd = null;
                    }

                    @Override
                    public void b(z0.b_2 rewarded) {
                        rewardedAd = rewarded;
                        rewardedState = 1;
                        // b drops the reference, so the next showRewarded needs a new load.
                        rewardedAd.b(new i0.l_2() {
                            @Override
                            public void b() {
                                rewardedAd = null;
                            }

                            @Override
                            public void c(i0.a_2 adError) {
                            }

                            @Override
                            public void e() {
                            }
                        });
                    }
                });
    }
}
