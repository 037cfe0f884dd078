// Stand-in for the host app's base page: the filters that addFilters adds stay registered while it
// lives.
package com.sydator.tech.app.v7;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;

import com.sydator.tech.content.BaseBroadcastFilter;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends FragmentActivity {
    private final List<BaseBroadcastFilter> filters = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addFilters();
    }

    protected void addFilters() {
    }

    public void addFilter(String action, BaseBroadcastFilter filter) {
        filters.add(filter);
        LocalBroadcastManager.getInstance(this).registerReceiver(filter, new IntentFilter(action));
    }

    @Override
    protected void onDestroy() {
        for (BaseBroadcastFilter filter : filters)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(filter);
        filters.clear();
        super.onDestroy();
    }
}
