// Stand-in for the host app's plugin API: the loaded plugin's package.
package org.osgi.framework;

public class Bundle {
    private final String packageName;

    public Bundle(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
