/*
 * Shows up to four MatchGame entries in a RecyclerView, each as a GameItemView built from the
 * stored context and filled by setData on bind; setPredicts replaces the list and treats null or
 * empty as clearing it.
 */
package com.plugin.forecast.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.plugin.forecast.view.GameItemView;

import java.util.ArrayList;
import java.util.List;

import plugin.forecast.MatchGame;

public class MatchGamePredictsListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<MatchGame> predicts = new ArrayList<>();

    public MatchGamePredictsListAdapter(Context context) {
        this.context = context;
    }

    public void setPredicts(List<MatchGame> predicts) {
        this.predicts.clear();
        if(predicts != null && predicts.size() > 0) {
            this.predicts.addAll(predicts);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GameViewHolder(new GameItemView(context));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((GameItemView)holder.itemView).setData(predicts.get(position));
    }

    @Override
    public int getItemCount() {
        // Caps the row count at four, so with six predicts only the first four are bound and
        // onBindViewHolder never sees a later position.
        return Math.min(predicts.size(), 4);
    }

    class GameViewHolder extends RecyclerView.ViewHolder {

        public GameViewHolder(View itemView) {
            super(itemView);
        }
    }
}
