/*
 * Provides the ProfileStore API over a WebView boundary object, and each call first checks the
 * multi-profile feature, throwing the unsupported-operation exception when that feature is off.
 * The boundary returns profiles as InvocationHandlers, which are wrapped in a
 * ProfileBoundaryInterface proxy inside a new ProfileAdapter. Each lookup builds a fresh adapter,
 * so two lookups of the same name return distinct objects.
 */
package webkit.internal;

import androidx.webkit.ProfileStore;

import bridge.ProfileAdapter;

import java.lang.reflect.InvocationHandler;
import java.util.List;

import org.chromium.support_lib_boundary.ProfileBoundaryInterface;
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;

import reflection.ReflectionProxy;

import webkit.Profile;

public final class ProfileStoreAdapter implements ProfileStore {
    public static ProfileStoreAdapter cachedInstance;
    public final ProfileStoreBoundaryInterface boundary;

    public ProfileStoreAdapter(ProfileStoreBoundaryInterface boundary) {
        this.boundary = boundary;
    }

    @Override
    public List<String> getAllProfileNames() {
        if (WebViewFeatures.multiProfile.isEnabled()) {
            return this.boundary.getAllProfileNames();
        }
        throw WebViewFeatures.unsupportedOperation();
    }

    @Override
    public Profile getOrCreateProfile(String profileName) {
        if (WebViewFeatures.multiProfile.isEnabled()) {
            return new ProfileAdapter(11, (ProfileBoundaryInterface) ReflectionProxy.createProxy(ProfileBoundaryInterface.class, this.boundary.getOrCreateProfile(profileName)));
        }
        throw WebViewFeatures.unsupportedOperation();
    }

    @Override
    public Profile getProfile(String profileName) {
        if (WebViewFeatures.multiProfile.isEnabled()) {
            // getProfile returns null when the boundary has no profile of that name, whereas
            // getOrCreateProfile always gets a handler back.
            InvocationHandler profile = this.boundary.getProfile(profileName);
            if (profile != null) {
                return new ProfileAdapter(11, (ProfileBoundaryInterface) ReflectionProxy.createProxy(ProfileBoundaryInterface.class, profile));
            }
            return null;
        }
        throw WebViewFeatures.unsupportedOperation();
    }

    /**
     * Returns the boundary's answer unchanged, so whatever it reports for an unknown name is
     * passed straight through.
     */
    @Override
    public boolean deleteProfile(String profileName) {
        if (WebViewFeatures.multiProfile.isEnabled()) {
            return this.boundary.deleteProfile(profileName);
        }
        throw WebViewFeatures.unsupportedOperation();
    }
}
