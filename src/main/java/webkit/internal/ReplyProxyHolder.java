/*
 * Keeps the JavaScript reply proxy boundary interface given at construction in one final field.
 */
package webkit.internal;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public final class ReplyProxyHolder {
    public final JsReplyProxyBoundaryInterface boundaryInterface;

    public ReplyProxyHolder(JsReplyProxyBoundaryInterface boundaryInterface) {
        this.boundaryInterface = boundaryInterface;
    }
}
