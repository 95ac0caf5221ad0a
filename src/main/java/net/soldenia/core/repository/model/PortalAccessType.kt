package net.soldenia.core.repository.model

/** Whether a portal's contents need a paid right. */
enum class PortalAccessType {
    FREE,
    PAY,
}
