/*
 * PromoState that carries PromosData; parcelling hands everything to the promos object, so this
 * state writes no marker of its own before that data.
 */
package app.auth.login

import android.os.Parcel
import android.os.Parcelable
import app.onboarding.PageParcelCreator
import net.soldenia.core.model.PromosData

data class PromosStatus(val promos: PromosData) : PromoState() {
    override fun toString() = "PROMOS(promos=$promos)"
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        promos.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<*> = PageParcelCreator(23)
    }
}
