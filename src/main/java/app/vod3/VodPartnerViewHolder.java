/*
 * Holds one partner row for a RecyclerView and forwards clicks on it to the function it is given.
 */
package app.vod3;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;

import net.soldenia.androidtv.databinding.VodPartnerItemBinding;

public final class VodPartnerViewHolder extends RecyclerView.ViewHolder {
    public final VodPartnerItemBinding binding;

    public VodPartnerViewHolder(VodPartnerItemBinding vodPartnerItemBinding, Function1<? super Integer, ?> dispatchingFunction) {
        // The binding's root becomes itemView, the view the click listener is set on; the position
        // is read at click time, so it is RecyclerView.NO_POSITION (-1) if the row is no longer
        // bound.
        super(vodPartnerItemBinding.getRoot());
        this.binding = vodPartnerItemBinding;
        // A click passes the row's adapter position to the function.
        itemView.setOnClickListener(view -> dispatchingFunction.invoke(getBindingAdapterPosition()));
    }
}
