// Stand-in for the host app's sign-in service. It starts signed out; login opens the host's
// sign-in page, and only a test's own call to setSession signs a user in.
package com.sydator.tech.service;

import android.os.Bundle;

import com.sydator.tech.utils.Tools;

public class AccountInfoService {
    private static String session;

    public static String getSession() {
        return session;
    }

    public static void setSession(String session) {
        AccountInfoService.session = session;
    }

    public static boolean isLogin() {
        return Tools.notEmpty(session);
    }

    public static void login() {
        login(null);
    }

    public static void login(String backUri) {
        Bundle options = new Bundle();
        if (backUri != null)
            options.putString("backUri", backUri);
        Tools.openUri("login", options);
    }
}
