/* Stand-in for the ad SDK under the names Ads.java uses: a failed load. */
package i0;

/**
 * Carries no response info, unlike the SDK's load error.
 */
public class m_2 extends a_2 {
}
