// Stand-in for the host app's framework service: holds the host's application context and starts
// a plugin's activities.
package com.sydator.tech.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class FrameworkService {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        FrameworkService.context = context;
    }

    public static void startActivity(String packageName, Class<? extends Activity> clazz, Bundle bundle) {
        Intent intent = new Intent().setClassName(packageName, clazz.getName());
        if (bundle != null)
            intent.putExtras(bundle);
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
