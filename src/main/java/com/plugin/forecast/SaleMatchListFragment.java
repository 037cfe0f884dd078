/*
 * Shows the matches a plan currently has on sale, in a list fed by the shared PlanMatchStore. Each
 * fragment start requests matches for the plan id taken from the arguments, then paints the
 * store's present state. ACTION_REFRESH broadcasts from the store repaint the list. Unlike the
 * history tab, creating the view issues no request of its own. The store's failed and loaded flags
 * set the footer. The empty-view listener shows either an error with a retry button or a no-data
 * notice.
 */
package com.plugin.forecast;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradelia.tech.refresh.EmptyOrErrorView;
import com.sydator.tech.app.v7.BaseFragment;
import com.sydator.tech.content.BaseBroadcastFilter;
import com.sydator.tech.refresh.LoadMoreRecyclerView;
import com.sydator.tech.refresh.OnLoadMoreListener;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.plugin.forecast.adapter.SaleMatchListAdapter;

import plugin.forecast.ForecastUtils;
import plugin.forecast.PlanMatchStore;

public class SaleMatchListFragment extends BaseFragment {

    private View contentView;
    private LoadMoreRecyclerView recyclerView;
    private SaleMatchListAdapter listAdapter;
    private PlanMatchStore matchStore;
    private String planId;

    /**
     * Stores the id under "planId", the key onCreate reads back from the arguments.
     */
    public static SaleMatchListFragment newInstance(String planId) {
        SaleMatchListFragment fragment = new SaleMatchListFragment();
        Bundle args = new Bundle();
        args.putString("planId", planId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments planId stays null and is passed on to the store as it is.
        if (getArguments() != null) {
            planId = getArguments().getString("planId");
        }
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container
            , Bundle savedInstanceState) {
        // The view hierarchy is cached, so the adapter, the listeners and the store reference are
        // set up only the first time a view is requested.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_sale_match_list, container, false);
            recyclerView = contentView.findViewById(R.id.recycler_view);
            matchStore = PlanMatchStore.getInstance();
            recyclerView.setOnLoadMoreListener(new SaleListLoadMoreListener());
            recyclerView.setOnCreateEmptyViewListener(new SaleListEmptyViewListener());
            // The adapter is built from the activity that PlanDetailActivity's pager sets through
            // setActivity right after creating this fragment.
            listAdapter = new SaleMatchListAdapter(activity);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(listAdapter);
        }
        return contentView;
    }

    @Override
    protected void onFragmentStart() {
        super.onFragmentStart();
        // Requests fresh matches, then paints the cached state at once. The same constant "1" is
        // passed on every call.
        matchStore.requestMatches(planId, "1");
        update();
    }

    /**
     * The failed flag is checked first, so failed plus loaded still shows the error footer. Only
     * the loaded case hands matches to the adapter. Otherwise the list just ends its loading
     * state.
     */
    private void update() {
        if (matchStore.failed) {
            recyclerView.finishWithLoadFailed();
        } else if (matchStore.loaded) {
            recyclerView.finishWithNoMoreData();
            listAdapter.setMatches(matchStore.getMatches());
        } else {
            recyclerView.finish();
        }
    }

    @Override
    protected void addFilters() {
        // Any ACTION_REFRESH broadcast from the store repaints the list through update.
        addFilter(PlanMatchStore.ACTION_REFRESH, new BaseBroadcastFilter() {
            @Override
            public boolean onReceiver(@NonNull Bundle data) {
                update();
                return true;
            }
        });
    }

    private class SaleListLoadMoreListener implements OnLoadMoreListener {
        @Override
        public void onLoadMore(View view) {
        }
    }

    private class SaleListEmptyViewListener implements LoadMoreRecyclerView.OnCreateEmptyViewListener {
        private EmptyOrErrorView emptyView;

        @NonNull
        @Override
        public View onCreateEmptyView(@NonNull View view, boolean isError) {
            // Views of any other type are returned unchanged.
            if (view instanceof EmptyOrErrorView) {
                emptyView = (EmptyOrErrorView) view;
                // An error shows the network tip with a retry button. An empty result shows an
                // image and a no-data tip with no button text or listener.
                if (isError) {
                    emptyView.setTips(ForecastUtils.formatString(R.string.net_error_tips));
                    emptyView.setBtnTips(ForecastUtils.formatString(R.string.refresh_again_tip)
                            , new View.OnClickListener() {
                        @Override
                        @TransformedDCSDK
                        public void onClick(View v) {
                            if (Monitor.onViewClick(v)) {
                                Monitor.onViewClickEnd(null);
                            } else {
                                // Retry sends the same arguments as start. The list updates on
                                // the next broadcast.
                                matchStore.requestMatches(planId, "1");
                                Monitor.onViewClickEnd(null);
                            }
                        }
                    });
                } else {
                    emptyView.setImageDrawable(ForecastUtils.getDrawableById(R.drawable.logo_empty_data));
                    emptyView.setTips(ForecastUtils.formatString(R.string.no_data));
                    emptyView.setBtnTips(null, null);
                }
            }
            return view;
        }
    }

}
