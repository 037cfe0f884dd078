// Stand-in for an analytics SDK's click monitor: it never claims a click and records nothing;
// dialogs are shown and dismissed as asked.
package com.netease.lede.bytecode.monitor;

import android.app.Dialog;
import android.view.View;

public class Monitor {
    public static boolean onViewClick(View view) {
        return false;
    }

    public static void onViewClickEnd(Object result) {
    }

    public static void showDialog(Dialog dialog) {
        dialog.show();
    }

    public static void dismissDialog(Dialog dialog) {
        dialog.dismiss();
    }
}
