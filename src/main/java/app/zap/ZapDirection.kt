package app.zap

/** The direction of a zap through the channel list: app.player4.NextAction or PreviousAction. */
interface ZapDirection
