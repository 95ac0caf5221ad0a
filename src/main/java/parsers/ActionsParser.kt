package parsers

/**
 * Groups values that are only used together: each function gives null as soon as one of its
 * values is missing.
 */
object ActionsParser {
    /** The start and end of a time range. */
    @JvmStatic
    fun <A : Any, B : Any> parseRange(start: A?, end: B?): Pair<A, B>? = actions.ActionsParser.pairOrNull(start, end)

    /** The saved push topic and the one the login gives. */
    @JvmStatic
    fun <A : Any, B : Any> parseTopics(savedTopic: A?, loginTopic: B?): Pair<A, B>? =
        actions.ActionsParser.pairOrNull(savedTopic, loginTopic)

    /** The consent user and both newsletter states the login gives. */
    @JvmStatic
    fun <A : Any, B : Any, C : Any> parseConsents(
        didomi: A?,
        newsletter: B?,
        partnersNewsletters: C?,
    ): Triple<A, B, C>? =
        if (didomi != null && newsletter != null && partnersNewsletters != null) {
            Triple(didomi, newsletter, partnersNewsletters)
        } else null
}
