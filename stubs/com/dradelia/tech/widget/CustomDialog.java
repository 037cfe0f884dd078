// Stand-in for the host app's dialog: a text over a left and a right button.
package com.dradelia.tech.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomDialog extends Dialog {
    public interface OnClickListener {
        void onClick(CustomDialog dialog, View view);
    }

    private final TextView contentView;
    private final Button leftBtn;
    private final Button rightBtn;

    public CustomDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = new TextView(activity);
        contentView.setPadding(48, 48, 48, 48);
        leftBtn = new Button(activity);
        rightBtn = new Button(activity);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.addView(leftBtn, new LinearLayout.LayoutParams(0, -2, 1));
        buttons.addView(rightBtn, new LinearLayout.LayoutParams(0, -2, 1));
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(contentView);
        root.addView(buttons);
        setContentView(root);
    }

    public void setContentText(String text) {
        contentView.setText(text);
    }

    public void setLeftBtnText(int stringId) {
        leftBtn.setText(stringId);
    }

    public void setRightBtnText(int stringId) {
        rightBtn.setText(stringId);
    }

    public void setLeftBtnListener(OnClickListener listener) {
        leftBtn.setOnClickListener(v -> listener.onClick(this, v));
    }

    public void setRightBtnListener(OnClickListener listener) {
        rightBtn.setOnClickListener(v -> listener.onClick(this, v));
    }
}
