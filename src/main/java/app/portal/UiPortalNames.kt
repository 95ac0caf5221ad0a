package app.portal

/** The portal screen's model under the name its callers use (see [UIPortal]). */
typealias UiPortal = UIPortal

/** A portal category row under the name its callers use (see [UIPortalCategory]). */
typealias UiPortalCategory = UIPortalCategory
