package net.soldenia.core.model

/**
 * Where a player gets a live stream from: an OTT or RASH stream, a Canal+ stream or a TNT
 * (antenna) stream. The players tell the kinds apart by type.
 */
interface PlayerSourceUrl
