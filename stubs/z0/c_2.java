/* Stand-in for the ad SDK under the names Ads.java uses: the rewarded ad load callback, b with the ad or a with the error. */
package z0;

public abstract class c_2 {
    public void a(i0.m_2 loadAdError) {
    }

    public void b(b_2 ad) {
    }
}
