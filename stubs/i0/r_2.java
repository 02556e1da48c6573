/* Stand-in for the ad SDK under the names Ads.java uses: the listener that receives a rewarded ad's reward. */
package i0;

public interface r_2 {
    void a(z0.a_2 rewardItem);
}
