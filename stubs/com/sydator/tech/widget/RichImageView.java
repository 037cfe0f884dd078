// Stand-in for the host app's image view: optionally clipped to a circle, with a crop type.
package com.sydator.tech.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

public class RichImageView extends ImageView {
    private static final ScaleType[] CROP_TYPES = {ScaleType.FIT_CENTER, ScaleType.CENTER_INSIDE, ScaleType.CENTER_CROP};

    public RichImageView(Context context) {
        super(context);
    }

    public RichImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCircleImageEnable(boolean enable) {
        setOutlineProvider(!enable ? ViewOutlineProvider.BACKGROUND : new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        setClipToOutline(enable);
    }

    public void setCropType(int cropType) {
        setScaleType(CROP_TYPES[cropType]);
    }
}
