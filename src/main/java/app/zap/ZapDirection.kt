package app.zap

/** The direction of a zap: NextAction or PreviousAction (app.player4), which extend this class. */
typealias ZapDirection = app.ui.layout.LayoutUtils
