/*
 * Checks the activator. The base's @Before runs onStart, which sets PluginContext to the app and
 * its package, registers the row creator and routes URIs to pages. onStop removes both, so a URI
 * then yields a plain VIEW intent with no component. Also checks that the router passes the query
 * and options as extras.
 */
package com.plugin.forecast.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.plugin.forecast.PlanDetailActivity;
import com.plugin.forecast.PluginTestBase;
import com.plugin.forecast.SaleMatchDetailActivity;
import com.plugin.forecast.adapter.SaleMatchInfoViewCreator;
import com.sydator.tech.recycler_creator.ViewCreatorFactory;
import com.sydator.tech.utils.Tools;

import org.junit.Test;

public class MyActivatorTest extends PluginTestBase {

    @Test
    public void startRegistersRouterAndRowCreatorAndStopUndoesBoth() {
        assertSame(app, PluginContext.getInstance().getContext());
        assertEquals(app.getPackageName(), PluginContext.getInstance().getPackageName());
        assertNotNull(ViewCreatorFactory.get(SaleMatchInfoViewCreator.CLASS_NAME));
        Tools.openUri("plan?planId=7");
        assertEquals(PlanDetailActivity.class.getName(), started().getComponent().getClassName());

        // After this stop, the base's stopPlugin calls onStop once more.
        activator.onStop(bundleContext);
        assertNull(ViewCreatorFactory.get(SaleMatchInfoViewCreator.CLASS_NAME));
        Tools.openUri("plan?planId=7");
        Intent intent = started();
        assertNull(intent.getComponent());
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
    }

    @Test
    public void routesHostsToPagesWithQueryAndOptions() {
        // The extras merge both sources: planId comes from the URI query and "from" from the
        // options bundle.
        Bundle options = new Bundle();
        options.putString("from", "host");
        Tools.openUri("plan?planId=7", options);
        Intent plan = started();
        assertEquals(PlanDetailActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals("7", plan.getStringExtra("planId"));
        assertEquals("host", plan.getStringExtra("from"));

        // openSaleMatch routes the same way and hands the productId over as an extra.
        SaleMatchDetailActivity.openSaleMatch("p1");
        Intent match = started();
        assertEquals(SaleMatchDetailActivity.class.getName(), match.getComponent().getClassName());
        assertEquals("p1", match.getStringExtra("productId"));

        // An unknown host is not handled, so openUri returns false.
        assertFalse(new UiRouter().openUri(Uri.parse("dradelia://unknown?planId=7"), options));
    }
}
