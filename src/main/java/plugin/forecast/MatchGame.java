/*
 * JSON model for one play type: its display name and its predicted bet options, both returned raw
 * and possibly null.
 */
package plugin.forecast;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 玩法
 */
public class MatchGame {

    @JsonProperty("gameCn")
    private String gameName;

    @JsonProperty("predictBet")
    private ArrayList<BetOption> bets;

    public String getGameName() {
        return gameName;
    }

    public ArrayList<BetOption> getBets() {
        return bets;
    }
}
