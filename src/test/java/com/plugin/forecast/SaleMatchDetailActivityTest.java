/*
 * Checks the match page for one productId. A finished match shows names, the total, 90-minute,
 * half-time and penalty scores, plus at most four games of bet cells coloured by hit. Other
 * statuses show either time and league or a state text. An empty reply shows the error view, and a
 * retry fills it.
 */
package com.plugin.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydator.tech.utils.DateTimeTools;

import org.junit.Test;

public class SaleMatchDetailActivityTest extends PluginTestBase {
    /**
     * The match is one hour ahead; its time text is checked against DateTimeTools.parse with
     * "MM-dd HH:mm".
     */
    private static final long MATCH_TIME = System.currentTimeMillis() + 3600_000L;

    /**
     * The status is used both as the name suffix and as the hit value, so option "N2" has hit 2.
     */
    private static String bet(int status, String tag) {
        return String.format("{'name':'N%d','sp':'1.5','hit':%d,'tag':'%s'}", status, status, tag);
    }

    /**
     * Each game holds five bets, and the page is expected to show four cells. Bets 1 and 3 carry
     * the tag.
     */
    private static final String GAME = "{'gameCn':'G','predictBet':["
            + String.join(",", bet(1, "首选"), bet(2, ""), bet(3, "首选"), bet(1, ""), bet(1, "")) + "]}";

    private static String detail(int status, String more) {
        return String.format("{'hostName':'A','guestName':'B','leagueName':'L','roundName':'R',"
                + "'matchTimeMillis':%d,'matchStatus':%d%s}", MATCH_TIME, status, more);
    }

    /**
     * p1 is status 6 with every score and five games, and p2 is status 6 with no scores. p3, p4
     * and p5 are statuses 2, 3 and 5, which the test maps to cancel, delay and interrupt. p6 is
     * status 0.
     */
    private static final String DATA = "{'matchDetails':{"
            + "'p1':" + detail(6, ",'score':'1:1','extraScore':'1:0','halfScore':'0:0','penaltyScore':'4:3',"
            + "'matchGamePredicts':[" + String.join(",", GAME, GAME, GAME, GAME, GAME) + "]") + ","
            + "'p2':" + detail(6, "") + ",'p3':" + detail(2, "") + ",'p4':" + detail(3, "") + ","
            + "'p5':" + detail(5, "") + ",'p6':" + detail(0, "") + "}}";

    /**
     * The league text is leagueName, a space, then roundName; the total-score view must stay
     * hidden for these pages.
     */
    private void assertTimeAndLeague(View page) {
        assertEquals(DateTimeTools.parse(MATCH_TIME, "MM-dd HH:mm"), text(page, R.id.tv_match_time));
        assertEquals("L R", text(page, R.id.tv_league_name));
        assertFalse(shown(page, R.id.tv_all_score));
    }

    /**
     * Backgrounds are compared by the resource id Robolectric records when a drawable is created.
     * A tag of 0 means the tag layout must be hidden.
     */
    private void assertCell(View cell, int background, int color, int tag) {
        assertEquals(background, shadowOf(cell.findViewById(R.id.root_layout).getBackground()).getCreatedFromResId());
        assertEquals(app.getColor(color), ((TextView) cell.findViewById(R.id.tv_name)).getCurrentTextColor());
        View tagLayout = cell.findViewById(R.id.tag_layout);
        assertEquals(tag != 0, tagLayout.getVisibility() == View.VISIBLE);
        if (tag != 0) {
            assertEquals(tag, shadowOf(tagLayout.getBackground()).getCreatedFromResId());
            assertEquals("首选", text(cell, R.id.tv_tag));
        }
    }

    @Test
    public void closesWithoutProductId() throws Exception {
        // Without a productId the page finishes in onCreate.
        assertTrue(open("sale_match").isFinishing());
    }

    @Test
    public void showsFinishedMatchWithScoresAndCappedPlays() throws Exception {
        serve(DATA);
        View page = open("sale_match?productId=p1").getWindow().getDecorView();
        assertEquals("A", text(page, R.id.tv_host_name));
        assertEquals("B", text(page, R.id.tv_visit_name));
        // The total adds extra time: 1:1 + 1:0 = 2:1. The score and half-time lines put a label
        // before the raw score.
        assertEquals("2 : 1", text(page, R.id.tv_all_score));
        assertEquals("90分钟 1:1", text(page, R.id.tv_score));
        assertEquals("半场 0:0", text(page, R.id.tv_half_score));
        assertEquals("(4)", text(page, R.id.tv_score_left));
        assertEquals("(3)", text(page, R.id.tv_score_right));
        assertFalse(shown(page, R.id.tv_match_time));

        RecyclerView plays = page.findViewById(R.id.recycler_view);
        // Five games are served but four rows are listed, and each row keeps four of its five
        // options. Hit 1 gives a filled red cell, hit 2 a bordered red cell, and hit 3 a bordered
        // grey cell.
        assertEquals(4, plays.getAdapter().getItemCount());
        View play = row(plays, 0);
        assertEquals("G", text(play, R.id.tv_game_name));
        ViewGroup options = play.findViewById(R.id.game_layout);
        assertEquals(4, options.getChildCount());
        assertCell(options.getChildAt(0), R.drawable.bg_red, R.color.custom_red, R.drawable.icon_recommend_red);
        assertCell(options.getChildAt(1), R.drawable.bg_red_with_border, R.color.custom_red, 0);
        assertCell(options.getChildAt(2), R.drawable.bg_grey_with_border, R.color.gray_be, R.drawable.icon_recommend_grey);
    }

    @Test
    public void showsStateTextOrTimeAndLeague() throws Exception {
        serve(DATA);
        // p2 has status 6 but no score, and it still shows time and league as status 0 does.
        assertTimeAndLeague(open("sale_match?productId=p2").getWindow().getDecorView());
        assertTimeAndLeague(open("sale_match?productId=p6").getWindow().getDecorView());
        String[] products = {"p3", "p4", "p5"};
        int[] states = {R.string.match_cancel, R.string.match_delay, R.string.match_interrupt};
        for (int i = 0; i < states.length; i++) {
            View page = open("sale_match?productId=" + products[i]).getWindow().getDecorView();
            assertEquals(app.getString(states[i]), text(page, R.id.tv_match_state));
            assertTrue(shown(page, R.id.tv_match_state));
            assertFalse(shown(page, R.id.tv_match_time));
            assertFalse(shown(page, R.id.tv_league_name));
        }
    }

    @Test
    public void showsErrorViewAndRetries() throws Exception {
        // p1 is missing from the data, so the list shows the error view; retrying against DATA
        // gives four rows.
        serve("{'matchDetails':{}}");
        assertRetryFills(open("sale_match?productId=p1").findViewById(R.id.recycler_view), DATA, 4);
    }
}
