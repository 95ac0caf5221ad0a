/*
 * Onboarding screen offering to pass, scan or go back. Each button is wired to a listener built
 * with this activity, and the scan button gets initial focus for D-pad navigation. A launcher for
 * activity results is registered with a ResultCallback. onScanSuccess returns RESULT_OK to the
 * caller and closes the screen.
 */
package net.soldenia.androidtv.ui.onboarding

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import androidx.activity.result.contract.ActivityResultContracts
import jf.OnBoardingScanPresenter
import jf.OnBoardingScanView
import k5.PassClickListener
import k5.ScanClickListener
import ke.BackClickListener
import net.soldenia.androidtv.store.R
import q3.ResultCallback
import app.ui.base.BaseActivity

class OnBoardingScanActivity : BaseActivity(), OnBoardingScanView {

    private val presenter = OnBoardingScanPresenter(this)

    /**
     * Registered as a property initializer, so registration happens before the activity reaches
     * the started state, as the Activity Result API requires.
     */
    private val scanLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ResultCallback(this)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding_scan)

        findViewById<Button>(R.id.buttonPass).setOnClickListener(PassClickListener(this))
        findViewById<Button>(R.id.buttonScan).setOnClickListener(ScanClickListener(this))
        findViewById<Button>(R.id.buttonBack).setOnClickListener(BackClickListener(this))

        findViewById<Button>(R.id.buttonScan)?.requestFocus()
    }

    override fun onScanSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun getPresenter() = presenter
}
