// Stand-in for the host app's recycler creators: creates and binds one kind of row.
package com.sydator.tech.recycler_creator;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

public abstract class ViewCreator<H extends SimpleViewHolder> {
    @NonNull
    public abstract SimpleViewHolder onCreateViewHolder(@NonNull Activity activity, @NonNull ViewGroup parent);

    public abstract void onBindView(@NonNull SimpleViewHolder holder);

    /**
     * Binds the row's images; isDark asks to keep the current ones.
     */
    public abstract boolean onBindImageInfo(@NonNull SimpleViewHolder holder, boolean isDark);
}
