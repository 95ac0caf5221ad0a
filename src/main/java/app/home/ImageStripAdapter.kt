/*
 * Shows a list of image URLs as a RecyclerView of images. Each item is built in code as a
 * 44-pixel-high ImageView, and Glide fills it with the URL requested at size H44.
 */
package app.home

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.auth.login.ImageSize
import com.bumptech.glide.Glide
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl

class ImageStripAdapter(val items: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  override fun getItemCount() = items.size

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val image = ImageView(parent.context).apply {
      // The height is 44 raw pixels, not dp. The width follows the image, capped at 125 by
      // maxWidth, which only takes effect because adjustViewBounds is true.
      layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 44)
        .apply { setMargins(10, 0, 20, 0) }
      maxWidth = 125
      adjustViewBounds = true
    }
    // A bare anonymous holder is enough because binding reads the view straight from itemView.
    return object : RecyclerView.ViewHolder(image) {}
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    (holder.itemView as? ImageView)?.let {
      Glide
        .with(it.context)
        .loadFormattedImgUrl(
          FormattedImgUrl(items[position], ImageSize.H44)
        )
        .fitCenter()
        .into(it)
    }
  }
}
