package app.player3

/** The skip marker type ([Skip]) under the name the marker collectors build and test it by. */
typealias SkipTo = Skip
