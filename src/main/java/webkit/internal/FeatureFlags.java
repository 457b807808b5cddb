/*
 * Reads the WebView glue factory's supported feature names into a set once, when the class is
 * initialized.
 */
package webkit.internal;

import java.util.Arrays;
import java.util.HashSet;

public abstract class FeatureFlags {
    public static final HashSet<String> features = new HashSet<>(Arrays.asList(WebViewGlue.factory.supportedFeatures()));
}
