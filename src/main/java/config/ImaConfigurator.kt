package config

import androidx.media3.exoplayer.ima.ImaAdsLoader

/** Sets up the IMA ads loader builder before the ads tracker sets its own listeners on it. */
typealias ImaConfigurator = (ImaAdsLoader.Builder) -> Unit
