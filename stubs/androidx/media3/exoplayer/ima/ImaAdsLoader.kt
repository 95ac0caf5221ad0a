// Stand-in for androidx.media3:media3-exoplayer-ima (the registry serves no version of it), called members only.
// It serves no ads: each started ad request gets an empty ad playback state, so the content plays on, and the
// ad error listener is told plainly that no ad could be loaded.
package androidx.media3.exoplayer.ima

import android.content.Context
import androidx.media3.common.AdPlaybackState
import androidx.media3.common.AdViewProvider
import androidx.media3.common.Player
import androidx.media3.datasource.DataSpec
import androidx.media3.exoplayer.source.ads.AdsLoader
import androidx.media3.exoplayer.source.ads.AdsMediaSource
import com.google.ads.interactivemedia.v3.api.AdError
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import java.io.IOException

class ImaAdsLoader private constructor(
    private val adErrorListener: AdErrorEvent.AdErrorListener?
) : AdsLoader {

    private var player: Player? = null

    class Builder(context: Context) {
        private var adErrorListener: AdErrorEvent.AdErrorListener? = null

        fun setFocusSkipButtonWhenAvailable(focusSkipButtonWhenAvailable: Boolean): Builder = this

        fun setAdErrorListener(adErrorListener: AdErrorEvent.AdErrorListener): Builder =
            apply { this.adErrorListener = adErrorListener }

        /** No ad event is ever raised: no ad plays. */
        fun setAdEventListener(adEventListener: AdEvent.AdEventListener): Builder = this

        fun build(): ImaAdsLoader = ImaAdsLoader(adErrorListener)
    }

    override fun setPlayer(player: Player?) {
        this.player = player
    }

    override fun release() {
        player = null
    }

    override fun setSupportedContentTypes(vararg contentTypes: Int) {}

    override fun start(
        adsMediaSource: AdsMediaSource,
        adTagDataSpec: DataSpec,
        adsId: Any,
        adViewProvider: AdViewProvider,
        eventListener: AdsLoader.EventListener
    ) {
        // no ad group: the content plays without ads
        eventListener.onAdPlaybackState(AdPlaybackState(adsId))
        val error = AdError("no ad SDK: no ad loaded for ${adTagDataSpec.uri}")
        adErrorListener?.onAdError(object : AdErrorEvent {
            override val error: AdError = error
        })
    }

    override fun stop(adsMediaSource: AdsMediaSource, eventListener: AdsLoader.EventListener) {}

    override fun handlePrepareComplete(adsMediaSource: AdsMediaSource, adGroupIndex: Int, adIndexInAdGroup: Int) {}

    override fun handlePrepareError(
        adsMediaSource: AdsMediaSource,
        adGroupIndex: Int,
        adIndexInAdGroup: Int,
        exception: IOException
    ) {}
}
