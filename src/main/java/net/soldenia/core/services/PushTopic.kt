/*
 * Lists push topics, each carrying its own topic string.
 */
package net.soldenia.core.services

enum class PushTopic(val topic: String) {
    EVLEVEL_USER("evlevel_user"),
    FREE_MOBILE_USER("freemobile_user"),
    FREEMIUM_USER("freemium_user"),
}
