/*
 * Checks the plan page's match tab. Rows carry day headers, weekday code labels, deadline, price
 * and sale states. Taps follow these rules: expiry toast, login without a session, detail once
 * bought, pay while on sale, and a confirm dialog shown once. Also covered are the adapter used
 * off a plan page, the empty and error views, and the retry query.
 */
package com.plugin.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dradelia.tech.refresh.EmptyOrErrorView;
import com.plugin.forecast.adapter.SaleMatchListAdapter;
import com.sydator.tech.service.AccountInfoService;
import com.sydator.tech.utils.CustomPreference;
import com.sydator.tech.utils.DateTimeTools;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import plugin.forecast.SaleMatch;

public class SaleMatchListTest extends PluginTestBase {
    /**
     * NOW is read once at class load, so all times here are relative to it. MATCH_TIME is a day
     * ahead, and the header names that day "明天".
     */
    private static final long HOUR = 3600_000L;
    private static final long NOW = System.currentTimeMillis();
    private static final long MATCH_TIME = NOW + 24 * HOUR;

    /**
     * The price is fixed at "12.50", and a jcEnd of 0 leaves that time unset.
     */
    static String match(int row, int saleStatus, int aiStatus, long saleEnd, long jcEnd, long matchTime) {
        return String.format("{'matchCode':'2026010110%02d','hostName':'A','guestName':'B','price':'12.50',"
                        + "'productId':'p%d','saleStatus':%d,'aiStatus':%d,'saleEndTimeMillis':%d,"
                        + "'jcEndTimeMillis':%d,'matchTimeMillis':%d}",
                row + 1, row, saleStatus, aiStatus, saleEnd, jcEnd, matchTime);
    }

    /**
     * Row 0 is on sale with a future deadline. Row 1 is the same, but its jcEnd passed an hour
     * ago. Row 2 is status 0 with a past deadline. Row 3 is bought, and row 4 is expired. Rows 5
     * and 6 are bought, two days later, with aiStatus 2 and 3.
     */
    private static final String MATCHES = "[" + String.join(",",
            match(0, 0, 0, NOW + 2 * HOUR, 0, MATCH_TIME),
            match(1, 0, 0, NOW + 2 * HOUR, NOW - HOUR, MATCH_TIME),
            match(2, 0, 0, NOW - HOUR, 0, MATCH_TIME),
            match(3, 1, 0, NOW - HOUR, 0, MATCH_TIME),
            match(4, 2, 0, NOW - HOUR, 0, MATCH_TIME),
            match(5, 1, 2, NOW - HOUR, 0, MATCH_TIME + 48 * HOUR),
            match(6, 1, 3, NOW - HOUR, 0, MATCH_TIME + 48 * HOUR)) + "]";

    /**
     * Returns the SaleMatchListFragment's RecyclerView from a freshly opened plan page.
     */
    private RecyclerView openList(String planId) throws Exception {
        return list(open("plan?planId=" + planId), SaleMatchListFragment.class);
    }

    /**
     * Plan 7 is named T and has the seven matches, and plan 9 is empty. Plan 8 is left out so that
     * loading it fails.
     */
    private void servePlans() throws Exception {
        serve("{'plans':{'7':{'detail':{'name':'T'},'matches':" + MATCHES + ",'history':[]},"
                + "'9':{'detail':{},'matches':[],'history':[]}}}");
    }

    @Test
    public void showsRowsWithDayHeadersAndSaleStates() throws Exception {
        servePlans();
        RecyclerView list = openList("7");
        View first = row(list, 0);
        // The code "202601011001" gives "周一001": its fourth-to-last digit, 1, picks the weekday,
        // and its last three digits are the number.
        assertEquals(DateTimeTools.parse(MATCH_TIME, "yyyy-MM-dd") + " 明天", text(first, R.id.tv_date));
        assertEquals("周一001", text(first, R.id.tv_match_code));
        // The deadline is saleEnd as HH:mm plus "截止", and the price "12.50" is shown as 12.
        assertEquals(DateTimeTools.parse(NOW + 2 * HOUR, "HH:mm") + "截止", text(first, R.id.tv_deadline));
        assertEquals("A", text(first, R.id.tv_host_name));
        assertEquals("VS", text(first, R.id.tv_score));
        assertEquals("12球币  立即预约", text(first, R.id.tv_order));
        assertFalse(shown(first, R.id.hit));
        // Row 1 shares row 0's day, so it gets no header.
        assertFalse(shown(row(list, 1), R.id.tv_date));

        assertTrue(shown(row(list, 3), R.id.tv_enter));
        assertFalse(shown(row(list, 3), R.id.tv_order));
        assertTrue(shown(row(list, 4), R.id.tv_expire));
        assertFalse(shown(row(list, 4), R.id.tv_enter));

        // Row 5 opens a new day, two days later, so it gets a header. aiStatus 2 shows logo_hit
        // and 3 shows logo_miss, and the order area is hidden.
        View hit = row(list, 5);
        assertTrue(shown(hit, R.id.tv_date));
        assertFalse(shown(hit, R.id.order_layout));
        assertEquals(R.drawable.logo_hit, shadowOf(hit.findViewById(R.id.hit).getBackground()).getCreatedFromResId());
        assertFalse(shown(row(list, 6), R.id.tv_date));
        assertEquals(R.drawable.logo_miss,
                shadowOf(row(list, 6).findViewById(R.id.hit).getBackground()).getCreatedFromResId());
    }

