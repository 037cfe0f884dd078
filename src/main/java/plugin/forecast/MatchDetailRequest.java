/*
 * Sends the detail request for one product with the current session, then hands the parsed result
 * to the store that created it. Each store instance therefore receives only its own requests'
 * results.
 */
package plugin.forecast;

import com.dradelia.tech.http.SimpleDataRequest;
import com.sydator.tech.service.AccountInfoService;

public class MatchDetailRequest extends SimpleDataRequest<MatchDetail> {

    private MatchDetailStore store;

    public MatchDetailRequest(MatchDetailStore store) {
        this.store = store;
    }

    public void requestDetail(String productId) {
        path = "sale/plan/match/detail";
        params.put("productId", productId);
        params.put("sessionId", AccountInfoService.getSession());

        send();
    }

    @Override
    public void onRequestCompleted(int resultCode, String message, Object resultData) {
        // The cast relies on the base class having parsed the response as MatchDetail; a null
        // resultData passes through unchanged.
        handleResult(resultCode, message, (MatchDetail) resultData);
    }

    public void handleResult(int resultCode, String message, MatchDetail detail) {
        store.onResult(resultCode, message, detail);
    }
}
