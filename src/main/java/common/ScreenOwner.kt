package common

/** A screen that names its analytics screen: ScreenProvider under the name its callers use. */
typealias ScreenOwner = base.ScreenProvider
