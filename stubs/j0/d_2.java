/* Stand-in for the ad SDK under the names Ads.java uses: the interstitial load callback, b with the ad or a with the error. */
package j0;

public abstract class d_2 {
    public void a(i0.m_2 loadAdError) {
    }

    public void b(c_2 ad) {
    }
}
