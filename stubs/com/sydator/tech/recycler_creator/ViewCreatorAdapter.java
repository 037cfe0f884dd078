// Stand-in for the host app's recycler creators: an adapter whose rows are created and bound by
// the creator registered under the name bound to their view type.
package com.sydator.tech.recycler_creator;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;

public abstract class ViewCreatorAdapter extends RecyclerView.Adapter<SimpleViewHolder> {
    private final Activity activity;
    private final SparseArray<String> creatorNames = new SparseArray<>();

    public ViewCreatorAdapter(Activity activity) {
        this.activity = activity;
    }

    public void bindType(int type, String creatorName) {
        creatorNames.put(type, creatorName);
    }

    protected abstract Object getItem(int position);

    private ViewCreator creatorOf(int type) {
        return ViewCreatorFactory.get(creatorNames.get(type));
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return creatorOf(type).onCreateViewHolder(activity, parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        holder.data = getItem(position);
        ViewCreator creator = creatorOf(holder.getItemViewType());
        creator.onBindView(holder);
        creator.onBindImageInfo(holder, false);
    }
}
