/* Stand-in for the ad SDK under the names Ads.java uses: an interstitial ad. Every load succeeds at once; showing it
   runs its shown and dismissed callbacks. */
package j0;

import android.app.Activity;

public class c_2 {
    private i0.l_2 callback;

    /**
     * The activity, ad unit id and request go unused here, while the ad SDK loads the ad by them.
     */
    public static void e(Activity activity, String adUnitId, a_2 request, d_2 loadCallback) {
        loadCallback.b(new c_2());
    }

    public void b(i0.l_2 callback) {
        this.callback = callback;
    }

    public void d(Activity activity) {
        if (callback != null) {
            callback.e();
            callback.b();
        }
    }
}
