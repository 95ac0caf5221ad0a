package net.soldenia.androidtv.ui.vod.details

import app.home.VodEventCollector
import events.ScreenEvent

/** Handles the page's events on [activity] (players, more information, errors) until the screen closes. */
internal suspend fun ScreenEvent.handleEvents(activity: VodDetailsActivity) =
    VodEventCollector(this, activity).collectEvents()
