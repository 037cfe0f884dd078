/*
 * Process-wide holder of the history matches from the most recent response. Each result replaces
 * the whole list, so results are not appended across calls. Views are told to refresh through
 * ACTION_REFRESH.
 */
package plugin.forecast;

import com.dradelia.tech.widget.CustomToast;

import java.util.ArrayList;

public class MatchHistoryStore {
    public static final String ACTION_REFRESH = MatchHistoryStore.class.getName() + "BC_REFRESH";

    private static final MatchHistoryStore instance = new MatchHistoryStore();

    private ArrayList<SaleMatch> matches = new ArrayList<>();

    public boolean loaded;

    public boolean failed;

    public static MatchHistoryStore getInstance() {
        return instance;
    }

    public void requestHistory(String planId, String lastMatchCode) {
        MatchHistoryRequest request = new MatchHistoryRequest();
        request.requestHistory(planId, lastMatchCode);
    }

    public void onResult(int resultCode, String message, ArrayList<SaleMatch> list) {
        // The list is cleared before the result check, so a failed response leaves it empty and
        // sends no broadcast. Readers must check failed to tell this apart from an empty success.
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
