/* Stand-in for the ad SDK under the names Ads.java uses: an ad request, with extras for the adapter class that reads them. */
package j0;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
    final Map<Class<?>, Bundle> extras;

    a_2(Map<Class<?>, Bundle> extras) {
        this.extras = extras;
    }

    /** The request builder. */
    public static class a_3 {
        private final Map<Class<?>, Bundle> extras = new HashMap<>();

        public a_3 b(Class<?> adapter, Bundle bundle) {
            extras.put(adapter, bundle);
            return this;
        }

        public a_2 c() {
            return new a_2(new HashMap<>(extras));
        }
    }
}
