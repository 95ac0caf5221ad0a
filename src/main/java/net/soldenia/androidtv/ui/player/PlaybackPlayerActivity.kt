package net.soldenia.androidtv.ui.player

import app.ui.base.BaseActivity

/**
 * The on-demand player screen that ActivityInjector (id 2) injects through HiltActivity. The app plays replays and
 * VODs in v2.PlayerActivity (app.player.PlayerIntents); the older on-demand player path (app.dispatch3) that
 * reads more of this screen stays out of the build.
 */
class PlaybackPlayerActivity : BaseActivity()
