/*
 * Checks the plan page's history tab against served history rows. It verifies the total score,
 * penalties in brackets beside the score, and a date header only where the day changes. Tapping a
 * row either toasts the expiry tip or opens the match page. It also checks the empty row, the
 * error view's retry, and that a retry repeats the start's query.
 */
package com.plugin.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HistoryMatchListTest extends PluginTestBase {
    /**
     * MATCH_TIME is three days back, so every row is a past match; row 2 sits one day earlier
     * still and so gets its own date header.
     */
    private static final long DAY = 24 * 3600_000L;
    private static final long MATCH_TIME = System.currentTimeMillis() - 3 * DAY;

    /**
     * The matchCode ends in row + 1 as two digits, the productId is "p" plus the row, and scores
     * is spliced in raw as extra JSON fields.
     */
    private static String match(int row, int saleStatus, String scores, long matchTime) {
        return String.format("{'matchCode':'2026010110%02d','hostName':'A','guestName':'B','productId':'p%d',"
                + "'saleStatus':%d,'matchTimeMillis':%d,%s}", row + 1, row, saleStatus, matchTime, scores);
    }

    /**
     * Row 0 has status 1 and an extra-time score, row 1 has status 1 and penalties, and row 2 has
     * status 2; the test expects row 2 to show "VS" and no penalty.
     */
    private static final String HISTORY = "[" + String.join(",",
            match(0, 1, "'score':'1:1','extraScore':'1:0'", MATCH_TIME),
            match(1, 1, "'score':'0:0','penaltyScore':'4:3'", MATCH_TIME),
            match(2, 2, "'score':'2:0','penaltyScore':'5:4'", MATCH_TIME - DAY)) + "]";

    /**
     * Returns the RecyclerView of the HistoryMatchListFragment found among the plan page's
     * fragments.
     */
    private RecyclerView openList(String planId) throws Exception {
        return list(open("plan?planId=" + planId), HistoryMatchListFragment.class);
    }

    @Test
    public void showsScoresAndOpensBoughtMatches() throws Exception {
        serve("{'plans':{'7':{'detail':{},'matches':[],'history':" + HISTORY + "}}}");
        RecyclerView list = openList("7");
        // Row 0's total is score plus extra time: 1:1 + 1:0 = 2:1. It has no penalty, so the left
        // bracket stays hidden.
        assertEquals("2 : 1", text(row(list, 0), R.id.tv_score));
        assertFalse(shown(row(list, 0), R.id.tv_score_left));
        assertEquals("(4)", text(row(list, 1), R.id.tv_score_left));
        assertEquals("0 : 0", text(row(list, 1), R.id.tv_score));
        assertEquals("(3)", text(row(list, 1), R.id.tv_score_right));
        // Row 1 falls on row 0's day, so it shows no date; row 2, a day earlier, shows one.
        assertFalse(shown(row(list, 1), R.id.tv_date));
        assertEquals("VS", text(row(list, 2), R.id.tv_score));
        assertFalse(shown(row(list, 2), R.id.tv_score_left));
        assertTrue(shown(row(list, 2), R.id.tv_date));

        // A status-2 row only toasts the expiry tip, while a status-1 row starts
        // SaleMatchDetailActivity with that row's productId.
        row(list, 2).performClick();
        assertEquals(app.getString(R.string.expire_tip), ShadowToast.getTextOfLatestToast());
        row(list, 0).performClick();
        Intent bought = started();
        assertEquals(SaleMatchDetailActivity.class.getName(), bought.getComponent().getClassName());
        assertEquals("p0", bought.getStringExtra("productId"));
    }

    @Test
    public void showsEmptyAndErrorViewsAndRetries() throws Exception {
        // An empty history still gives one row, which holds the no_data text.
        serve("{'plans':{'9':{'detail':{},'matches':[],'history':[]}}}");
        assertNotNull(withText(row(openList("9"), 0), app.getString(R.string.no_data)));

        // Plan 8 is not in the served data, so its load fails; after the retry, all three HISTORY
        // rows are expected.
        openList("8");
        // A failed load does not broadcast: the next start of the list shows it.
        assertRetryFills(openList("8"), "{'plans':{'8':{'detail':{},'matches':[],'history':" + HISTORY + "}}}", 3);
    }

    @Test
    public void retryAsksForTheHistoryThatTheStartAskedFor() throws Exception {
        // The history tab must ask for the sale/plan/history path.
        assertRetryAsksAsTheStartDid("sale/plan/history", HistoryMatchListFragment.class);
    }
}
