/*
 * Builds and fills the row view for one SaleMatch, for the sale and history list adapters.
 * createHolder inflates the row layout, stores each child view in a SaleMatchInfoViewHolder and
 * tags the root view with that holder; the framework hooks onCreateViewHolder, onBindView and
 * onBindImageInfo delegate to createHolder, bindData and bindImages. bindData uses the match's AI
 * status to choose between a hit or miss badge and the order area, uses the sale status to choose
 * the order text, and then fills the penalty and total score texts. bindImages loads both team
 * logos.
 */
package com.plugin.forecast.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sydator.tech.image.ImageAgent;
import com.sydator.tech.recycler_creator.SimpleViewHolder;
import com.sydator.tech.recycler_creator.ViewCreator;
import com.sydator.tech.utils.ViewUtils;
import com.sydator.tech.widget.RichImageView;
import com.plugin.forecast.R;
import com.plugin.forecast.context.PluginContext;

import plugin.forecast.ForecastUtils;
import plugin.forecast.SaleMatch;

public class SaleMatchInfoViewCreator extends ViewCreator<SaleMatchInfoViewHolder> {

    /**
     * The key that the list adapters pass to bindType to select this creator.
     */
    public static final String CLASS_NAME = SaleMatchInfoViewCreator.class.getName();

    /**
     * Taken from the PluginContext singleton when the creator is constructed, not from the
     * activity passed to createHolder.
     */
    private final LayoutInflater inflater = PluginContext.getInstance().getInflater();

    @Override
    public boolean onBindImageInfo(@NonNull SimpleViewHolder holder, boolean isDark) {
        return bindImages((SaleMatchInfoViewHolder) holder, isDark);
    }

    @Override
    public void onBindView(@NonNull SimpleViewHolder holder) {
        bindData((SaleMatchInfoViewHolder) holder);
    }

    @NonNull
    @Override
    public SimpleViewHolder onCreateViewHolder(@NonNull Activity activity, @NonNull ViewGroup parent) {
        return createHolder(activity, parent);
    }

    @NonNull
    public SaleMatchInfoViewHolder createHolder(@NonNull Activity activity, @NonNull ViewGroup parent) {
        // attachToRoot is false, so the RecyclerView, not the inflater, adds the row to parent.
        View view = inflater.inflate(R.layout.item_match, parent, false);
        SaleMatchInfoViewHolder viewHolder = new SaleMatchInfoViewHolder(activity, view);
        viewHolder.dateView = view.findViewById(R.id.tv_date);
        viewHolder.matchCodeView = view.findViewById(R.id.tv_match_code);
        viewHolder.deadlineView = view.findViewById(R.id.tv_deadline);
        viewHolder.hostNameView = view.findViewById(R.id.tv_host_name);
        viewHolder.visitNameView = view.findViewById(R.id.tv_visit_name);
        viewHolder.scoreView = view.findViewById(R.id.tv_score);
        viewHolder.scoreLeftView = view.findViewById(R.id.tv_score_left);
        viewHolder.scoreRightView = view.findViewById(R.id.tv_score_right);
        viewHolder.orderView = view.findViewById(R.id.tv_order);
        viewHolder.expireView = view.findViewById(R.id.tv_expire);
        viewHolder.enterView = view.findViewById(R.id.tv_enter);
        viewHolder.hostLogoView = view.findViewById(R.id.iv_host_logo);
        viewHolder.visitLogoView = view.findViewById(R.id.iv_visit_logo);
        viewHolder.orderLayout = view.findViewById(R.id.order_layout);
        viewHolder.hitView = view.findViewById(R.id.hit);
        // Tags the root view with the holder under the holder's class key, so code that has only
        // the view can find its holder.
        ViewUtils.setTag(view, SaleMatchInfoViewHolder.class, viewHolder);
        return viewHolder;
    }

