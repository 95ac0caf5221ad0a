package developer.serverurl

import androidx.annotation.StringRes
import net.soldenia.androidtv.R

/**
 * The API servers that the developer server-URL screen offers, one checkable button each, with the
 * address stored as the custom API URL when chosen. [Custom] stands for an address set otherwise
 * (the ADB changeServer command); choosing it writes nothing.
 */
enum class ApiUrlType(val url: String, @StringRes val label: Int) {
    Prod("https://api.media.example/", R.string.server_url_prod),
    Dev("https://api-dev.media.example/", R.string.server_url_dev),
    Custom("", R.string.server_url_custom),
}