    @Test
    public void tapsFollowTheSaleRules() throws Exception {
        servePlans();
        RecyclerView list = openList("7");
        // These taps run before a session exists. An expired row still toasts, while an on-sale
        // row starts the login URI instead of paying.
        row(list, 4).performClick();
        assertEquals(app.getString(R.string.expire_tip), ShadowToast.getTextOfLatestToast());
        row(list, 0).performClick();
        assertEquals("dradelia://login", started().getDataString());

        // With a session, a bought row opens the detail page. The toast is reset so that row 2,
        // status 0 but past its deadline, must toast again and start nothing.
        AccountInfoService.setSession("s");
        row(list, 3).performClick();
        Intent bought = started();
        assertEquals(SaleMatchDetailActivity.class.getName(), bought.getComponent().getClassName());
        assertEquals("p3", bought.getStringExtra("productId"));
        ShadowToast.reset();
        row(list, 2).performClick();
        assertEquals(app.getString(R.string.expire_tip), ShadowToast.getTextOfLatestToast());
        assertNull(started());

        row(list, 0).performClick();
        // The pay intent carries the raw price string and the plan name "T" joined by "-" to "host
        // VS guest". It also carries a back URI to the match page.
        Intent pay = started();
        assertEquals("dradelia://pay", pay.getDataString());
        assertEquals("12.50", pay.getStringExtra("amount"));
        assertEquals("p0", pay.getStringExtra("productId"));
        assertEquals("T-A VS B", pay.getStringExtra("matchName"));
        assertEquals("dradelia://sale_match?productId=p0", pay.getStringExtra("backUri"));

        // Row 1's jcEnd has passed, so a dialog appears. Cancel closes it and starts nothing,
        // while continue pays and stores need_show_plan_dialog as false. So the third tap shows no
        // new dialog and pays directly.
        row(list, 1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(withText(dialog.getWindow().getDecorView(), app.getString(R.string.dialog_content)));
        withText(dialog.getWindow().getDecorView(), app.getString(R.string.cancel)).performClick();
        assertFalse(dialog.isShowing());
        assertNull(started());
        row(list, 1).performClick();
        dialog = ShadowDialog.getLatestDialog();
        withText(dialog.getWindow().getDecorView(), app.getString(R.string.continue_to_buy)).performClick();
        assertEquals("p1", started().getStringExtra("productId"));
        assertEquals(false, CustomPreference.get().get("need_show_plan_dialog", true));
        row(list, 1).performClick();
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertEquals("p1", started().getStringExtra("productId"));
    }

    @Test
    public void paysWithoutAPlanNameOffThePlanPage() throws Exception {
        // The adapter runs in a plain Activity with no plan, so matchName has no plan prefix.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SaleMatchListAdapter adapter = new SaleMatchListAdapter(host);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list);
        // Jackson turns the row's JSON into a SaleMatch, as the list's data would be.
        adapter.setMatches(new ArrayList<>(Arrays.asList(new ObjectMapper().readValue(
                match(0, 0, 0, NOW + 2 * HOUR, 0, MATCH_TIME).replace('\'', '"'), SaleMatch.class))));
        settle();
        AccountInfoService.setSession("s");
        row(list, 0).performClick();
        assertEquals("A VS B", started().getStringExtra("matchName"));
    }

    @Test
    public void showsEmptyAndErrorViewsAndRetries() throws Exception {
        servePlans();
        // An empty plan gives one EmptyOrErrorView row, with no_data text and no retry text.
        View empty = row(openList("9"), 0);
        assertTrue(empty instanceof EmptyOrErrorView);
        assertNotNull(withText(empty, app.getString(R.string.no_data)));
        assertNull(withText(empty, app.getString(R.string.refresh_again_tip)));

        // Plan 8 is missing, so the load fails; after the retry, all seven rows are expected.
        openList("8");
        // A failed load does not broadcast: the next start of the list shows it.
        assertRetryFills(openList("8"), "{'plans':{'8':{'detail':{},'matches':" + MATCHES + ",'history':[]}}}", 7);
    }

    @Test
    public void retryAsksForTheMatchesThatTheStartAskedFor() throws Exception {
        // The match tab must ask for the sale/plan/matches path.
        assertRetryAsksAsTheStartDid("sale/plan/matches", SaleMatchListFragment.class);
    }
}
