/*
 * Process-wide holder of a plan's match list from the most recent response, filled by
 * PlanMatchesRequest and announced through ACTION_REFRESH. Its result handling mirrors
 * MatchHistoryStore, but with its own list and action string.
 */
package plugin.forecast;

import com.dradelia.tech.widget.CustomToast;

import java.util.ArrayList;

public class PlanMatchStore {
    public static final String ACTION_REFRESH = PlanMatchStore.class.getName() + "BC_REFRESH";

    private static final PlanMatchStore instance = new PlanMatchStore();

    private ArrayList<SaleMatch> matches = new ArrayList<>();

    public boolean loaded;

    public boolean failed;

    public static PlanMatchStore getInstance() {
        return instance;
    }

    public void requestMatches(String planId, String lastMatchCode) {
        PlanMatchesRequest request = new PlanMatchesRequest();
        request.requestMatches(planId, lastMatchCode);
    }

    public void onResult(int resultCode, String message, ArrayList<SaleMatch> list) {
        // The list is emptied before the result code is checked. After a failure, getMatches
        // returns an empty list, loaded is false, and no refresh is broadcast.
        matches.clear();
        if (resultCode == 100) {
            if (list != null && list.size() > 0) {
                matches.addAll(list);
            }

            loaded = true;
            failed = false;
            ForecastUtils.sendBroadcast(ACTION_REFRESH);
        } else {
            failed = true;
            loaded = false;
            CustomToast.show(message);
        }
    }


    public ArrayList<SaleMatch> getMatches() {
        return matches;
    }
}
