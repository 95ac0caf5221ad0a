package net.soldenia.stats

import serialization.ApiName

/**
 * Device type (used for analytics)
 */
enum class DeviceType {
    /**
     * Each constant is tagged with its own ApiName string, separate from the Kotlin constant name.
     */
    @ApiName(name = "androidtv") ANDROID_TV, @ApiName(name = "androidmobile") ANDROID_MOBILE
}
