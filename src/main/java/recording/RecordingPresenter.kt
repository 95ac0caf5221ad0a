package recording

import ads.handler.Scte35AdHandler

/**
 * The side of Scte35MetadataListener's second constructor: a recording's player, whose SCTE-35 ad handler the
 * listener drives. Nothing in this version builds one (Scte35AdHandler builds its listener with itself).
 */
interface RecordingPresenter {
    val scte35Handler: Scte35AdHandler
}
