// Stand-in for the host app's plugin API (its own variant of org.osgi.framework): the entry point
// that the host creates and starts.
package org.osgi.framework;

public interface BundleActivator {
    void onStart(BundleContext context);

    void onStop(BundleContext context);
}
