/*
 * Shows a settings menu as a Compose view through SettingsMenuContent and sends clicks to
 * contentLambda. Intent-and-code callbacks go through handleButtonCallback. Code 3789 needs
 * READ_TV_LISTINGS. If that permission is missing, the request is parked in pendingCallback while
 * it is asked for, and PermissionResultCallback replays it on a grant. The analytics screen name
 * travels in the arguments bundle.
 */
package app.settings

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.graphics.vector.ImageVector
import app.analytics.events.EventKey
import app.designsystem.ComposeDesignSystemTheme
import app.ui.base.AnalyticsFragment
import app.ui.base.NavigationHost
import app.ui.model.UiText.StrResource
import app.ui.model.UiText

class SettingsMenuFragment : AnalyticsFragment, NavigationHost {

    lateinit var title: StrResource
    var subtitle: UiText? = null
    lateinit var actions: List<Any>
    /** The menu's icon, as the settings menu builder gives it. */
    var icon: ImageVector? = null

    /**
     * Lets the fragment framework create the fragment without arguments.
     */
    constructor() : super()

    constructor(
        title: StrResource,
        actions: List<Any>,
        subtitle: StrResource? = null,
        screenName: EventKey.Screen? = null,
        icon: ImageVector? = null
    ) : this() {
        this.icon = icon
        this.title = title
        this.subtitle = subtitle
        this.actions = actions
        // HAS_BACK_BUTTON_ARG is always true here. screenName is stored only if it is Parcelable,
        // and null otherwise.
        arguments = Bundle().apply {
            putBoolean("HAS_BACK_BUTTON_ARG", true)
            putParcelable("SCREEN_NAME_ARG", screenName as? Parcelable)
        }
    }


    /**
     * Lazy, so the arguments are read on first use, after the constructor has set them. A missing
     * or non-Screen value gives null.
     */
    private val screen by lazy { arguments?.getParcelable<Parcelable>("SCREEN_NAME_ARG") as? EventKey.Screen }
    val contentLambda = SettingsMenuLambda(this)


    override fun getEventKey(): EventKey? = screen

    var pendingCallback: Pair<Intent, Int>? = null


    /**
     * registerForActivityResult must run before the fragment is created, so both launchers are
     * field initialisers. Their ids, 0 and 1, pick PermissionResultCallback's branch.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), PermissionResultCallback(0, this))
    private val tvListingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PermissionResultCallback(1, this))

    /**
     * Being observable, changes recompose the screen, which shows the button group only while this
     * list is non-empty.
     */
    val items = mutableStateListOf<Any>()

    fun handleButtonCallback(clickedValue: Pair<Intent, Int>) {
        // Cleared first, and set again only when the permission still has to be asked.
        pendingCallback = null
        val context = context ?: run {
            Log.w("SettingsMenuFragment", "No context")
            return
        }
        // Only request code 3789 maps to a launcher. Any other code gives null and is only logged.
        val launcher = when {
            // TV listings access needs the runtime permission first
            clickedValue.second == 3789 -> {
                if (context.checkCallingOrSelfPermission("android.permission.READ_TV_LISTINGS") == PackageManager.PERMISSION_GRANTED) {
                    tvListingsLauncher
                } else {
                    pendingCallback = clickedValue
                    permissionLauncher.launch("android.permission.READ_TV_LISTINGS")
                    return
                }
            }
            else -> null
        }
        if (launcher == null) {
            Log.w("SettingsMenuFragment", "Unsupported request code: ${clickedValue.second}")
        } else {
            launcher.launch(clickedValue.first)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { ComposeDesignSystemTheme { SettingsMenuContent(this@SettingsMenuFragment) } }
        }
    }
}
