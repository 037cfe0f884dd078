package com.plugin.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apiserver.ApiServer;

import com.dradelia.tech.http.SimpleDataRequest;
import com.plugin.forecast.context.MyActivator;
import com.sun.net.httpserver.HttpServer;
import com.sydator.tech.service.AccountInfoService;
import com.sydator.tech.utils.Tools;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays the host for the tests: starts the plugin as the host does, serves the test's data from the
 * API server replacement on 127.0.0.1, opens pages by URI and waits for the replies.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public abstract class PluginTestBase {
    protected final Application app = RuntimeEnvironment.getApplication();
    protected final MyActivator activator = new MyActivator();
    protected final BundleContext bundleContext = new BundleContext(app, new Bundle(app.getPackageName()));
    private final List<ActivityController<? extends Activity>> pages = new ArrayList<>();
    private ApiServer server;

    @Before
    public void startPlugin() {
        activator.onStart(bundleContext);
    }

    @After
    public void stopPlugin() {
        for (ActivityController<? extends Activity> page : pages)
            page.destroy();
        activator.onStop(bundleContext);
        stopServer();
        AccountInfoService.setSession(null);
    }

    /**
     * Serves the data, written with ' for ".
     */
    protected void serve(String data) throws Exception {
        File file = File.createTempFile("forecast", ".json");
        file.deleteOnExit();
        Files.writeString(file.toPath(), data.replace('\'', '"'));
        server = new ApiServer(file);
        System.setProperty(SimpleDataRequest.BASE_URL_PROPERTY, server.getBaseUrl());
    }

    protected void stopServer() {
        if (server != null)
            server.stop();
        server = null;
    }

    /**
     * Opens the URI through the UI bus and runs the activity it started, as Android would: one
     * that finishes in onCreate is not started.
     */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(String uri) throws Exception {
        Tools.openUri(uri);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<? extends Activity> page = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).create();
        pages.add(page);
        if (!page.get().isFinishing())
            page.start().postCreate(null).resume().visible();
        settle();
        return (T) page.get();
    }

    /**
     * Runs the main thread until the replies are in and it has stayed idle for a while.
     */
    protected static void settle() throws InterruptedException {
        for (int quiet = 0, round = 0; quiet < 3 && round < 200; round++) {
            quiet = shadowOf(Looper.getMainLooper()).isIdle() && SimpleDataRequest.inFlight() == 0 ? quiet + 1 : 0;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * The list shows the error view; once the server is back with the data, its retry fills the list.
     */
    protected void assertRetryFills(RecyclerView list, String data, int rows) throws Exception {
        View error = row(list, 0);
        assertNotNull(withText(error, app.getString(R.string.net_error_tips)));
        stopServer();
        serve(data);
        withText(error, app.getString(R.string.refresh_again_tip)).performClick();
        settle();
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    /**
     * While the server fails every request on the path, the tab's retry asks for what its start asked for.
     */
    protected void assertRetryAsksAsTheStartDid(String path, Class<? extends Fragment> tab) throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        HttpServer down = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        down.createContext("/" + path, exchange -> {
            asked.add(exchange.getRequestURI().getRawQuery());
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        down.start();
        try {
            System.setProperty(SimpleDataRequest.BASE_URL_PROPERTY, "http://127.0.0.1:" + down.getAddress().getPort() + "/");
            open("plan?planId=8");
            // A failed load does not broadcast: the next start of the list shows it.
            View error = row(list(open("plan?planId=8"), tab), 0);
            int starts = asked.size();
            withText(error, app.getString(R.string.refresh_again_tip)).performClick();
            settle();
            assertEquals(starts + 1, asked.size());
            assertEquals(asked.get(0), asked.get(starts));
        } finally {
            down.stop(0);
        }
    }

    protected static RecyclerView list(FragmentActivity activity, Class<? extends Fragment> tab) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment))
                return fragment.getView().findViewById(R.id.recycler_view);
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    protected static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The first shown view under root whose text is the given one, or null.
     */
    protected static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE)
            return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
            return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null)
                return found;
        }
        return null;
    }

    protected static boolean shown(View view, int id) {
        return view.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * The intent that the last tap or URI handed to Android, or null.
     */
    protected Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }
}
