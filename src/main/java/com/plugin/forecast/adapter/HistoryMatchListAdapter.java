/*
 * Adapts a list of past SaleMatch records to a recycler list in which every row uses the single
 * view type bound to SaleMatchInfoViewCreator. setMatches copies the caller's list into the
 * adapter's own list and refreshes, and the base adapter reads rows through getItem and
 * getItemCount. onBindViewHolder runs the base binding, then for status-2 matches replaces the
 * score with "VS", attaches a per-row click listener, and shows a date header only on the first
 * row of each match day. Clicks on status-2 rows show the expire toast, and clicks on status-1
 * rows open the match detail screen.
 */
package com.plugin.forecast.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;

import com.dradelia.tech.widget.CustomToast;
import com.sydator.tech.recycler_creator.SimpleViewHolder;
import com.sydator.tech.recycler_creator.ViewCreatorAdapter;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.plugin.forecast.R;
import com.plugin.forecast.SaleMatchDetailActivity;

import java.util.ArrayList;

import plugin.forecast.ForecastUtils;
import plugin.forecast.SaleMatch;

public class HistoryMatchListAdapter extends ViewCreatorAdapter {

    private static final int MATCH_VIEW_TYPE = 0;

    private HistoryClickListener currentClickListener;

    private ArrayList<SaleMatch> matches = new ArrayList<>();

    public HistoryMatchListAdapter(@NonNull Activity activity) {
        super(activity);
        // Maps view type 0 to the creator by class name, so the base adapter builds every row
        // through SaleMatchInfoViewCreator.
        bindType(MATCH_VIEW_TYPE, SaleMatchInfoViewCreator.CLASS_NAME);
    }

    /**
     * Copies into the adapter's own list, so later changes to the caller's list don't alter the
     * rows; passing null just clears the list.
     */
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
        // Comes after the super call so these settings are applied last; rows of any other holder
        // type get only the base binding.
        if(holder instanceof SaleMatchInfoViewHolder) {
            SaleMatchInfoViewHolder saleMatchInfoViewHolder = (SaleMatchInfoViewHolder)holder;
            SaleMatch saleMatch = saleMatchInfoViewHolder.data;
            // Status-2 rows show "VS" with both penalty score views hidden, whatever scores the
            // match carries.
            if(saleMatch.getSaleStatus() == 2) {
                saleMatchInfoViewHolder.scoreView.setText("VS");
                saleMatchInfoViewHolder.scoreLeftView.setVisibility(View.GONE);
                saleMatchInfoViewHolder.scoreRightView.setVisibility(View.GONE);
            }
            currentClickListener = new HistoryClickListener(saleMatch);
            saleMatchInfoViewHolder.itemView.setOnClickListener(currentClickListener);
            // The header shows only when the day differs from the previous row's, so rows group
            // correctly only if the list is sorted by day; for example, days 3, 3, 4 show headers
            // at positions 0 and 2.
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

    private class HistoryClickListener implements View.OnClickListener {

        private SaleMatch match;

        private HistoryClickListener(SaleMatch match) {
            this.match = match;
        }

        @TransformedDCSDK
        @Override
        public void onClick(View view) {
            // Acts only when Monitor.onViewClick returns false; every path, including the early
            // returns, ends with Monitor.onViewClickEnd(null).
            if(!Monitor.onViewClick(view)) {
                if(match == null) {
                    Monitor.onViewClickEnd(null);
                    return;
                }
                // Statuses other than 1 and 2 do nothing on click.
                if(match.getSaleStatus() == 2) {
                    CustomToast.show(ForecastUtils.formatString(R.string.expire_tip));
                    Monitor.onViewClickEnd(null);
                    return;
                }
                else if(match.getSaleStatus() == 1) {
                    SaleMatchDetailActivity.openSaleMatch(match.getProductId());
                }
                Monitor.onViewClickEnd(null);
            }
            else {
                Monitor.onViewClickEnd(null);
            }
        }
    }
}
