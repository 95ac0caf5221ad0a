package net.soldenia.core.repository.model

/** A hit of a portal search: a portal entry. */
typealias PortalSearchItem = PortalItem