    public void bindData(@NonNull SaleMatchInfoViewHolder holder) {
        // Reads the match from holder.data, so data must be assigned before binding.
        SaleMatch saleMatch = holder.data;
        holder.hostNameView.setText(saleMatch.getHostName());
        holder.visitNameView.setText(saleMatch.getGuestName());
        holder.matchCodeView.setText(saleMatch.getMatchCode());
        holder.deadlineView.setText(saleMatch.getSaleEndTimeText() + "截止");
        holder.matchCodeView.setText(saleMatch.getWeekdayLabel());
        // AI status 2 or 3 shows the hit or miss badge and hides the whole order area, so the sale
        // status changes nothing on those rows.
        if(saleMatch.getAiStatus() == 2) {//预测命中
            holder.hitView.setVisibility(View.VISIBLE);
            holder.hitView.setBackground(ForecastUtils.getDrawableById(R.drawable.logo_hit));
            holder.orderLayout.setVisibility(View.GONE);
        }
        else if(saleMatch.getAiStatus() == 3) {//预测未命中
            holder.hitView.setVisibility(View.VISIBLE);
            holder.hitView.setBackground(ForecastUtils.getDrawableById(R.drawable.logo_miss));
            holder.orderLayout.setVisibility(View.GONE);
        }
        else {
            holder.hitView.setVisibility(View.GONE);
            holder.orderLayout.setVisibility(View.VISIBLE);
            if(saleMatch.getSaleStatus() == 0) {//立即预约
                holder.orderView.setVisibility(View.VISIBLE);
                holder.enterView.setVisibility(View.GONE);
                holder.expireView.setVisibility(View.GONE);
                String price = saleMatch.getPrice();
                // Drops the fractional part for display: a price of "12.50" becomes "12", while
                // "8" stays unchanged.
                if(price.contains(".")) {
                    price = price.substring(0, price.indexOf("."));
                }
                holder.orderView.setText(price + "球币  " + ForecastUtils.formatString(R.string.immediate_order));
            }
            else if(saleMatch.getSaleStatus() == 1) {//已购买
                holder.orderView.setVisibility(View.GONE);
                holder.enterView.setVisibility(View.VISIBLE);
                holder.expireView.setVisibility(View.GONE);
            }
            else if(saleMatch.getSaleStatus() == 2) {//已过期
                holder.orderView.setVisibility(View.GONE);
                holder.enterView.setVisibility(View.GONE);
                holder.expireView.setVisibility(View.VISIBLE);
            }
        }
        holder.scoreView.setVisibility(View.VISIBLE);
        // A first element above -1 means penalty scores exist; for example, [4, 3] shows "(4)" and
        // "(3)" beside the main score, while -1 hides both views.
        int[] scores = saleMatch.getPenaltyScores();
        if( scores[0] > -1 ) {
            holder.scoreLeftView.setVisibility(View.VISIBLE);
            holder.scoreRightView.setVisibility(View.VISIBLE);
            holder.scoreLeftView.setText("(" + scores[0] + ")");
            holder.scoreRightView.setText("(" + scores[1] + ")");
        }
        else {
            holder.scoreLeftView.setVisibility(View.GONE);
            holder.scoreRightView.setVisibility(View.GONE);
        }
        // Applies the same check to the total score: [1, 1] gives "1 : 1", and -1 in the first
        // slot gives "VS".
        scores = saleMatch.getTotalScore();
        if(scores[0] > -1) {
            holder.scoreView.setText(scores[0] + " : " + scores[1]);
        }
        else {
            holder.scoreView.setText("VS");
        }
    }

    @SuppressWarnings("WeakerAccess")
    public boolean bindImages(@NonNull SaleMatchInfoViewHolder holder, boolean isDark) {
        SaleMatch saleMatch = holder.data;
        int defaultLogoId = R.drawable.logo_team;
        // Both logos use logo_team as the placeholder and error image, and isDark is passed to
        // setNoLoadOrNoChange for each request.
        ImageAgent.load(saleMatch.getHostLogo())
                .setPlaceholderResId(defaultLogoId)
                .setErrorResId(defaultLogoId)
                .setNoLoadOrNoChange(isDark)
                .setImageView(holder.hostLogoView)
                .fetch();
        ImageAgent.load(saleMatch.getGuestLogo())
                .setPlaceholderResId(defaultLogoId)
                .setErrorResId(defaultLogoId)
                .setNoLoadOrNoChange(isDark)
                .setImageView(holder.visitLogoView)
                .fetch();
        // Always reports true to onBindImageInfo, whatever the loads do.
        return true;
    }
}
