package diagnostics

import drm.LicenseSource

/**
 * The player's DRM diagnostics source: PlayerModule's providesDiagnosticInfoProvider binds it as a
 * drm.LicenseSource (a DrmSource over the DrmInfo), under the name the DI graph casts it to.
 */
typealias DiagnosticsInfoProvider = LicenseSource
