/*
 * JSON model for one match's detail page: teams, league, status and score strings, plus the play
 * types with their predicted bets. Score strings are kept raw and parsed on demand into
 * two-element int arrays, where -1 marks a missing or unreadable value. getTotalScore adds
 * extra-time goals onto the regular score.
 */
package plugin.forecast;

import android.support.annotation.NonNull;

import com.sydator.tech.utils.DateTimeTools;
import com.sydator.tech.utils.Tools;

import java.util.ArrayList;
import java.util.Arrays;

import org.codehaus.jackson.annotate.JsonProperty;

public class MatchDetail {
    @JsonProperty("matchTimeMillis")
    private long matchTime;

    @JsonProperty("leagueName")
    private String leagueName;

    @JsonProperty("roundName")
    private String roundName;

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

    @JsonProperty("extraScore")
    private String extraScore;

    @JsonProperty("penaltyScore")
    private String penaltyScore;

    @JsonProperty("matchStatus")
    private int matchStatus;

    @JsonProperty("halfScore")
    private String halfScore;

    @JsonProperty("matchGamePredicts")
    private ArrayList<MatchGame> games;

    public String getMatchTimeText() {
        // A zero time, the default when the JSON omits it, yields "" instead of a formatted date.
        return matchTime == 0L ? "" : DateTimeTools.parse(matchTime, "MM-dd HH:mm");
    }


    /**
     * The name, round, team and score getters swap null or empty for "" and store it back. Logos
     * and games are returned raw and can be null.
     */
    public String getLeagueName() {
        if (ForecastUtils.isEmpty(leagueName))
            leagueName = "";
        return leagueName;
    }

    public String getRoundName() {
        if (ForecastUtils.isEmpty(roundName))
            roundName = "";
        return roundName;
    }

    public String getHostName() {
        if (ForecastUtils.isEmpty(hostName)) hostName = "";
        return hostName;
    }

    public String getGuestName() {
        if (ForecastUtils.isEmpty(guestName)) guestName = "";
        return guestName;
    }

    public String getHostLogo() {
        return hostLogo;
    }

    public String getGuestLogo() {
        return guestLogo;
    }

    public String getScore() {
        if (ForecastUtils.isEmpty(score)) score = "";
        return score;
    }

    public int getMatchStatus() {
        return matchStatus;
    }

    public String getHalfScore() {
        if (ForecastUtils.isEmpty(halfScore)) halfScore = "";
        return halfScore;
    }

    public ArrayList<MatchGame> getGames() {
        // Can be null when the JSON has no matchGamePredicts array.
        return games;
    }

    public int[] getPenaltyScores() {
        return parseScores(penaltyScore);

    }

    /**
     * "2:1" gives {2,1} and "3" gives {3,-1}. "x:1" or "2:x" gives {-1,-1}, because any part
     * parsed below zero, including the -1 fallback, resets both values. Parts past the second are
     * ignored.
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
        // Extra time is added only when the regular score parsed; score "1:1" with extraScore
        // "1:0" gives {2,1}.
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
