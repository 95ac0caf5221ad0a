package app.media

/** The app's comparator bundle as the VOD format code names it; kind 27 orders VodFormats by quality. */
typealias FormatComparator<T> = comparators.SortComparator<T>
