// Stand-in for the host app's plugin API: what the host hands the plugin on start. The host keeps
// the application context of the context it hands over, for its toasts, broadcasts, preferences
// and activity starts.
package org.osgi.framework;

import android.content.Context;

import com.sydator.tech.service.FrameworkService;

public class BundleContext {
    private final Context apkContext;
    private final Bundle bundle;

    public BundleContext(Context apkContext, Bundle bundle) {
        this.apkContext = apkContext;
        this.bundle = bundle;
        FrameworkService.setContext(apkContext.getApplicationContext());
    }

    public Context getAPKContext() {
        return apkContext;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
