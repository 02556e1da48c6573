/* Stand-in for the ad SDK under the names Ads.java uses: the reward a rewarded ad grants. */
package z0;

public class a_2 {
}
