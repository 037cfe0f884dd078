/*
 * Per-screen holder for one match detail. requestDetail starts a request bound to this instance,
 * and onResult updates the detail and the loaded/failed flags. It then broadcasts ACTION_REFRESH
 * on success and failure alike.
 */
package plugin.forecast;

import com.dradelia.tech.widget.CustomToast;

public class MatchDetailStore {
    public static final String ACTION_REFRESH = MatchDetailStore.class.getName() + "BC_REFRESH";

    private MatchDetail detail = new MatchDetail();

    public boolean loaded;
    public boolean failed;

    public void requestDetail(String productId) {
        MatchDetailRequest request = new MatchDetailRequest(this);
        request.requestDetail(productId);
    }

    public void onResult(int resultCode, String message, MatchDetail detail) {
        // 100 is treated as success. On failure the previous detail stays and the server message
        // is toasted.
        if (resultCode == 100) {
            if (detail != null)
                this.detail = detail;
            loaded = true;
            failed = false;
        } else {
            loaded = false;
            failed = true;
            CustomToast.show(message);
        }

        ForecastUtils.sendBroadcast(ACTION_REFRESH);
    }

    public MatchDetail getDetail() {
        return detail;
    }

}
