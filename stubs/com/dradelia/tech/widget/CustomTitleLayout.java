// Stand-in for the host app's title bar: a title between a left and a right image button, each
// button's view id being its drawable id.
package com.dradelia.tech.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomTitleLayout extends LinearLayout {
    private final ImageView leftBtn;
    private final ImageView rightBtn;
    private final TextView titleView;

    public CustomTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        leftBtn = button(context);
        rightBtn = button(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.BLACK);
        addView(leftBtn);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(rightBtn);
    }

    private ImageView button(Context context) {
        ImageView button = new ImageView(context);
        button.setPadding(24, 24, 24, 24);
        button.setVisibility(INVISIBLE);
        return button;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLeftBtn(int drawableId) {
        show(leftBtn, drawableId);
    }

    public void setRightBtn(int drawableId) {
        show(rightBtn, drawableId);
    }

    private void show(ImageView button, int drawableId) {
        button.setImageResource(drawableId);
        button.setId(drawableId);
        button.setVisibility(VISIBLE);
    }

    /**
     * The listener hears the buttons.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        leftBtn.setOnClickListener(listener);
        rightBtn.setOnClickListener(listener);
    }
}
