// Stand-in for the host app's toast.
package com.dradelia.tech.widget;

import android.widget.Toast;

import com.sydator.tech.service.FrameworkService;

public class CustomToast {
    public static void show(String text) {
        Toast.makeText(FrameworkService.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
