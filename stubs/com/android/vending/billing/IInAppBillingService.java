// Stand-in for the Google Play billing service's interface (a billing
// service, not rebuilt here): no service binds here.
package com.android.vending.billing;

import android.os.IBinder;
import android.os.IInterface;

public interface IInAppBillingService extends IInterface {
    abstract class Stub {
        public static IInAppBillingService asInterface(IBinder binder) {
            IInterface service = binder == null ? null : binder.queryLocalInterface(IInAppBillingService.class.getName());
            // Remote binders give null here, not an AIDL proxy.
            return service instanceof IInAppBillingService ? (IInAppBillingService) service : null;
        }
    }
}
