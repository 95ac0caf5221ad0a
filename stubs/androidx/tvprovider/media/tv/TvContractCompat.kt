// Stand-in for androidx.tvprovider's TvContractCompat (the registry serves no version of androidx.tvprovider):
// the preview program value that the framework's TvContract lacks.
package androidx.tvprovider.media.tv

object TvContractCompat {
    object PreviewPrograms {
        /** A movie poster's shape (about 1:1.44), the value after the framework's ratios 0-4. */
        const val ASPECT_RATIO_MOVIE_POSTER = 5
    }
}
