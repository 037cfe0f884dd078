/*
 * JSON model for a plan's header: logo, name, description, recent hit and return rates, and
 * background. Only name and desc are normalized, swapping null or empty for "" and storing it
 * back. The rest come back as received and can be null.
 */
package plugin.forecast;

import org.codehaus.jackson.annotate.JsonProperty;

public class PlanInfo {

    @JsonProperty("logo")
    private String logo;

    @JsonProperty("name")
    private String name;

    @JsonProperty("desc")
    private String desc;

    @JsonProperty("recentHitRate")
    private String recentHitRate;

    @JsonProperty("recentReturnRate")
    private String recentReturnRate;

    @JsonProperty("background")
    private String background;


    public String getLogo() {
        return logo;
    }

    public String getName() {
        if (ForecastUtils.isEmpty(name)) name = "";

        return name;
    }

    public String getDesc() {
        if (ForecastUtils.isEmpty(desc)) desc = "";

        return desc;
    }

    public String getRecentHitRate() {
        return recentHitRate;
    }

    public String getRecentReturnRate() {
        return recentReturnRate;
    }

    public String getBackground() {
        return background;
    }
}
