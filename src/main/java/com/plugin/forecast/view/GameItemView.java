/*
 * Renders one play type of a match as a name row followed by up to four BetOptionItemView cells,
 * rebuilt from scratch on each setData call.
 */
package com.plugin.forecast.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.plugin.forecast.R;
import com.plugin.forecast.context.PluginContext;

import java.util.ArrayList;

import plugin.forecast.BetOption;
import plugin.forecast.MatchGame;

public class GameItemView extends LinearLayout {

    private TextView nameText;
    private LinearLayout gameLayout;
    private Context context;

    private MatchGame data;

    public GameItemView(Context context) {
        this(context, null);
    }

    public GameItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept so setData can build child cells with the same context this view received.
        this.context = context;

        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = PluginContext.getInstance().getInflater();
        View view = inflater.inflate(R.layout.item_game, this, true);
        nameText = view.findViewById(R.id.tv_game_name);
        gameLayout = view.findViewById(R.id.game_layout);
    }

    public void setData(MatchGame data) {
        if (data != null) {
            this.data = data;

            nameText.setText(this.data.getGameName());
            // getBets can return null when the JSON has no predictBet array; the guard below
            // handles that case.
            ArrayList<BetOption> options = this.data.getBets();

            // The previous cells go first, so a missing or empty bet list shows the name alone.
            gameLayout.removeAllViews();
            if (options == null || options.size() == 0) return;
            // Caps the row at four cells: a list of six options shows the first four, and a list
            // of two shows both.
            for (int i = 0, size = Math.min(options.size(), 4); i < size; i++) {
                // Each cell inflates its own layout, so repeated setData calls rebuild the child
                // views rather than reuse them.
                BetOptionItemView itemView = new BetOptionItemView(context);
                itemView.setData(options.get(i));
                gameLayout.addView(itemView);
            }
        }
    }
}
