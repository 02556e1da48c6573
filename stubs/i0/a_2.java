/* Stand-in for the ad SDK under the names Ads.java uses: an error. */
package i0;

/**
 * Holds no code or message, unlike the SDK's ad error.
 */
public class a_2 {
}
