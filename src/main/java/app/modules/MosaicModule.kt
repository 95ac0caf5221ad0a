package app.modules

/**
 * Hilt module of the mosaic screen's view model. The generated provider only loads its instance before it builds
 * MosaicViewModel (ServiceProvider id 1), so it declares no member.
 */
object MosaicModule
