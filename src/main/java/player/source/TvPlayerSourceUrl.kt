/*
 * Parcelable bundle of the stream URLs for one live channel. The OTT URL is required; RASH, TNT,
 * Canal and a fallback OTT URL may be null.
 */
package player.source

import android.os.Parcel
import android.os.Parcelable
import app.content.TntStreamPlayerSourceUrl as TntStreamSourceUrl
import factory.SourceUrlFactory
import net.soldenia.core.model.CanalStreamPlayerSourceUrl
import net.soldenia.core.model.OttStreamPlayerSourceUrl
import net.soldenia.core.model.PlayerSourceUrl
import net.soldenia.core.model.RashStreamPlayerSourceUrl
import app.parcel.ParcelCreator

data class TvPlayerSourceUrl(
  val ottPlayerSourceUrl: OttStreamPlayerSourceUrl,
  val rashPlayerSourceUrl: RashStreamPlayerSourceUrl?,
  val tntPlayerSourceUrl: TntStreamSourceUrl?,
  val canalPlayerSourceUrl: CanalStreamPlayerSourceUrl?,
  val fallbackOttPlayerSourceUrl: OttStreamPlayerSourceUrl?,
) : Parcelable, PlayerSourceUrl {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Parcel data is read back in write order, so a reader has to take the fields in this
    // sequence: OTT, RASH, TNT, Canal, fallback OTT.
    dest.writeParcelable(ottPlayerSourceUrl, flags)
    dest.writeParcelable(rashPlayerSourceUrl, flags)
    // The TNT URL is written inline behind an int marker, 0 for null and 1 for present, not
    // through writeParcelable, so the reader must check the marker first.
    if (tntPlayerSourceUrl == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      tntPlayerSourceUrl.writeToParcel(dest, flags)
    }
    dest.writeParcelable(canalPlayerSourceUrl, flags)
    dest.writeParcelable(fallbackOttPlayerSourceUrl, flags)
  }

  companion object {
    @JvmField
    val DEFAULT_FACTORY: SourceUrlFactory = SourceUrlFactory()
    @JvmField
    val CREATOR: Parcelable.Creator<TvPlayerSourceUrl> = ParcelCreator(14)
  }
}
