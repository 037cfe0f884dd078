// Stand-in for the host app's base fragment: onFragmentStart runs when it starts, and the filters
// that addFilters adds stay registered while it lives.
package com.sydator.tech.app.v7;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;

import com.sydator.tech.content.BaseBroadcastFilter;

import java.util.ArrayList;
import java.util.List;

public class BaseFragment extends Fragment {
    protected Activity activity;
    private final List<BaseBroadcastFilter> filters = new ArrayList<>();

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addFilters();
    }

    @Override
    public void onStart() {
        super.onStart();
        onFragmentStart();
    }

    protected void onFragmentStart() {
    }

    protected void addFilters() {
    }

    public void addFilter(String action, BaseBroadcastFilter filter) {
        filters.add(filter);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(filter, new IntentFilter(action));
    }

    @Override
    public void onDestroy() {
        for (BaseBroadcastFilter filter : filters)
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(filter);
        filters.clear();
        super.onDestroy();
    }
}
