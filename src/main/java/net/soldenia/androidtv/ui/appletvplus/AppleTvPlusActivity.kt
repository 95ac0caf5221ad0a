/*
 * Shows a screen whose content comes from AppleTvPlusPresenter, with this activity passed in as
 * the AppleTvPlusView that receives bindData or onError. onCreate starts the first fetch, and
 * onError closes the activity. The loader stays visible until bindData fills the views and swaps
 * to the content, so content visibility also marks whether data has arrived. onStop releases the
 * presenter, and onRestart builds a new one and fetches again only while the content is still
 * hidden.
 */
package net.soldenia.androidtv.ui.appletvplus

import android.os.Bundle
import android.text.Html
import android.util.Base64
import android.util.Log
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import appletv.AppleTvPlusPresenter
import appletv.AppleTvPlusView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import kotlinx.coroutines.launch
import net.soldenia.androidtv.databinding.ActivityAppleTvPlusBinding
import net.soldenia.core.repository.model.AppleTvPlusData

class AppleTvPlusActivity : FragmentActivity(), AppleTvPlusView {
    private val binding by lazy { ActivityAppleTvPlusBinding.inflate(layoutInflater) }
    /**
     * A var because onRestart replaces the released presenter with a fresh one.
     */
    private var presenter = AppleTvPlusPresenter(this)

    override fun bindData(data: AppleTvPlusData) {
        with(binding) {
            title.text = Html.fromHtml(data.title, Html.FROM_HTML_MODE_COMPACT)
            legal.text = Html.fromHtml(data.legal, Html.FROM_HTML_MODE_COMPACT)

            // The QR code comes as a Base64 string; it is decoded to raw bytes, which Glide loads
            // into the image view.
            Glide.with(this@AppleTvPlusActivity).asDrawable()
                .load(Base64.decode(data.qrCode, Base64.DEFAULT))
                .into(qrCode)

            // qrCodeInfos may be null, and then the title text is set to null.
            qrCodeTitle.text = data.qrCodeInfos?.title
            qrCodeDesc.text =
                Html.fromHtml(data.qrCodeInfos?.instructions, Html.FROM_HTML_MODE_COMPACT)

            // This visibility swap is also the flag onRestart reads to decide whether to fetch
            // again.
            loader.isVisible = false
            content.isVisible = true
            backButton.requestFocus()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // This runs once per creation; a restart after onStop fetches again if data has not arrived.
        presenter.launch { presenter.fetchData() }

        binding.backButton.setOnClickListener { finish() }
    }

    override fun onError() {
        Log.e(TAG, "onError, finish activity")
        finish()
    }

    override fun onStop() {
        super.onStop()
        // Released on every stop, whether or not the fetch has finished.
        presenter.release()
    }

    override fun onRestart() {
        super.onRestart()
        // Hidden content means bindData never ran before the stop, so the fetch is repeated on a
        // new presenter.
        if (!binding.content.isVisible) {
            presenter = AppleTvPlusPresenter(this)
            presenter.launch { presenter.fetchData() }
        }
    }

    companion object {
        const val TAG = "AppleTvPlusActivity"
    }
}
