/*
 * Holds the host-supplied Context and package name in one lazily created, process-wide instance,
 * and caches a LayoutInflater built from that context.
 */
package com.plugin.forecast.context;

import android.content.Context;
import android.view.LayoutInflater;

public class PluginContext {

    private static PluginContext instance;

    private Context context;
    private String packageName;
    private LayoutInflater inflater;

    public static PluginContext getInstance() {
        if (instance == null) instance = new PluginContext();
        return instance;
    }


    private PluginContext() {
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
        // Drops the cached inflater so the next getInflater call builds one from the new context
        // instead of the old one.
        inflater = null;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Needs setContext to have run first, since the inflater is built from whatever context is
     * stored at that moment.
     */
    public LayoutInflater getInflater() {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }

        return inflater;
    }
}
