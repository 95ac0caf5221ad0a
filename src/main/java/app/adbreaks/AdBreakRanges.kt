package app.adbreaks

/**
 * The ad-break ranges a player time bar shows: app.player3.SkippableRanges or
 * app.player3.UnskippableRanges, the skippable flag of the segment deciding which.
 */
abstract class AdBreakRanges
