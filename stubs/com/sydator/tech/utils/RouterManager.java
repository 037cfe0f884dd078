// Stand-in for the host app's router table: URI hosts mapped to the activities they open.
package com.sydator.tech.utils;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class RouterManager {
    private final Map<String, Class<? extends Activity>> hosts = new HashMap<>();

    public void addHost(String host, Class<? extends Activity> clazz) {
        hosts.put(host, clazz);
    }

    public Class<? extends Activity> getClassByHost(String host) {
        return hosts.get(host);
    }

    /**
     * Hosts added with addHost need no sign-in, so none is found here.
     */
    public Class<? extends Activity> getClassByHostNeedLogin(String host) {
        return null;
    }
}
