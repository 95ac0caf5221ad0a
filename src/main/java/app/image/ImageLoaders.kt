package app.image

import android.content.Context
import coil3.ImageLoader
import coil3.SingletonImageLoader

/** The app's shared image loader. */
fun getImageLoader(context: Context): ImageLoader = SingletonImageLoader.get(context)
