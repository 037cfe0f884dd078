// Stand-in for the host app's empty or error view: an image, a line of tips and a button.
package com.dradelia.tech.refresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EmptyOrErrorView extends LinearLayout {
    private final ImageView imageView;
    private final TextView tipsView;
    private final Button button;

    public EmptyOrErrorView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setPadding(0, 48, 0, 48);
        imageView = new ImageView(context);
        imageView.setVisibility(GONE);
        tipsView = new TextView(context);
        button = new Button(context);
        button.setVisibility(GONE);
        addView(imageView);
        addView(tipsView);
        addView(button);
    }

    public void setTips(String tips) {
        tipsView.setText(tips);
    }

    public void setImageDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
        imageView.setVisibility(VISIBLE);
    }

    /**
     * A null text hides the button.
     */
    public void setBtnTips(String text, View.OnClickListener listener) {
        button.setVisibility(text == null ? GONE : VISIBLE);
        button.setText(text);
        button.setOnClickListener(listener);
    }
}
