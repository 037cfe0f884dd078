/*
 * Process-wide holder of one plan's detail. It starts as an empty PlanInfo, so getDetail never
 * returns null. Unlike the match stores, it keeps no loaded or failed flags.
 */
package plugin.forecast;

import com.dradelia.tech.widget.CustomToast;

public class PlanDetailStore {
    public static final String ACTION_REFRESH = PlanDetailStore.class.getName() + "BC_REFRESH";

    private static final PlanDetailStore instance = new PlanDetailStore();

    private PlanInfo detail = new PlanInfo();

    public static PlanDetailStore getInstance() {
        return instance;
    }

    public void requestDetail(String planId) {
        PlanDetailRequest request = new PlanDetailRequest();
        request.requestDetail(planId);
    }

    public void onResult(int resultCode, String message, PlanInfo info) {
        // Only a 100 result broadcasts ACTION_REFRESH. A failure toasts the message and leaves the
        // earlier detail in place.
        if (resultCode == 100) {
            if (info != null) {
                detail = info;
            }

            ForecastUtils.sendBroadcast(ACTION_REFRESH);
        } else {
            CustomToast.show(message);
        }
    }

    public PlanInfo getDetail() {
        return detail;
    }

}
