/*
 * Shows one sold match: both teams with their logos, the match state or score, and a list of game
 * predictions. openSaleMatch launches it with a product id, and onCreate finishes when that id is
 * empty. Otherwise onCreate wires the views and creates a MatchDetailStore of its own. onStart
 * asks that store for the detail and paints what it holds, and each ACTION_REFRESH broadcast
 * paints again. updateView chooses the visible header views from the match status and fills the
 * list from the detail's games, falling back to the store's failed flag.
 */
package com.plugin.forecast;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.dradelia.tech.refresh.EmptyOrErrorView;
import com.dradelia.tech.widget.CustomTitleLayout;
import com.sydator.tech.app.v7.BaseActivity;
import com.sydator.tech.content.BaseBroadcastFilter;
import com.sydator.tech.image.ImageAgent;
import com.sydator.tech.refresh.LoadMoreRecyclerView;
import com.sydator.tech.refresh.OnLoadMoreListener;
import com.sydator.tech.widget.RichImageView;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.plugin.forecast.adapter.MatchGamePredictsListAdapter;

import plugin.forecast.ForecastUtils;
import plugin.forecast.MatchDetail;
import plugin.forecast.MatchDetailStore;

public class SaleMatchDetailActivity extends BaseActivity implements View.OnClickListener {

    private CustomTitleLayout titleLayout;
    /**
     * Created fresh in onCreate for each activity, unlike the shared getInstance stores used by
     * the plan screens.
     */
    private MatchDetailStore matchStore;
    private TextView hostNameView;
    private TextView visitNameView;
    private RichImageView hostLogoView;
    private RichImageView visitLogoView;
    private TextView matchTimeView;
    private TextView leagueNameView;
    private TextView matchStateView;
    private TextView allScoreView;
    private TextView halfScoreView;
    private TextView scoreView;
    private TextView leftScoreView;
    private TextView rightScoreView;
    private LoadMoreRecyclerView recyclerView;
    private String productId;
    private MatchGamePredictsListAdapter listAdapter;
    private MatchDetail matchInfo;

    /**
     * Puts the id under "productId", the extra onCreate reads back. The screen is opened through
     * ForecastUtils.openUri with the "sale_match" route.
     */
    public static void openSaleMatch(String productId) {
        Bundle args = new Bundle();
        args.putString("productId", productId);
        ForecastUtils.openUri("sale_match", args);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_match_detail);
        Intent intent = getIntent();
        if (intent != null) {
            productId = intent.getStringExtra("productId");
        }
        // An empty or missing id finishes the activity before any view or store is set up.
        if (ForecastUtils.isEmpty(productId)) {
            finish();
        } else {
            titleLayout = findViewById(R.id.title_layout);
            titleLayout.setLeftBtn(R.drawable.icon_back);
            titleLayout.setOnClickListener(this);
            titleLayout.setTitle(ForecastUtils.formatString(R.string.recommend_detail));
            hostNameView = findViewById(R.id.tv_host_name);
            visitNameView = findViewById(R.id.tv_visit_name);
            hostLogoView = findViewById(R.id.iv_host_logo);
            visitLogoView = findViewById(R.id.iv_visit_logo);
            hostLogoView.setCircleImageEnable(true);
            visitLogoView.setCircleImageEnable(true);
            allScoreView = findViewById(R.id.tv_all_score);
            leftScoreView = findViewById(R.id.tv_score_left);
            rightScoreView = findViewById(R.id.tv_score_right);
            matchTimeView = findViewById(R.id.tv_match_time);
            halfScoreView = findViewById(R.id.tv_half_score);
            scoreView = findViewById(R.id.tv_score);
            matchStateView = findViewById(R.id.tv_match_state);
            leagueNameView = findViewById(R.id.tv_league_name);
            recyclerView = findViewById(R.id.recycler_view);
            // Games are loaded all at once, so the load-more listener takes no action.
            recyclerView.setOnLoadMoreListener(new DetailLoadMoreListener());
            recyclerView.setOnCreateEmptyViewListener(new DetailEmptyViewListener());
            listAdapter = new MatchGamePredictsListAdapter(this);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(listAdapter);
            // The store exists only when the product id is present, and onStart and updateView use
            // it without a null check.
            matchStore = new MatchDetailStore();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start re-requests the detail and then paints the cached copy, so returning to the
        // screen refreshes it.
        matchStore.requestDetail(productId);
        updateView();
    }

