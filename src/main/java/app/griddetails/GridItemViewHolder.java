package app.griddetails;

import android.view.View;

import androidx.recyclerview.widget.w0_2;

import app.clicklisteners.ActionClickListener;

import app.detail.FocusDispatcher;

import net.soldenia.androidtv.databinding.GridVodItemBinding;

/**
 * View holder for a grid VOD item. Focus and click are handled on the inner button, not on the
 * root layout.
 */
public final class GridItemViewHolder extends w0_2 {
    public final GridVodItemBinding binding;

    public GridItemViewHolder(GridVodItemBinding gridVodItemBinding, ItemClickAdapterFunction focusCallback, ItemClickAdapterFunction clickCallback) {
        // The root layout serves as the item view.
        super(gridVodItemBinding.rootView);
        this.binding = gridVodItemBinding;
        FocusDispatcher focusDispatcher = new FocusDispatcher(4, this, focusCallback);
        View button = gridVodItemBinding.gridItemButton;
        button.setOnFocusChangeListener(focusDispatcher);
        // Focus and click go to separate callbacks, so each can be swapped on its own.
        button.setOnClickListener(new ActionClickListener(22, this, clickCallback));
    }
}
