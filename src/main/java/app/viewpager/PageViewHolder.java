/*
 * A RecyclerView.ViewHolder that only wraps a page view, with 0 as its default view type constant.
 */
package app.viewpager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PageViewHolder extends RecyclerView.ViewHolder {
    public static final int TYPE_DEFAULT = 0;

    public PageViewHolder(View view) {
        super(view);
    }
}
