/*
 * View holder for one category item. It caches the binding's button, progress ring, label and lock
 * corner, and wires clicks and focus on the root view to two IndexedInvoker callbacks. Clicks go
 * through an ActionClickListener built with this holder. Every focus change is passed to
 * BindCoordinator, whose scheduled callback reports the adapter position.
 */
package app.ui.category;

import app.clicklisteners.ActionClickListener;
import app.evlevel.signature.BindCoordinator;

import kotlin.Unit;

import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import net.soldenia.androidtv.databinding.CategoryItemBinding;
import net.soldenia.androidtv.ui.views.LockCorner;
import net.soldenia.uicomponentcore.progressring.ProgressRing;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public final ImageButton button;
    public final ProgressRing progressRing;
    public final AppCompatTextView titleView;
    public final LockCorner lockCorner;

    public CategoryViewHolder(CategoryItemBinding binding, IndexedInvoker clickHandler, IndexedInvoker focusHandler) {
        super(binding.getRoot());

        button = binding.button;
        progressRing = binding.progressRing;
        titleView = binding.label;
        lockCorner = binding.lockCorner;

        itemView.setOnClickListener(new ActionClickListener(27, this, clickHandler));
        itemView.setOnFocusChangeListener((view, hasFocus) -> {
            // Losing focus sends a null index at once; a focus that stays 450 ms sends this
            // holder's position.
            if (!hasFocus) focusHandler.invoke(null);
            // This runs on both gain and loss of focus, with hasFocus passed through to the
            // coordinator.
            BindCoordinator.INSTANCE.scheduleBind(hasFocus, () -> {
                // The position is read when the callback runs, not when focus changed, so it
                // reflects any move in between.
                focusHandler.invoke(getBindingAdapterPosition());
                return Unit.INSTANCE;
            });
        });
    }
}
