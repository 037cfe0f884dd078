// Stand-in for the host app's pager adapter: pages are kept by the id that getFragmentId gives.
package com.sydator.tech.utils;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public abstract class LazyFragmentPagerAdapter extends FragmentPagerAdapter {
    public LazyFragmentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @NonNull
    public abstract String getFragmentId(int position);

    @Override
    public long getItemId(int position) {
        return getFragmentId(position).hashCode();
    }
}
