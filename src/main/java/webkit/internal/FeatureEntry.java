/*
 * Describes one WebView feature by label, key and kind, and adds each new instance to a static
 * registry set. isEnabled reports true when the supported-feature set contains the key, and on eng
 * or userdebug builds also when it contains the key with the dev suffix.
 */
package webkit.internal;

import android.os.Build;

import java.util.HashSet;

public class FeatureEntry {
    public static final HashSet<FeatureEntry> registry = new HashSet<>();

    public final String label;
    public final String key;
    public final int kind;

    public FeatureEntry(int kind, String label, String key) {
        this.kind = kind;
        this.label = label;
        this.key = key;
        registry.add(this);
    }

    public boolean isEnabled() {
        HashSet<String> hashSet = FeatureFlags.features;
        String key = this.key;
        if (hashSet.contains(key)) {
            return true;
        }
        String type = Build.TYPE;
        // Debug builds also accept the ":dev" variant of the feature.
        return ("eng".equals(type) || "userdebug".equals(type)) && hashSet.contains(key.concat(":dev"));
    }
}
