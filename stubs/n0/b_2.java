/* Stand-in for the ad SDK under the names Ads.java uses: the initialisation status handed to the listener. */
package n0;

public class b_2 {
}
