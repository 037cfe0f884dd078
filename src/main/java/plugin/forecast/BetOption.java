/*
 * Maps one bet option from JSON. The string getters replace a null or empty value with "" and
 * store it back, so later calls, and views such as BetOptionItemView, never see null.
 */
package plugin.forecast;

import org.codehaus.jackson.annotate.JsonProperty;

public class BetOption {

    @JsonProperty("name")
    private String name;

    @JsonProperty("sp")
    private String odds;

    @JsonProperty("hit")
    private int status;

    @JsonProperty("tag")
    private String tag;

    public String getName() {
        if (ForecastUtils.isEmpty(name))
            name = "";

        return name;
    }

    public String getOdds() {
        if (ForecastUtils.isEmpty(odds))
            odds = "";

        return odds;
    }

    /**
     * Stays 0 when "hit" is absent from the JSON.
     */
    public int getStatus() {
        return status;
    }

    public String getTag() {
        if (ForecastUtils.isEmpty(tag))
            tag = "";

        return tag;
    }
}
