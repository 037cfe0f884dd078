/*
 * Shows a plan's past matches in a list fed by the shared MatchHistoryStore. Both view creation
 * and each fragment start ask the store for history with the plan id taken from the arguments. The
 * fragment then paints whatever the store already holds. Whenever the store broadcasts
 * ACTION_REFRESH, the same update runs again. The store's failed and loaded flags decide the
 * list's footer state. The empty-view listener turns an error into a tip with a retry button, and
 * an empty result into a no-data notice.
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
import com.plugin.forecast.adapter.HistoryMatchListAdapter;

import plugin.forecast.ForecastUtils;
import plugin.forecast.MatchHistoryStore;

public class HistoryMatchListFragment extends BaseFragment {

    private View contentView;
    private LoadMoreRecyclerView recyclerView;
    private HistoryMatchListAdapter listAdapter;
    private MatchHistoryStore historyStore;
    private String planId;

    /**
     * Stores the id under "planId", the key onCreate reads back, so the id travels in the
     * fragment's arguments bundle rather than a field.
     */
    public static HistoryMatchListFragment newInstance(String planId) {
        HistoryMatchListFragment fragment = new HistoryMatchListFragment();
        Bundle args = new Bundle();
        args.putString("planId", planId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments planId stays null and is handed to the store as it is.
        if (getArguments() != null) {
            planId = getArguments().getString("planId");
        }
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container
            , Bundle savedInstanceState) {
        // The view hierarchy is cached in contentView. Later calls reuse it, so the adapter, the
        // listeners and the store reference are set up only on the first call.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_match_list, container, false);
            recyclerView = contentView.findViewById(R.id.recycler_view);
            historyStore = MatchHistoryStore.getInstance();
            recyclerView.setOnLoadMoreListener(new HistoryLoadMoreListener());
            recyclerView.setOnCreateEmptyViewListener(new HistoryEmptyViewListener());
            // The adapter is built from the inherited activity field, which PlanDetailActivity's
            // pager sets through setActivity right after creating this fragment.
            listAdapter = new HistoryMatchListAdapter(activity);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(listAdapter);
        }
        // The second argument is the same constant "1" in every request this fragment makes.
        historyStore.requestHistory(planId, "1");
        return contentView;
    }

    @Override
    protected void onFragmentStart() {
        super.onFragmentStart();
        // Requests fresh history and then paints the current store state at once, so cached
        // matches show before the refresh broadcast arrives.
        historyStore.requestHistory(planId, "1");
        update();
    }

    /**
     * The failed flag is checked before the loaded flag, so a store with both flags set shows the
     * load-failed footer. Only the loaded case pushes matches into the adapter. Otherwise the list
     * just ends its loading state.
     */
    private void update() {
        if (historyStore.failed) {
            recyclerView.finishWithLoadFailed();
        } else if (historyStore.loaded) {
            recyclerView.finishWithNoMoreData();
            listAdapter.setMatches(historyStore.getMatches());
        } else {
            recyclerView.finish();
        }
    }

    @Override
    protected void addFilters() {
        // Any ACTION_REFRESH broadcast from the store repaints the list through update. Returning
        // true reports the broadcast as handled.
        addFilter(MatchHistoryStore.ACTION_REFRESH, new BaseBroadcastFilter() {
            @Override
            public boolean onReceiver(@NonNull Bundle data) {
                update();
                return true;
            }
        });
    }

    private class HistoryLoadMoreListener implements OnLoadMoreListener {
        @Override
        public void onLoadMore(View view) {
        }
    }

    private class HistoryEmptyViewListener implements LoadMoreRecyclerView.OnCreateEmptyViewListener {
        private EmptyOrErrorView emptyView;

        @NonNull
        @Override
        public View onCreateEmptyView(@NonNull View view, boolean isError) {
            // Views of any other type are returned unchanged.
            if (view instanceof EmptyOrErrorView) {
                emptyView = (EmptyOrErrorView) view;
                if (isError) {
                    emptyView.setTips(ForecastUtils.formatString(R.string.net_error_tips));
                    emptyView.setBtnTips(ForecastUtils.formatString(R.string.refresh_again_tip)
                            , new View.OnClickListener() {
                        @Override
                        @TransformedDCSDK
                        public void onClick(View v) {
                            // When Monitor.onViewClick returns true the retry is skipped. Both
                            // branches end with onViewClickEnd.
                            if (Monitor.onViewClick(v)) {
                                Monitor.onViewClickEnd(null);
                            } else {
                                // The retry passes the same arguments as start and view creation.
                                // The list repaints on the next refresh broadcast.
                                historyStore.requestHistory(planId, "1");
                                Monitor.onViewClickEnd(null);
                            }
                        }
                    });
                } else {
                    // The empty-data case shows an image and a no-data tip, and passes no button
                    // text or listener.
                    emptyView.setImageDrawable(ForecastUtils.getDrawableById(R.drawable.logo_empty_data));
                    emptyView.setTips(ForecastUtils.formatString(R.string.no_data));
                    emptyView.setBtnTips(null, null);
                }
            }
            return view;
        }
    }

}
