/* Stand-in for the ad SDK under the names Ads.java uses: initialisation, which completes at once. */
package i0;

import android.app.Activity;

public class o_2 {
    public static void a(Activity activity, n0.c_2 listener) {
        listener.a(new n0.b_2());
    }
}
