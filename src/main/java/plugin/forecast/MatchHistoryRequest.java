/*
 * Fetches a plan's history matches, passing planId, lastMatchCode and the session id. The parsed
 * list goes to the shared MatchHistoryStore rather than to a store passed in by the caller.
 */
package plugin.forecast;

import com.dradelia.tech.http.SimpleDataRequest;
import com.sydator.tech.service.AccountInfoService;

import java.util.ArrayList;

public class MatchHistoryRequest extends SimpleDataRequest<ArrayList<SaleMatch>> {

    public void requestHistory(String planId, String lastMatchCode) {
        path = "sale/plan/history";
        params.put("planId", planId);
        params.put("lastMatchCode", lastMatchCode);
        params.put("sessionId", AccountInfoService.getSession());

        send();
    }

    @Override
    public void onRequestCompleted(int resultCode, String message, Object resultData) {
        // Unchecked cast; a null list is passed on, and the store treats it like an empty one.
        handleResult(resultCode, message, (ArrayList<SaleMatch>) resultData);
    }

    public void handleResult(int resultCode, String message, ArrayList<SaleMatch> list) {
        MatchHistoryStore.getInstance().onResult(resultCode, message, list);
    }
}
