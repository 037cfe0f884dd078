/*
 * Renders one betting option as a cell: name and odds text, plus a background and text color
 * chosen by the option's status. A badge shows only for options whose tag equals the localized
 * first-choice string. GameItemView creates these cells and calls setData once per cell. All
 * drawables, colors and strings come through ForecastUtils and the plugin's shared context, not
 * this view's own context.
 */
package com.plugin.forecast.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.plugin.forecast.R;
import com.plugin.forecast.context.PluginContext;

import plugin.forecast.BetOption;
import plugin.forecast.ForecastUtils;

public class BetOptionItemView extends LinearLayout {

    private TextView titleText;
    private TextView oddsText;
    private TextView tagText;
    private LinearLayout tagLayout;
    private FrameLayout rootLayout;

    private BetOption data;

    public BetOptionItemView(Context context) {
        this(context, null);
    }

    public BetOptionItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BetOptionItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    /**
     * Uses PluginContext's inflater rather than one from the constructor context. With
     * attachToRoot true, the layout is added under this view and the returned view is this one, so
     * the lookups below search its children.
     */
    private void initViews() {
        LayoutInflater inflater = PluginContext.getInstance().getInflater();
        View view = inflater.inflate(R.layout.item_bet_option, this, true);
        titleText = view.findViewById(R.id.tv_name);
        oddsText = view.findViewById(R.id.tv_odds);
        tagText = view.findViewById(R.id.tv_tag);
        tagLayout = view.findViewById(R.id.tag_layout);
        rootLayout = view.findViewById(R.id.root_layout);
    }

    public void setData(BetOption data) {
        // A null option is ignored, leaving whatever the previous call displayed.
        if (data != null) {
            this.data = data;

            titleText.setText(this.data.getName());
            oddsText.setText(this.data.getOdds());
            int status = this.data.getStatus();
            // Status 1 and any unlisted value give the red fill; that includes 0, the default when
            // the JSON omits "hit". Status 2 is red with a border, and status 3 turns the
            // background and both texts grey.
            switch (status) {
                case 1:
                    rootLayout.setBackground(ForecastUtils.getDrawableById(R.drawable.bg_red));
                    titleText.setTextColor(ForecastUtils.getColorById(R.color.custom_red));
                    oddsText.setTextColor(ForecastUtils.getColorById(R.color.custom_red));
                    break;
                case 2:
                    rootLayout.setBackground(ForecastUtils.getDrawableById(R.drawable.bg_red_with_border));
                    titleText.setTextColor(ForecastUtils.getColorById(R.color.custom_red));
                    oddsText.setTextColor(ForecastUtils.getColorById(R.color.custom_red));
                    break;
                case 3:
                    rootLayout.setBackground(ForecastUtils.getDrawableById(R.drawable.bg_grey_with_border));
                    titleText.setTextColor(ForecastUtils.getColorById(R.color.gray_be));
                    oddsText.setTextColor(ForecastUtils.getColorById(R.color.gray_be));
                    break;
                default:
                    rootLayout.setBackground(ForecastUtils.getDrawableById(R.drawable.bg_red));
                    titleText.setTextColor(ForecastUtils.getColorById(R.color.custom_red));
                    oddsText.setTextColor(ForecastUtils.getColorById(R.color.custom_red));
                }

            // getTag returns "" for a missing tag, so this call cannot hit null. The comparison is
            // against the string resource's current text, so only an exact match shows the badge.
            if (this.data.getTag().equals(ForecastUtils.formatString(R.string.first_choice))){
                // The badge icon follows the same status split: grey only for status 3, red for
                // every other status.
                switch (status) {
                    default:
                    case 1:
                    case 2:
                        tagLayout.setBackground(ForecastUtils.getDrawableById(R.drawable.icon_recommend_red));
                        break;
                    case 3:
                        tagLayout.setBackground(ForecastUtils.getDrawableById(R.drawable.icon_recommend_grey));
                        break;
                }

                tagLayout.setVisibility(VISIBLE);
                tagText.setText(ForecastUtils.formatString(R.string.first_choice));
            } else {
                tagLayout.setVisibility(GONE);
            }

        }
    }
}
