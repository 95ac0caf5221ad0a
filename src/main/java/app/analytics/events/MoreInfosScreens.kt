package app.analytics.events

/** The more-information screen of several programmes. */
object MultiprogramMoreInfos : EventKey {
    override val key = "more_info_multiprogram"
}

/** The more-information screen of a collection. */
object CollectionMoreInfos : EventKey {
    override val key = "more_info_collection"
}