    /**
     * Does nothing until the store holds a detail. Statuses 2, 3 and 5 show only the state text
     * through showStateOnly. Status 6 shows scores. Any other status shows the match time and the
     * league and round line.
     */
    private void updateView() {
        matchInfo = matchStore.getDetail();
        if (matchInfo != null) {
            hostNameView.setText(matchInfo.getHostName());
            visitNameView.setText(matchInfo.getGuestName());
            ImageAgent.load(matchInfo.getHostLogo())
                    .setPlaceholderDrawable(ForecastUtils.getDrawableById(R.drawable.logo_team))
                    .setErrorDrawable(ForecastUtils.getDrawableById(R.drawable.logo_team))
                    .setImageView(hostLogoView)
                    .fetch();
            ImageAgent.load(matchInfo.getGuestLogo())
                    .setPlaceholderDrawable(ForecastUtils.getDrawableById(R.drawable.logo_team))
                    .setErrorDrawable(ForecastUtils.getDrawableById(R.drawable.logo_team))
                    .setImageView(visitLogoView)
                    .fetch();
            /**
             * 2:取消,3:推迟,5:暂停
             */
            if (matchInfo.getMatchStatus() == 2) {
                matchStateView.setText(ForecastUtils.formatString(R.string.match_cancel));
                showStateOnly();
            } else if (matchInfo.getMatchStatus() == 3) {
                matchStateView.setText(ForecastUtils.formatString(R.string.match_delay));
                showStateOnly();
            } else if (matchInfo.getMatchStatus() == 5) {
                matchStateView.setText(ForecastUtils.formatString(R.string.match_interrupt));
                showStateOnly();
            } else if (matchInfo.getMatchStatus() == 6) {
                // The score is read as a pair. A first value of -1 or lower means there is no
                // score, and the time and league line is shown instead. For example, {2, 1} shows
                // "2 : 1" along with the full-time and half-time lines.
                int[] scores = matchInfo.getTotalScore();
                if (scores[0] > -1) {
                    allScoreView.setVisibility(View.VISIBLE);
                    allScoreView.setText(scores[0] + " : " + scores[1]);
                    matchTimeView.setVisibility(View.GONE);
                    leagueNameView.setVisibility(View.GONE);
                    scoreView.setVisibility(View.VISIBLE);
                    halfScoreView.setVisibility(View.VISIBLE);
                    scoreView.setText("90分钟 " + matchInfo.getScore());
                    halfScoreView.setText("半场 " + matchInfo.getHalfScore());
                } else {
                    allScoreView.setVisibility(View.GONE);
                    matchTimeView.setVisibility(View.VISIBLE);
                    leagueNameView.setVisibility(View.VISIBLE);
                    halfScoreView.setVisibility(View.GONE);
                    scoreView.setVisibility(View.GONE);
                    matchTimeView.setText(matchInfo.getMatchTimeText());
                    // Joins the league name and round name with a single space.
                    leagueNameView.setText(matchInfo.getLeagueName() + " " + matchInfo.getRoundName());
                }
                // Penalty scores follow the same -1 rule. For example, {4, 3} shows "(4)" and
                // "(3)" in the left and right score views; otherwise both views are hidden.
                int[] pScores = matchInfo.getPenaltyScores();
                if (pScores[0] > -1) {
                    leftScoreView.setVisibility(View.VISIBLE);
                    rightScoreView.setVisibility(View.VISIBLE);
                    leftScoreView.setText("(" + pScores[0] + ")");
                    rightScoreView.setText("(" + pScores[1] + ")");
                } else {
                    leftScoreView.setVisibility(View.GONE);
                    rightScoreView.setVisibility(View.GONE);
                }
            } else {
                // Every score view is hidden, and only the match time and the league and round
                // line remain visible.
                allScoreView.setVisibility(View.GONE);
                halfScoreView.setVisibility(View.GONE);
                scoreView.setVisibility(View.GONE);
                leftScoreView.setVisibility(View.GONE);
                rightScoreView.setVisibility(View.GONE);
                matchTimeView.setVisibility(View.VISIBLE);
                leagueNameView.setVisibility(View.VISIBLE);
                matchTimeView.setText(matchInfo.getMatchTimeText());
                leagueNameView.setText(matchInfo.getLeagueName() + " " + matchInfo.getRoundName());
            }
            // Games are checked before the failed flag, so a detail that has games is listed even
            // if failed is set. With no games, failed picks the error footer, and otherwise the
            // list just ends its loading state.
            if (matchInfo.getGames() != null && matchInfo.getGames().size() > 0) {
                recyclerView.finishWithNoMoreData();
                listAdapter.setPredicts(matchInfo.getGames());
            } else {
                if (matchStore.failed) {
                    recyclerView.finishWithLoadFailed();
                } else {
                    recyclerView.finish();
                }
            }
        }
    }

