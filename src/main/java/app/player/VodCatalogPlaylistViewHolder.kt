package app.player

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import net.soldenia.androidtv.databinding.VodCatalogPlaylistItemBinding

/** A playlist row of the catalog: one picture under a title; VodCatalogAdapter binds both. */
class VodCatalogPlaylistViewHolder(binding: VodCatalogPlaylistItemBinding) : RecyclerView.ViewHolder(binding.root) {
    val image: ImageView = binding.image
    val titleText: AppCompatTextView = binding.titleText
}
