/*
 * Shows one plan's header and two tabs, the plan's current matches and its history. onCreate reads
 * the plan id from the launching intent and finishes at once if the id is empty. Otherwise it
 * wires the title bar, the header views and a pager, then asks the shared PlanDetailStore for the
 * detail. onStart and every ACTION_REFRESH broadcast from that store repaint the header from the
 * store's current detail. Both tab fragments receive the same plan id, and this activity through
 * setActivity.
 */
package com.plugin.forecast;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dradelia.tech.widget.CustomTitleLayout;
import com.dradelia.tech.widget.TabLayout;
import com.sydator.tech.app.v7.BaseActivity;
import com.sydator.tech.content.BaseBroadcastFilter;
import com.sydator.tech.image.ImageAgent;
import com.sydator.tech.utils.LazyFragmentPagerAdapter;
import com.sydator.tech.widget.RichImageView;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;

import plugin.forecast.ForecastUtils;
import plugin.forecast.PlanDetailStore;
import plugin.forecast.PlanInfo;

public class PlanDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Resolved once, when the class loads. These strings are both the tab labels and the fragment
     * ids, and their count sets the number of pages. Index 0 is the match list and index 1 is the
     * history.
     */
    private static final String[] TAB_TITLES = {
            ForecastUtils.formatString(R.string.forecast_match)
            , ForecastUtils.formatString(R.string.forecast_history)
    };

    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private CustomTitleLayout titleLayout;
    private RichImageView logoView;
    private RichImageView headerBgView;
    private TextView nameView;
    private TextView descView;
    private TextView hitRateView;
    private TextView returnRateView;
    private TabLayout tabLayout;

    private String planId;
    /**
     * Holds the plan name once updateView has run, and stays empty until then.
     */
    public String title = "";
    private PlanDetailStore planStore;
    private PlanInfo planInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_detail);
        Intent intent = getIntent();
        if (intent != null) {
            planId = intent.getStringExtra("planId");
        }
        // An empty or missing id ends the activity before any view is looked up, so the view
        // fields and planStore stay null.
        if (ForecastUtils.isEmpty(planId)) {
            finish();
        } else {
            titleLayout = findViewById(R.id.title_layout);
            titleLayout.setLeftBtn(R.drawable.icon_back);
            titleLayout.setRightBtn(R.drawable.icon_help);
            // A single listener covers the title layout. onClick tells the back and help buttons
            // apart by id.
            titleLayout.setOnClickListener(this);
            tabLayout = findViewById(R.id.tab_layout);
            viewPager = findViewById(R.id.view_pager);
            // The adapter creates both tab fragments immediately, so planId must already be set at
            // this point.
            pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
            logoView = findViewById(R.id.iv_plan_logo);
            headerBgView = findViewById(R.id.iv_header_bg);
            logoView.setCircleImageEnable(true);
            headerBgView.setCropType(2);
            nameView = findViewById(R.id.tv_plan_name);
            descView = findViewById(R.id.tv_plan_desc);
            hitRateView = findViewById(R.id.tv_recent_hit_rate);
            returnRateView = findViewById(R.id.tv_recent_return_rate);
            planStore = PlanDetailStore.getInstance();
            // The header is filled in when the store sends ACTION_REFRESH, which the filter in
            // addFilters routes to updateView.
            planStore.requestDetail(planId);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Repaints from whatever detail the store currently holds.
        updateView();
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
                // The cases compare the clicked view's id with the drawable ids that were passed
                // to setLeftBtn and setRightBtn. Back finishes the activity, and help opens the
                // help page through ForecastUtils.openUri.
                case R.drawable.icon_back:
                    finish();
                    break;
                case R.drawable.icon_help:
                    ForecastUtils
                            .openUri("https://help.app.example/nfop/jcylbsm2/index.htm");
                    break;
                default:
                    break;
            }
            Monitor.onViewClickEnd(null);
        }
    }

    /**
     * Copies the plan name, description and recent hit and return rates into the header and title
     * bar. It also loads the background and logo images, each showing its bundled drawable while
     * loading and again on failure. The detail returned by getDetail is used without a null check.
     */
    private void updateView() {
        planInfo = planStore.getDetail();
        title = planInfo.getName();
        ImageAgent.load(planInfo.getBackground())
                .setPlaceholderDrawable(ForecastUtils.getDrawableById(R.drawable.bg_header))
                .setErrorDrawable(ForecastUtils.getDrawableById(R.drawable.bg_header))
                .setImageView(headerBgView)
                .fetch();
        ImageAgent.load(planInfo.getLogo())
                .setPlaceholderDrawable(ForecastUtils.getDrawableById(R.drawable.logo_team))
                .setErrorDrawable(ForecastUtils.getDrawableById(R.drawable.logo_team))
                .setImageView(logoView)
                .fetch();
        nameView.setText(planInfo.getName());
        descView.setText(planInfo.getDesc());
        hitRateView.setText(planInfo.getRecentHitRate());
        returnRateView.setText(planInfo.getRecentReturnRate());
        titleLayout.setTitle(planInfo.getName());
    }

    @Override
    protected void addFilters() {
        addFilter(PlanDetailStore.ACTION_REFRESH, new BaseBroadcastFilter() {
            @Override
            public boolean onReceiver(@NonNull Bundle data) {
                updateView();
                return true;
            }
        });
    }

    /**
     * Keeps both tab fragments for the adapter's lifetime and hands them out by position.
     */
    private class TabPagerAdapter extends LazyFragmentPagerAdapter implements TabLayout.OnTabChangedListener {

        private final SaleMatchListFragment matchFragment;
        private final HistoryMatchListFragment historyFragment;
        public final FragmentManager fragmentManager;

        TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            this.fragmentManager = fragmentManager;
            // Both fragments are created eagerly with the same plan id. setActivity is called
            // right away because each fragment builds its list adapter from that activity in
            // onCreateView.
            matchFragment = SaleMatchListFragment.newInstance(planId);
            historyFragment = HistoryMatchListFragment.newInstance(planId);
            matchFragment.setActivity(PlanDetailActivity.this);
            historyFragment.setActivity(PlanDetailActivity.this);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 1 maps to the history tab. Every other position, including 0, maps to the
            // match list.
            return position == 1 ? historyFragment : matchFragment;
        }

        @NonNull
        @Override
        public String getFragmentId(int position) {
            // The tab title is reused as the fragment id, so each page's id is its label.
            return TAB_TITLES[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TAB_TITLES[position];
        }

        @Override
        public int getCount() {
            return TAB_TITLES.length;
        }

        @Override
        public void onTabChanged(int position, int lastPosition) {

        }
    }

}
