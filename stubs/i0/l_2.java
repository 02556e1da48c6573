/* Stand-in for the ad SDK under the names Ads.java uses: the callbacks of an ad on screen: e when shown, b when dismissed, c when it fails to show. */
package i0;

/**
 * Lacks the SDK callback's click and impression hooks.
 */
public abstract class l_2 {
    public void b() {
    }

    public void c(a_2 adError) {
    }

    public void e() {
    }
}
