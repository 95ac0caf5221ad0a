package net.soldenia.androidtv.ui.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.ui.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import net.soldenia.androidtv.ui.main.RealMainActivity
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.player.v2.PlayerPipManager
import app.startup.SplashResultListener
import app.startup.SplashViewModel
import app.startup.StartScreen
import startup.StartScreenActivity

/**
 * Represents the splash screen.
 */
@AndroidEntryPoint
@SuppressLint("CustomSplashScreen")
class SplashActivity :
    BaseActivity() {

    @Inject
    lateinit var playerPipManager: PlayerPipManager
    val viewModel: SplashViewModel by viewModels()

    /**
     * Both launchers hand their ActivityResult to a SplashResultListener, which updates the view
     * model: the consent screen's result (1), the profile and what's-new screens' results (0).
     */
    val settingsLauncher = registerForActivityResult(StartActivityForResult(), SplashResultListener(this, 1))

    val launcher = registerForActivityResult(StartActivityForResult(), SplashResultListener(this, 0))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        when {
            // While the player is in or entering picture-in-picture, the splash is skipped.
            // REORDER_TO_FRONT brings an existing main activity forward instead of stacking a new
            // one.
            PlayerManager.isInPipMode() || playerPipManager.isPipEnteringOrActive() -> {
                startActivity(
                    Intent(this, RealMainActivity::class.java).setFlags(
                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    )
                )
                // Finishing keeps the splash out of the back stack.
                finish()
            }
            else ->
                setContent { StartScreenActivity(viewModel) }
                    .also { Log.i("SplashActivity", "[onCreate]") }
        }
    }

    override fun onPause() {
        Log.i("SplashActivity", "[onPause]")
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        Log.i("SplashActivity", "[onResume]")
        // Read on every resume. Missing extras or a TYPE_EXTRA of the wrong type fall back to
        // SPLASH_SCREEN.
        val extras = intent.extras
        val type = if (extras != null) {
            if (Build.VERSION.SDK_INT >= 33) {
                extras.getSerializable("TYPE_EXTRA", StartScreen::class.java)
            } else {
                @Suppress("DEPRECATION")
                extras.getSerializable("TYPE_EXTRA") as? StartScreen
            }
        } else {
            null
        }
        viewModel.navigateTo(type ?: StartScreen.SPLASH_SCREEN)
    }

    override fun onStop() {
        Log.i("SplashActivity", "[onStop]")
        super.onStop()
    }
}
