package app.tif

import android.net.Uri
import media.MediaItem

/**
 * The quality handed to the box's TV input with a tune: the item's "flavour" URI parameter (as the live
 * source builder sets it, "auto" or "ld"), or null when the item names none.
 */
internal fun tifQuality(mediaItem: MediaItem): String? =
    Uri.parse(mediaItem.uri).takeIf { it.isHierarchical }?.getQueryParameter("flavour")
