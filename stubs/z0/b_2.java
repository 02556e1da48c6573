/* Stand-in for the ad SDK under the names Ads.java uses: a rewarded ad. Every load succeeds at once; showing it runs
   its shown callback, grants the reward, then runs its dismissed callback. */
package z0;

import android.app.Activity;

public class b_2 {
    private i0.l_2 callback;

    /**
     * The activity, ad unit id and request go unused here, while the ad SDK loads the ad by them.
     */
    public static void a(Activity activity, String adUnitId, j0.a_2 request, c_2 loadCallback) {
        loadCallback.b(new b_2());
    }

    public void b(i0.l_2 callback) {
        this.callback = callback;
    }

    public void c(Activity activity, i0.r_2 rewardListener) {
        if (callback != null)
            callback.e();
        rewardListener.a(new a_2());
        if (callback != null)
            callback.b();
    }
}
