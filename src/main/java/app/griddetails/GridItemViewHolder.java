/*
 * Binds one grid VOD item and wires its button. When focus changes, the button's alpha updates and
 * the item's adapter position goes to the focus callback through BindCoordinator. A click goes
 * through ActionClickListener with the click callback and this holder.
 */
package app.griddetails;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.clicklisteners.ActionClickListener;

import app.evlevel.signature.BindCoordinator;

import kotlin.Unit;

import net.soldenia.androidtv.databinding.GridVodItemBinding;

public final class GridItemViewHolder extends RecyclerView.ViewHolder {
    public final GridVodItemBinding binding;

    public GridItemViewHolder(GridVodItemBinding gridVodItemBinding, ItemClickAdapterFunction focusCallback, ItemClickAdapterFunction clickCallback) {
        super(gridVodItemBinding.rootView);
        this.binding = gridVodItemBinding;
        View.OnFocusChangeListener focusDispatcher = (view, hasFocus) -> {
            // The button is drawn fully opaque when focused and at 0.4 opacity otherwise.
            gridVodItemBinding.gridItemButton.setAlpha(hasFocus ? 1f : 0.4f);
            // Once the focus has stayed 450 ms, the item's position goes to the focus callback.
            BindCoordinator.INSTANCE.scheduleBind(hasFocus, () -> {
                // The position is read when the scheduled callback runs, not when focus changed.
                // It is RecyclerView.NO_POSITION if the holder is no longer bound by then.
                focusCallback.invoke(getBindingAdapterPosition());
                return Unit.INSTANCE;
            });
        };
        View button = gridVodItemBinding.gridItemButton;
        button.setOnFocusChangeListener(focusDispatcher);
        // The code 22 and this holder are passed to ActionClickListener together with the click
        // callback.
        button.setOnClickListener(new ActionClickListener(22, this, clickCallback));
    }
}
