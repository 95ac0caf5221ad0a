/*
 * Shows a web page in the layout's WebView. The URL extra set by createIntent is loaded once in
 * onCreate, and a missing extra leaves the view empty.
 */
package net.soldenia.androidtv.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import net.soldenia.androidtv.databinding.ActivityWebviewBinding

class WebviewActivity : FragmentActivity() {
	/**
	 * Inflated on first access, which is the setContentView call in onCreate.
	 */
	private val binding by lazy { ActivityWebviewBinding.inflate(layoutInflater) }

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(binding.root)

		intent.getStringExtra(URL)?.let { binding.webView.loadUrl(it) }
	}

	companion object {
		const val URL = "URL"

		/** Opens [url] in this screen. */
		fun createIntent(context: Context, url: String): Intent = Intent(context, WebviewActivity::class.java).putExtra(URL, url)
	}
}
