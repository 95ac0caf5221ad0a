package mylist

import app.auth.login.PictureOrientation
import app.ui.model.UiText

/** A line of the user's list: its [title], its items (records, posters, sections) and their [format]. */
data class MyListSection(val title: UiText, val items: List<Any>, val format: PictureOrientation)
