/*
 * Wires the plugin into the host when the bundle starts and removes its registrations when it
 * stops; onStop undoes exactly the two registrations that onStart makes.
 */
package com.plugin.forecast.context;

import com.sydator.tech.recycler_creator.ViewCreatorFactory;

import com.plugin.forecast.adapter.SaleMatchInfoViewCreator;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * 插件的启动入口
 */
public class MyActivator implements BundleActivator {
    private final UiRouter uiRouter = new UiRouter();

    @Override
    public void onStart(BundleContext context) {
        // Context and package name go in first, because UiRouter.startPage reads the package name
        // and the item views inflate through this context.
        PluginContext.getInstance().setContext(context.getAPKContext());
        PluginContext.getInstance().setPackageName(context.getBundle().getPackageName());
        uiRouter.register();
        ViewCreatorFactory.register(SaleMatchInfoViewCreator.CLASS_NAME,
                new SaleMatchInfoViewCreator());
    }

    @Override
    public void onStop(BundleContext context) {
        uiRouter.unregister();
        ViewCreatorFactory.unregister(SaleMatchInfoViewCreator.CLASS_NAME);
    }
}
