package net.soldenia.androidtv.ui

import app.content.MoreInformation

/**
 * The label beside the description. MoreInformation carries none (no caller builds one), so the
 * screen shows no label there.
 */
val MoreInformation.descriptionTitle: String?
    get() = null
