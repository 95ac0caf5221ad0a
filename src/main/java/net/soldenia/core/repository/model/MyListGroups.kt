package net.soldenia.core.repository.model

import com.squareup.moshi.JsonClass

/** The user's list: the sections for everyone ([global]) and the adult ones. */
@JsonClass(generateAdapter = true)
data class MyListGroups(
    val global: List<MyListGroup>? = null,
    val adult: List<MyListGroup>? = null,
)
