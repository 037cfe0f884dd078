/*
 * Requests a plan's match list with planId, lastMatchCode and the session id, and delivers the
 * parsed list to the shared PlanMatchStore.
 */
package plugin.forecast;

import com.dradelia.tech.http.SimpleDataRequest;
import com.sydator.tech.service.AccountInfoService;

import java.util.ArrayList;

public class PlanMatchesRequest extends SimpleDataRequest<ArrayList<SaleMatch>> {

    public void requestMatches(String planId, String lastMatchCode) {
        path = "sale/plan/matches";
        params.put("planId", planId);
        params.put("lastMatchCode", lastMatchCode);
        // The session is read when the request is built, so a login after this call does not
        // change it.
        params.put("sessionId", AccountInfoService.getSession());

        send();
    }

    @Override
    public void onRequestCompleted(int resultCode, String message, Object resultData) {
        // Unchecked cast; a null list reaches the store, which treats it as empty.
        handleResult(resultCode, message, (ArrayList<SaleMatch>) resultData);
    }

    public void handleResult(int resultCode, String message, ArrayList<SaleMatch> list) {
        PlanMatchStore.getInstance().onResult(resultCode, message, list);
    }
}
