package standin.se;

import android.os.IBinder;
import android.se.omapi.ISecureElementService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric's host for the platform OMAPI service, binding as a phone does: SEService talks to
 * the service bindService reaches (OmapiServiceStandIn) instead of Robolectric's canned applets.
 * Set for every test in robolectric.properties.
 */
@Implements(value = ISecureElementService.Stub.class, isInAndroidSdk = false)
public class ShadowBoundSecureElementService {

    @Implementation
    protected static ISecureElementService asInterface(IBinder binder) {
        return binder == null ? null : (ISecureElementService) binder.queryLocalInterface(ISecureElementService.class.getName());
    }
}
