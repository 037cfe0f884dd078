// Stand-in for the host app's load-more list: told when the list reaches its end.
package com.sydator.tech.refresh;

import android.view.View;

public interface OnLoadMoreListener {
    void onLoadMore(View view);
}