    /**
     * Shows the state text and hides every score, time and league view, leaving the team names and
     * logos as they are.
     */
    public void showStateOnly() {
        matchStateView.setVisibility(View.VISIBLE);
        allScoreView.setVisibility(View.GONE);
        halfScoreView.setVisibility(View.GONE);
        leftScoreView.setVisibility(View.GONE);
        rightScoreView.setVisibility(View.GONE);
        leagueNameView.setVisibility(View.GONE);
        matchTimeView.setVisibility(View.GONE);
        scoreView.setVisibility(View.GONE);
    }

    @Override
    protected void addFilters() {
        // Any ACTION_REFRESH broadcast repaints the whole screen through updateView.
        addFilter(MatchDetailStore.ACTION_REFRESH, new BaseBroadcastFilter() {
            @Override
            public boolean onReceiver(@NonNull Bundle data) {
                updateView();
                return true;
            }
        });
    }

    @Override
    @TransformedDCSDK
    public void onClick(View v) {
        // When Monitor.onViewClick returns true the button action is skipped. Both branches end
        // with onViewClickEnd.
        if (Monitor.onViewClick(v)) {
            Monitor.onViewClickEnd(null);
        } else {
            switch (v.getId()) {
                // Only the back button, matched by the drawable id passed to setLeftBtn, has an
                // action.
                case R.drawable.icon_back:
                    finish();
                    break;
                default:
                    break;
            }
            Monitor.onViewClickEnd(null);
        }
    }

    private class DetailLoadMoreListener implements OnLoadMoreListener {
        @Override
        public void onLoadMore(View view) {

        }
    }

    private class DetailEmptyViewListener implements LoadMoreRecyclerView.OnCreateEmptyViewListener {
        private EmptyOrErrorView emptyView;

        @NonNull
        @Override
        public View onCreateEmptyView(@NonNull View view, boolean isError) {
            // This listener ignores isError and always shows the network-error tip with a retry
            // button. Retry requests the same product again, and the screen repaints on the next
            // ACTION_REFRESH broadcast.
            if (view instanceof EmptyOrErrorView) {
                emptyView = (EmptyOrErrorView) view;
                emptyView.setTips(ForecastUtils.formatString(R.string.net_error_tips));
                emptyView.setBtnTips(ForecastUtils.formatString(R.string.refresh_again_tip)
                        , new View.OnClickListener() {
                    @Override
                    @TransformedDCSDK
                    public void onClick(View v) {
                        if (Monitor.onViewClick(v)) {
                            Monitor.onViewClickEnd(null);
                        } else {
                            matchStore.requestDetail(productId);
                            Monitor.onViewClickEnd(null);
                        }
                    }
                });
            }
            return view;
        }
    }

}
