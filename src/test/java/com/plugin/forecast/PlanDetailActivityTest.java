/*
 * Checks the plan page. Without a planId, it finishes in onCreate. With one, it shows the served
 * name, description and recent rates, and uses the name as its title. It has two tabs, and the
 * history tab can be selected. Help starts a VIEW intent, and back finishes the page.
 */
package com.plugin.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;

public class PlanDetailActivityTest extends PluginTestBase {

    @Test
    public void closesWithoutPlanId() throws Exception {
        // The base's open skips start and resume for an activity already finishing, so this reads
        // the state left by onCreate.
        assertTrue(open("plan").isFinishing());
    }

    @Test
    public void showsThePlanWithTwoTabsBackAndHelp() throws Exception {
        serve("{'plans':{'7':{'detail':{'name':'T','desc':'D','recentHitRate':'70%','recentReturnRate':'120%'},"
                + "'matches':[],'history':[]}}}");
        PlanDetailActivity page = open("plan?planId=7");
        View root = page.getWindow().getDecorView();
        assertEquals("T", text(root, R.id.tv_plan_name));
        assertEquals("D", text(root, R.id.tv_plan_desc));
        assertEquals("70%", text(root, R.id.tv_recent_hit_rate));
        assertEquals("120%", text(root, R.id.tv_recent_return_rate));
        assertEquals("T", page.title);
        assertNotNull(withText(page.findViewById(R.id.title_layout), "T"));

        View tabs = page.findViewById(R.id.tab_layout);
        ViewPager pager = page.findViewById(R.id.view_pager);
        // The pager has two pages; tapping the forecast_history tab must move it to index 1.
        assertEquals(2, pager.getAdapter().getCount());
        assertNotNull(withText(tabs, page.getString(R.string.forecast_match)));
        withText(tabs, page.getString(R.string.forecast_history)).performClick();
        assertEquals(1, pager.getCurrentItem());

        // The help and back buttons are found with drawable resource ids used as view ids.
        page.findViewById(R.drawable.icon_help).performClick();
        Intent help = started();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals("https://help.app.example/nfop/jcylbsm2/index.htm", help.getDataString());
        page.findViewById(R.drawable.icon_back).performClick();
        assertTrue(page.isFinishing());
    }
}
