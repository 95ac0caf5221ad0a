package net.soldenia.core.model

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager

// Helper function to handle loading of images that uses formatted image URLs
fun RequestManager.loadFormattedImgUrl(formattedImgUrl: FormattedImgUrl): RequestBuilder<Drawable> = load(formattedImgUrl.value)
