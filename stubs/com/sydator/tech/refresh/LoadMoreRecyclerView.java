// Stand-in for the host app's load-more list. Once a finish call ends the loading state, a list
// with no rows shows an EmptyOrErrorView, handed to the listener with isError after a failed load.
package com.sydator.tech.refresh;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dradelia.tech.refresh.EmptyOrErrorView;

public class LoadMoreRecyclerView extends RecyclerView {
    public interface OnCreateEmptyViewListener {
        @NonNull
        View onCreateEmptyView(@NonNull View view, boolean isError);
    }

    private static final int EMPTY_VIEW_TYPE = Integer.MIN_VALUE;
    private static final int LOADING = 0, MORE = 1, NO_MORE = 2, FAILED = 3;

    private int state = LOADING;
    private Adapter adapter;
    private final EmptyViewAdapter wrapper = new EmptyViewAdapter();
    private OnLoadMoreListener loadMoreListener;
    private OnCreateEmptyViewListener emptyViewListener;

    public LoadMoreRecyclerView(Context context) {
        super(context);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnCreateEmptyViewListener(OnCreateEmptyViewListener listener) {
        emptyViewListener = listener;
    }

    /**
     * The page loaded and more may follow.
     */
    public void finish() {
        setState(MORE);
    }

    public void finishWithNoMoreData() {
        setState(NO_MORE);
    }

    public void finishWithLoadFailed() {
        setState(FAILED);
    }

    private void setState(int state) {
        this.state = state;
        wrapper.notifyDataSetChanged();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        // Only onChanged is forwarded, so notifyItemInserted, notifyItemRemoved and the other
        // range calls on the given adapter do not refresh this list, unlike a RecyclerView that
        // holds that adapter directly, where they do.
        adapter.registerAdapterDataObserver(new AdapterDataObserver() {
            @Override
            public void onChanged() {
                wrapper.notifyDataSetChanged();
            }
        });
        // getAdapter then returns the wrapper, not the adapter passed in, unlike RecyclerView,
        // which returns the adapter given to setAdapter.
        super.setAdapter(wrapper);
    }

    @Override
    public void onScrollStateChanged(int scrollState) {
        super.onScrollStateChanged(scrollState);
        if (scrollState == SCROLL_STATE_IDLE && state == MORE && loadMoreListener != null
                && !canScrollVertically(1)) {
            state = LOADING;
            loadMoreListener.onLoadMore(this);
        }
    }

    private boolean showsEmptyView() {
        return state != LOADING && adapter.getItemCount() == 0;
    }

    private class EmptyViewAdapter extends Adapter<ViewHolder> {
        @Override
        public int getItemCount() {
            return showsEmptyView() ? 1 : adapter.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return showsEmptyView() ? EMPTY_VIEW_TYPE : adapter.getItemViewType(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            if (type != EMPTY_VIEW_TYPE)
                return adapter.onCreateViewHolder(parent, type);
            View view = new EmptyOrErrorView(getContext());
            view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return new ViewHolder(view) {
            };
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (holder.getItemViewType() != EMPTY_VIEW_TYPE)
                adapter.onBindViewHolder(holder, position);
            else if (emptyViewListener != null)
                emptyViewListener.onCreateEmptyView(holder.itemView, state == FAILED);
        }
    }
}
