/*
 * Requests one plan's detail with the current session and hands the parsed PlanInfo to the shared
 * PlanDetailStore.
 */
package plugin.forecast;

import com.dradelia.tech.http.SimpleDataRequest;
import com.sydator.tech.service.AccountInfoService;

public class PlanDetailRequest extends SimpleDataRequest<PlanInfo> {

    public void requestDetail(String planId) {
        path = "sale/plan/detail";
        params.put("planId", planId);
        params.put("sessionId", AccountInfoService.getSession());

        send();
    }

    @Override
    public void onRequestCompleted(int resultCode, String message, Object resultData) {
        // Unchecked cast; a null resultData reaches the store, which then keeps its previous
        // detail.
        handleResult(resultCode, message, (PlanInfo) resultData);
    }

    public void handleResult(int resultCode, String message, PlanInfo info) {
        PlanDetailStore.getInstance().onResult(resultCode, message, info);
    }
}
