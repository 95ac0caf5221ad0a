/*
 * Shows a scan step during onboarding, handing all permission and result logic to
 * ScanPermissionAction. Two result launchers route the scan and wireless settings results to that
 * delegate. The text view and the first button open wireless settings, and the second button
 * finishes the activity. The permission check runs after the view is laid out.
 */
package net.soldenia.androidtv.ui.splash.scan

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.badge.ButtonSpecs
import app.badge2.FixedMediumSize
import app.recording.ScanPermissionAction
import app.ui.base.StoppableFragment
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.ActivityOnboardingScanBinding

class OnBoardingScanActivity : StoppableFragment() {
    /**
     * Built while the object is constructed, so the launcher callbacks below can use it.
     */
    internal val viewDelegate = ScanPermissionAction(this)

    private val binding: ActivityOnboardingScanBinding by lazy { ActivityOnboardingScanBinding.inflate(layoutInflater) }

    /**
     * Result launchers must be registered before the activity is started, so they are created as
     * field initializers.
     */
    @JvmField val scanLauncher = registerForActivityResult(StartActivityForResult()) {
        viewDelegate.onScanResult(it)
    }

    @JvmField val settingsLauncher = registerForActivityResult(StartActivityForResult()) {
        viewDelegate.onSettingsResult(it)
    }

    override fun getCleanupHandler(): Any = viewDelegate

    // controls callbacks

    private fun continueOnBoarding() {
        finish()
    }

    // ui setup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.textView.setOnClickListener { _ ->
            settingsLauncher.launch(Intent(Settings.ACTION_WIRELESS_SETTINGS))
        }
        binding.buttonColumn.setButtonsSpecs(listOf(ButtonSpecs(
            title = R.string.settings_button_edit,
            type = FixedMediumSize.instance,
            action = { settingsLauncher.launch(Intent(Settings.ACTION_WIRELESS_SETTINGS)) },
        ), ButtonSpecs(
            title = R.string.splash_onboarding_house_free_flow,
            type = FixedMediumSize.instance,
            action = ::continueOnBoarding,
        )))
        // Posting defers the check until the button column has been attached and laid out, after
        // onCreate returns.
        binding.buttonColumn.post { viewDelegate.checkPermissions() }
    }
}
