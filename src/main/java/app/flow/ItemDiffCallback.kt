package app.flow

/** The list diff callbacks, one per kind of row item (see [app.detail.EpgDiffCallback]). */
typealias ItemDiffCallback = app.detail.EpgDiffCallback
