/*
 * JSON model for one match on sale within a plan: teams, sale and end times, price, statuses and
 * score strings. Times arrive as epoch millis and are formatted on demand, returning "" when zero.
 * The weekday label is derived from the match code. Scores are parsed into two-element arrays
 * where -1 means missing, with extra time folded into the total.
 */
package plugin.forecast;

import android.support.annotation.NonNull;

import com.sydator.tech.utils.DateTimeTools;
import com.sydator.tech.utils.Tools;

import java.util.Arrays;

import org.codehaus.jackson.annotate.JsonProperty;

public class SaleMatch {

    /**
     * Short weekday names indexed from Sunday, used by getWeekdayLabel; this array is separate
     * from ForecastUtils.WEEKDAY_NAMES.
     */
    private static final String[] WEEKDAY_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    @JsonProperty("matchCode")
    private String matchCode;

    @JsonProperty("saleEndTimeMillis")
    private long saleEndTime;

    @JsonProperty("jcEndTimeMillis")
    private long jcEndTime;

    @JsonProperty("hostName")
    private String hostName;

    @JsonProperty("guestName")
    private String guestName;

    @JsonProperty("hostLogo")
    private String hostLogo;

    @JsonProperty("guestLogo")
    private String guestLogo;

    @JsonProperty("score")
    private String score;

    @JsonProperty("aiStatus")
    private int aiStatus;

    @JsonProperty("price")
    private String price;

    @JsonProperty("matchTimeMillis")
    private long matchTime;

    @JsonProperty("penaltyScore")
    private String penaltyScore;

    @JsonProperty("extraScore")
    private String extraScore;

    @JsonProperty("saleStatus")
    private int saleStatus;

    @JsonProperty("productId")
    private String productId;

    public String getMatchCode() {
        return matchCode;
    }

    public long getSaleEndTime() {
        return saleEndTime;
    }

    public String getSaleEndTimeText() {
        // Hours and minutes only; the date part is dropped.
        return saleEndTime == 0L ? "" : DateTimeTools.parse(saleEndTime, "HH:mm");
    }

    public long getJcEndTime() {
        return jcEndTime;
    }

    public String getHostName() {
        return hostName;
    }

    public String getGuestName() {
        return guestName;
    }

    public String getHostLogo() {
        return hostLogo;
    }

    public String getGuestLogo() {
        return guestLogo;
    }

    public int getAiStatus() {
        return aiStatus;
    }

    public String getPrice() {
        return price;
    }

    public int getSaleStatus() {
        return saleStatus;
    }

    public String getProductId() {
        // Returns "" for a missing id and stores it back. The other string getters here return raw
        // values that can be null.
        if (ForecastUtils.isEmpty(productId)) productId = "";

        return productId;
    }

    public String getWeekdayLabel() {
        String text = "";
        // Takes the fourth character from the end of matchCode as a weekday digit and appends the
        // last three characters. For "X3012" the digit is "3", giving entry 3 of WEEKDAY_NAMES
        // followed by "012". A null code, or one shorter than four characters, gives "".
        int len = matchCode == null ? 0 : matchCode.length();
        if (len >= 4) {
            String dayDigit = matchCode.substring(len - 4, len - 3);
            int day = ForecastUtils.parseInt(dayDigit);
            text = WEEKDAY_NAMES[day % WEEKDAY_NAMES.length] + matchCode.substring(len - 3);
        }

        return text;
    }

    public String getMatchDate() {
        return matchTime == 0L ? "" : DateTimeTools.parse(matchTime, "yyyy-MM-dd");
    }

    public int getMatchDay() {
        // Unlike getMatchDate, a zero matchTime is passed straight to DateTimeTools.getDay.
        return DateTimeTools.getDay(matchTime);
    }

    public int[] getPenaltyScores() {
        return parseScores(penaltyScore);
    }

    /**
     * Same parsing as MatchDetail.parseScores: "2:1" gives {2,1} and "3" gives {3,-1}. A part
     * below zero, including the -1 fallback for unparsable text, resets both values to -1.
     */
    @NonNull
    public static int[] parseScores(String scoreStr) {
        int[] score = {-1, -1};
        if (Tools.notEmpty(scoreStr)) {
            String[] scoreStrs = scoreStr.split(":");
            for (int i = 0; i < score.length && scoreStrs.length > i; i++) {
                score[i] = Tools.parseInt(scoreStrs[i], -1);
                if (score[i] < 0) {
                    Arrays.fill(score, -1);
                    break;
                }
            }
        }
        return score;
    }

    /**
     * 取总分，含加时再，不含点球
     */
    @NonNull
    public int[] getTotalScore() {
        int[] scores = parseScores(score);
        // Extra time is added only when the regular score parsed. Score "1:1" with extraScore
        // "0:2" gives {1,3}, while an empty extraScore leaves {1,1}.
        if (scores[0] >= 0) {

            int[] extraScores = getExtraScores();
            if (extraScores[0] > -1) {
                scores[0] += extraScores[0];
                scores[1] += extraScores[1];
            }
        }

        return scores;
    }

    /**
     * 加时赛比分
     */
    @NonNull
    public int[] getExtraScores() {
        return parseScores(extraScore);
    }
}
