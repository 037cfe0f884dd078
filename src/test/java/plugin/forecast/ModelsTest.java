/*
 * Plain JUnit tests of the models and ForecastUtils, with no Robolectric. They cover score
 * parsing, totals with extra time, weekday labels from match codes, empty-text defaults, local day
 * indexes and day labels. JSON is written with ' for " and read by Jackson.
 */
package plugin.forecast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.After;
import org.junit.Test;

import java.util.TimeZone;

public class ModelsTest {
    private static final ObjectMapper mapper = new ObjectMapper();
    /**
     * The default zone is saved per test and restored after it, because dayIndexCountsLocalDays
     * changes it.
     */
    private final TimeZone zone = TimeZone.getDefault();

    private static <T> T parse(String json, Class<T> type) throws Exception {
        return mapper.readValue(json.replace('\'', '"'), type);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void parseScoresSplitsHostAndGuest() {
        // Scores read "host:guest". A single number leaves the guest at -1, and parts after the
        // second are ignored. Null, empty, negative or non-numeric input gives -1 for both.
        assertArrayEquals(new int[]{2, 1}, MatchDetail.parseScores("2:1"));
        assertArrayEquals(new int[]{3, -1}, MatchDetail.parseScores("3"));
        assertArrayEquals(new int[]{1, 2}, SaleMatch.parseScores("1:2:3"));
        assertArrayEquals(new int[]{-1, -1}, SaleMatch.parseScores(""));
        assertArrayEquals(new int[]{-1, -1}, SaleMatch.parseScores(null));
        assertArrayEquals(new int[]{-1, -1}, MatchDetail.parseScores("2:-1"));
        assertArrayEquals(new int[]{-1, -1}, MatchDetail.parseScores("x:1"));
    }

    @Test
    public void totalScoreAddsExtraTimeOnlyToAParsedScore() throws Exception {
        // Extra time is added only to a parsed score: 1:1 + 1:0 = 2:1. With no score, the result
        // is -1, -1 even when extra time exists.
        assertArrayEquals(new int[]{2, 1}, parse("{'score':'1:1','extraScore':'1:0'}", MatchDetail.class).getTotalScore());
        assertArrayEquals(new int[]{1, 1}, parse("{'score':'1:1'}", MatchDetail.class).getTotalScore());
        assertArrayEquals(new int[]{-1, -1}, parse("{'extraScore':'1:0'}", MatchDetail.class).getTotalScore());
        assertArrayEquals(new int[]{2, 1}, parse("{'score':'0:0','extraScore':'2:1'}", SaleMatch.class).getTotalScore());
        assertArrayEquals(new int[]{-1, -1}, parse("{'extraScore':'2:1'}", SaleMatch.class).getTotalScore());
    }

    @Test
    public void weekdayLabelReadsTheCodesDigitAndNumber() throws Exception {
        // The fourth-to-last digit picks the weekday, 4 for 周四 and 7 for 周日, followed by the last
        // three digits. A shorter code or none gives "".
        assertEquals("周四001", parse("{'matchCode':'202612174001'}", SaleMatch.class).getWeekdayLabel());
        assertEquals("周日002", parse("{'matchCode':'7002'}", SaleMatch.class).getWeekdayLabel());
        assertEquals("", parse("{'matchCode':'001'}", SaleMatch.class).getWeekdayLabel());
        assertEquals("", new SaleMatch().getWeekdayLabel());
    }

    @Test
    public void missingTimesAndTextsGiveEmptyText() {
        // Models built with no fields must return "" rather than null from every text getter.
        SaleMatch match = new SaleMatch();
        MatchDetail detail = new MatchDetail();
        BetOption option = new BetOption();
        PlanInfo plan = new PlanInfo();
        assertEquals("", match.getMatchDate());
        assertEquals("", match.getSaleEndTimeText());
        assertEquals("", detail.getMatchTimeText());
        String[] texts = {match.getProductId(), detail.getHostName(), detail.getGuestName(), detail.getScore(),
                detail.getHalfScore(), detail.getLeagueName(), detail.getRoundName(), option.getName(),
                option.getOdds(), option.getTag(), plan.getName(), plan.getDesc()};
        for (String text : texts)
            assertEquals("", text);
    }

    @Test
    public void dayIndexCountsLocalDays() {
        // At GMT+8, 15 hours after the epoch is 23:00 local, giving index 0. 16 hours is local
        // midnight, giving index 1.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        assertEquals(0, ForecastUtils.toDayIndex(15 * 3600_000L));
        assertEquals(1, ForecastUtils.toDayIndex(16 * 3600_000L));
    }

    @Test
    public void dayLabelNamesNearDaysAndWeekdays() {
        // Today, tomorrow and yesterday get relative names, and any other day gets a weekday:
        // index 0 gives 星期四, and index 3, three days on, gives 星期日.
        int today = ForecastUtils.toDayIndex(System.currentTimeMillis());
        assertEquals("今天", ForecastUtils.getDayLabel(today));
        assertEquals("明天", ForecastUtils.getDayLabel(today + 1));
        assertEquals("昨天", ForecastUtils.getDayLabel(today - 1));
        assertEquals("星期四", ForecastUtils.getDayLabel(0));
        assertEquals("星期日", ForecastUtils.getDayLabel(3));
    }
}
