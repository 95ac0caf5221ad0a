package app.vodgrid

/**
 * The grid adapter's click callback (MultiViewAdapter's GridVod kind): it gets the clicked
 * position and the adapter's item there (ItemClickAdapterFunction kind 1).
 */
typealias GridVodAdapterFunction = (Int, Any?) -> Unit
