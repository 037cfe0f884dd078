/*
 * Holds the child views of one sale match row. SaleMatchInfoViewCreator.createHolder assigns them
 * from the inflated layout, and the creator and adapters read them when binding; the match itself
 * sits in the data field inherited from SimpleViewHolder<SaleMatch>.
 */
package com.plugin.forecast.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sydator.tech.recycler_creator.SimpleViewHolder;
import com.sydator.tech.widget.RichImageView;

import plugin.forecast.SaleMatch;

public class SaleMatchInfoViewHolder extends SimpleViewHolder<SaleMatch> {

    public TextView dateView;

    public TextView matchCodeView;

    public TextView deadlineView;

    public TextView hostNameView;

    public TextView visitNameView;

    public TextView scoreView;

    public TextView scoreLeftView;

    public TextView scoreRightView;

    public TextView orderView;

    public TextView expireView;

    public TextView enterView;

    public RichImageView hostLogoView;

    public RichImageView visitLogoView;

    /**
     * Hidden by bindData whenever hitView shows a hit or miss badge.
     */
    public FrameLayout orderLayout;

    public View hitView;

    public SaleMatchInfoViewHolder(Activity activity, View itemView) {
        super(activity, itemView);
    }
}
