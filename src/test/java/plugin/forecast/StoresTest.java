/*
 * Checks how the forecast stores react to request replies: a list that loads and then fails once
 * the server has stopped, detail stores fed null bodies and error codes directly, and a product
 * the data does not hold. Refresh broadcasts are counted by receivers that count() registers on
 * the local broadcast manager. Assertions that depend on replies or on the broadcasts arriving
 * come after settle().
 */
package plugin.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.plugin.forecast.PluginTestBase;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StoresTest extends PluginTestBase {
    /**
     * Incremented by every receiver that count() registers. JUnit creates a new instance for each
     * test, so the count starts at zero in each test.
     */
    private int broadcasts;

    private void count(String action) {
        // The receiver is never unregistered, so it keeps counting this action for the rest of the
        // test.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts++;
            }
        }, new IntentFilter(action));
    }

    @Test
    public void listStoreFillsAndBroadcastsThenAStoppedServerClearsItAndShowsTheMessage() throws Exception {
        serve("{'plans':{'7':{'matches':[{'productId':'p0'},{'productId':'p1'}]}}}");
        count(PlanMatchStore.ACTION_REFRESH);
        PlanMatchStore store = PlanMatchStore.getInstance();
        store.requestMatches("7", "1");
        settle();
        assertTrue(store.loaded);
        assertFalse(store.failed);
        assertEquals("p1", store.getMatches().get(1).getProductId());
        // A successful load sends exactly one refresh broadcast.
        assertEquals(1, broadcasts);

        // With the server stopped, the same request fails. The store clears its matches and the
        // loaded flag, sets failed, and toasts a message that starts with the network failure
        // text.
        stopServer();
        store.requestMatches("7", "1");
        settle();
        assertTrue(store.failed);
        assertFalse(store.loaded);
        assertTrue(store.getMatches().isEmpty());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("网络请求失败"));
        // The count is still one, so the failed list load sent no refresh broadcast.
        assertEquals(1, broadcasts);
    }

    @Test
    public void detailStoresKeepTheirDetailOnANullBody() throws Exception {
        count(MatchDetailStore.ACTION_REFRESH);
        MatchDetailStore store = new MatchDetailStore();
        MatchDetail detail = new ObjectMapper().readValue("{\"hostName\":\"A\"}", MatchDetail.class);
        new MatchDetailRequest(store).onRequestCompleted(100, "", detail);
        // A success code with a null body keeps the detail from the previous reply, and loaded
        // stays true.
        new MatchDetailRequest(store).onRequestCompleted(100, "", null);
        assertSame(detail, store.getDetail());
        assertTrue(store.loaded);
        // An error code sets failed but still keeps the detail, and the reply's message is toasted
        // unchanged.
        new MatchDetailRequest(store).onRequestCompleted(500, "bad", null);
        assertTrue(store.failed);
        assertSame(detail, store.getDetail());
        assertEquals("bad", ShadowToast.getTextOfLatestToast());
        settle();
        // All three completions broadcast, unlike the failed list load in the first test.
        assertEquals(3, broadcasts);

        PlanInfo info = new PlanInfo();
        // These requests are built without a store and fill the shared PlanDetailStore instance,
        // with the same null-body and error rules as above.
        new PlanDetailRequest().onRequestCompleted(100, "", info);
        new PlanDetailRequest().onRequestCompleted(100, "", null);
        new PlanDetailRequest().onRequestCompleted(500, "worse", null);
        assertSame(info, PlanDetailStore.getInstance().getDetail());
        assertEquals("worse", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnknownProductFailsWithTheServersMessage() throws Exception {
        // matchDetails is empty, so p9 is not found. The toasted failure message must contain the
        // query productId=p9.
        serve("{'matchDetails':{}}");
        MatchDetailStore store = new MatchDetailStore();
        store.requestDetail("p9");
        settle();
        assertTrue(store.failed);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("productId=p9"));
    }
}
