// Stand-in for the host app's UI bus: registered services are asked in turn to open a URI.
package com.sydator.tech.service;

import android.net.Uri;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class UiBusService {
    private static final List<UiBusService> services = new CopyOnWriteArrayList<>();

    public void register() {
        if (!services.contains(this))
            services.add(this);
    }

    public void unregister() {
        services.remove(this);
    }

    protected abstract boolean openUri(Uri uri, Bundle options);

    /**
     * True when a registered service took the URI.
     */
    public static boolean dispatch(Uri uri, Bundle options) {
        for (UiBusService service : services) {
            if (service.openUri(uri, options))
                return true;
        }
        return false;
    }
}
