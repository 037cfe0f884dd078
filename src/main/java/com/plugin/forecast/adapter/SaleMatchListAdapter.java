/*
 * Adapts a list of purchasable SaleMatch records to a recycler list whose rows are all built by
 * SaleMatchInfoViewCreator, and turns row clicks into login, detail or payment steps. setMatches
 * copies the caller's list and refreshes. onBindViewHolder runs the base binding, then forces the
 * "VS" display, attaches a per-row click listener and shows a date header on the first row of each
 * match day. A click on a status-0 match leads to startPayment, which packs price, product id and
 * display name into a Bundle for the "pay" URI, sometimes after a confirmation dialog governed by
 * a CustomPreference flag.
 */
package com.plugin.forecast.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.dradelia.tech.widget.CustomDialog;
import com.dradelia.tech.widget.CustomToast;
import com.sydator.tech.recycler_creator.SimpleViewHolder;
import com.sydator.tech.recycler_creator.ViewCreatorAdapter;
import com.sydator.tech.service.AccountInfoService;
import com.sydator.tech.utils.CustomPreference;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.plugin.forecast.PlanDetailActivity;
import com.plugin.forecast.R;
import com.plugin.forecast.SaleMatchDetailActivity;

import java.util.ArrayList;

import plugin.forecast.ForecastUtils;
import plugin.forecast.SaleMatch;

public class SaleMatchListAdapter extends ViewCreatorAdapter {

    private static final int MATCH_VIEW_TYPE = 0;

    private ArrayList<SaleMatch> matches = new ArrayList<>();

    private SaleMatchClickListener currentClickListener;

    /**
     * Kept to build the confirmation dialog and to read the plan title when the host screen is a
     * PlanDetailActivity.
     */
    private Activity activity;

    public SaleMatchListAdapter(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
        bindType(MATCH_VIEW_TYPE, SaleMatchInfoViewCreator.CLASS_NAME);
    }

    public void setMatches(ArrayList<SaleMatch> matches) {
        this.matches.clear();
        if(matches != null) {
            this.matches.addAll(matches);
        }
        this.notifyDataSetChanged();
    }

    @Override
    protected Object getItem(int position) {
        return matches.get(position);
    }

    @Override
    public int getItemCount() {
        return matches.size();
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if(holder instanceof SaleMatchInfoViewHolder) {
            SaleMatchInfoViewHolder saleMatchInfoViewHolder = (SaleMatchInfoViewHolder)holder;
            SaleMatch saleMatch = saleMatchInfoViewHolder.data;
            // Set after the super call, so every row here shows "VS" with penalty scores hidden,
            // whatever the match's status.
            saleMatchInfoViewHolder.scoreView.setText("VS");
            saleMatchInfoViewHolder.scoreLeftView.setVisibility(View.GONE);
            saleMatchInfoViewHolder.scoreRightView.setVisibility(View.GONE);
            currentClickListener = new SaleMatchClickListener(saleMatch);
            saleMatchInfoViewHolder.itemView.setOnClickListener(currentClickListener);
            // Uses the same date header rule as the history list: a header at position 0 and
            // wherever the match day differs from the previous row's.
            if(position == 0) {
                saleMatchInfoViewHolder.dateView.setVisibility(View.VISIBLE);
                saleMatchInfoViewHolder.dateView.setText(saleMatch.getMatchDate() + " " + ForecastUtils.getDayLabel(saleMatch.getMatchDay()));
            }
            else {
                SaleMatch lastMatch = matches.get(position - 1);
                if(saleMatch.getMatchDay() == lastMatch.getMatchDay()) {
                    saleMatchInfoViewHolder.dateView.setVisibility(View.GONE);
                }
                else {
                    saleMatchInfoViewHolder.dateView.setVisibility(View.VISIBLE);
                    saleMatchInfoViewHolder.dateView.setText(saleMatch.getMatchDate() + " " + ForecastUtils.getDayLabel(saleMatch.getMatchDay()));
                }
            }
        }
    }

