/*
 * Turns host-bus URIs into activity launches. The URI host picks an activity class and the query
 * string becomes the launch Bundle. Hosts registered as needing login are sent to the login flow
 * while the user is signed out.
 */
package com.plugin.forecast.context;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.sydator.tech.service.AccountInfoService;
import com.sydator.tech.service.FrameworkService;
import com.sydator.tech.service.UiBusService;
import com.sydator.tech.utils.RouterManager;
import com.sydator.tech.utils.Tools;
import com.plugin.forecast.PlanDetailActivity;
import com.plugin.forecast.SaleMatchDetailActivity;

public class UiRouter extends UiBusService {
    private final RouterManager router = new RouterManager();

    public UiRouter() {
        router.addHost("plan", PlanDetailActivity.class);
        router.addHost("sale_match", SaleMatchDetailActivity.class);
    }

    @Override
    protected boolean openUri(@NonNull Uri uri, Bundle options) {
        String host = uri.getHost();
        // Login-gated hosts are looked up first, so a host matched here never reaches the plain
        // lookup below.
        Class clazz = router.getClassByHostNeedLogin(host);
        if (clazz != null) {
            Bundle bundle = Tools.getQueryParams(uri.toString(), options);
            if (AccountInfoService.isLogin())
                startPage(clazz, bundle);
            else {
                // The target link is rebuilt from the URI and the gathered bundle, so the login
                // flow receives where the user was heading.
                String loginUrl = Tools.buildQueryParams(uri.toString(), bundle);
                AccountInfoService.login(loginUrl);
            }

            // Counts as handled even when only the login was started.
            return true;
        }

        clazz = router.getClassByHost(host);
        if (clazz != null) {
            Bundle bundle = Tools.getQueryParams(uri.toString(), options);
            startPage(clazz, bundle);
            return true;
        }

        // No registered host matched, so the URI is left unhandled.
        return false;
    }

    public static void startPage(Class<? extends Activity> clazz, Bundle bundle) {
        FrameworkService.startActivity(PluginContext.getInstance().getPackageName(), clazz, bundle);
    }
}
