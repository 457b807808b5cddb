/*
 * Makes a feature that also needs the support-library MULTI_PROCESS check, after which it asks the
 * WebView statics whether multi-process is enabled. If the multiProcess feature then reports
 * disabled, it throws the unsupported-operation exception instead of returning false.
 */
package webkit.internal;

import support.FeatureSupport;

import webkit.WebViewSupport;

public final class MultiProcessFeature extends FeatureEntry {
    public MultiProcessFeature(int kind, String label, String key) {
        super(kind, label, key);
    }

    @Override
    public final boolean isEnabled() {
        if (!super.isEnabled()) {
            return false;
        }
        if (FeatureSupport.isSupported("MULTI_PROCESS")) {
            // Reading the field makes sure WebViewSupport is initialized.
            int level = WebViewSupport.level;
            if (!WebViewFeatures.multiProcess.isEnabled()) {
                throw WebViewFeatures.unsupportedOperation();
            }
            return WebViewGlue.factory.getStatics().isMultiProcessEnabled();
        }
        return false;
    }
}