    private void startPayment(SaleMatch saleMatch) {
        Bundle bundle = new Bundle();
        bundle.putString("amount", saleMatch.getPrice());
        bundle.putString("productId", saleMatch.getProductId());
        // The plan title is read only when the host is a PlanDetailActivity, and a title that
        // ForecastUtils.notEmpty rejects falls back to the plain name; for example, title "Cup"
        // with teams A and B gives "Cup-A VS B", otherwise "A VS B".
        String planTitle = activity instanceof PlanDetailActivity ? ((PlanDetailActivity)activity).title : null;
        if(activity instanceof PlanDetailActivity && ForecastUtils.notEmpty(planTitle)) {
            bundle.putString("matchName", planTitle + "-" + saleMatch.getHostName() + " VS " + saleMatch.getGuestName());
        }
        else {
            bundle.putString("matchName", saleMatch.getHostName() + " VS " + saleMatch.getGuestName());
        }
        // The back URI embeds this match's product id.
        bundle.putString("backUri", "dradelia://sale_match?productId=" + saleMatch.getProductId());
        ForecastUtils.openUri("pay", bundle);
    }

    /**
     * Set with the other field initializers before the constructor body runs; holds the
     * need_show_plan_dialog flag that the dialog and the click listener share.
     */
    private final CustomPreference preferences = CustomPreference.get();

    /**
     * Does nothing when there is no activity. Cancel only dismisses the dialog; continue stores
     * false under need_show_plan_dialog, dismisses, then starts payment, so later clicks skip the
     * dialog and pay directly.
     */
    private void showPlanDialog(final SaleMatch saleMatch) {
        if(activity != null) {
            final CustomDialog customDialog = new CustomDialog(activity);
            customDialog.setContentText(ForecastUtils.formatString(R.string.dialog_content));
            customDialog.setLeftBtnText(R.string.cancel);
            customDialog.setRightBtnText(R.string.continue_to_buy);
            customDialog.setLeftBtnListener(new CustomDialog.OnClickListener() {
                @Override
                public void onClick(CustomDialog dialog, View view) {
                    Monitor.dismissDialog(dialog);
                }
            });
            customDialog.setRightBtnListener(new CustomDialog.OnClickListener() {
                @Override
                public void onClick(CustomDialog dialog, View view) {
                    preferences.put("need_show_plan_dialog", false);
                    Monitor.dismissDialog(dialog);
                    startPayment(saleMatch);
                }
            });
            Monitor.showDialog(customDialog);
        }
    }

    private class SaleMatchClickListener implements View.OnClickListener {

        private SaleMatch match;

        private SaleMatchClickListener(SaleMatch match) {
            this.match = match;
        }

        @TransformedDCSDK
        @Override
        public void onClick(View view) {
            // Acts only when Monitor.onViewClick returns false; each path, including the early
            // returns, ends with Monitor.onViewClickEnd(null).
            if(!Monitor.onViewClick(view)) {
                if(match == null) {
                    Monitor.onViewClickEnd(null);
                    return;
                }
                // Expiry is checked before login, so an expired match shows the toast even to a
                // logged-out user; a logged-out user on any other status is sent to login instead.
                if(match.getSaleStatus() == 2) {
                    CustomToast.show(ForecastUtils.formatString(R.string.expire_tip));
                    Monitor.onViewClickEnd(null);
                    return;
                }
                if(!AccountInfoService.isLogin()) {
                    AccountInfoService.login();
                    Monitor.onViewClickEnd(null);
                    return;
                }
                else if(match.getSaleStatus() == 1) {
                    SaleMatchDetailActivity.openSaleMatch(match.getProductId());
                    Monitor.onViewClickEnd(null);
                    return;
                }
                // For status 0 the time checks run in order: if the sale end time has passed, the
                // expire toast shows; else a non-zero JC end time that has passed leads to the
                // dialog while the flag is true (default true), or straight to payment; else
                // payment. A JC end time of 0 skips that branch.
                long currentTime = System.currentTimeMillis();
                if(match.getSaleStatus() == 0) {
                    if(match.getSaleEndTime() <= currentTime) {
                        CustomToast.show(ForecastUtils.formatString(R.string.expire_tip));
                    }
                    else if( match.getJcEndTime() != 0L && match.getJcEndTime() <= currentTime ) {
                        if((Boolean)preferences.get("need_show_plan_dialog", true)) {
                            showPlanDialog(match);
                        }
                        else {
                            startPayment(match);
                        }
                    } else {
                        startPayment(match);
                    }
                }
                Monitor.onViewClickEnd(null);
            }
            else {
                Monitor.onViewClickEnd(null);
            }
        }
    }
}
