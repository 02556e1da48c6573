/* Stand-in for the ad SDK under the names Ads.java uses: the listener told when initialisation completes. */
package n0;

public interface c_2 {
    void a(b_2 status);
}
