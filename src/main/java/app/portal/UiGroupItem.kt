package app.portal

/** A group or collection tile, as most callers name it. */
typealias UiGroupItem = UIGroupItem
