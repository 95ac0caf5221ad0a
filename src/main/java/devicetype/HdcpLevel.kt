package devicetype

/**
 * HDCP level of the connected output: the level [app.drm2.HdcpChecker] reads, under the name the
 * DRM info and error mapping use.
 */
typealias HdcpLevel = HdcpLevel2
