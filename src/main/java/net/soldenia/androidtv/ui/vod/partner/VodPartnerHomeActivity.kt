/*
 * Shows a partner VOD portal. It takes the portal id from a deep link's path or from an intent
 * extra, and on first creation it places a PortalFragment holding that id, a deep-link flag and a
 * parental-code recheck flag. Reading `portalId` also sets `fromDeeplink` when the id came from a
 * link, so it has to be read before that flag is used. Back presses pop the fragment back stack
 * before falling back to the base activity. Key presses go first to the content fragment when it
 * is a ScreenFragment.
 */
package net.soldenia.androidtv.ui.vod.partner

import app.analytics.events.EventKey
import app.analytics.events.PlainEvent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.commit
import app.ui.base.NavigationHost
import app.ui.base.ScreenFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import details.BaseVodActivity
import screen.KeyHandleResult
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.ActivityVodPartnerBinding
import app.parental2.ParentalContractHolder
import app.home2.PortalFragment
import app.player2.PreviewSettings

@AndroidEntryPoint
class VodPartnerHomeActivity : BaseVodActivity(), NavigationHost, PreviewSettings {

  /**
   * The holder is built with this activity and handed to the base class through getCleanupHandler.
   */
  private val viewModelHolder = ParentalContractHolder(this)
  private val binding: ActivityVodPartnerBinding by lazy { ActivityVodPartnerBinding.inflate(layoutInflater) }

  override fun getCleanupHandler(): Any = viewModelHolder

  /**
   * Rebuilt on each read, for example "vod_portal_42" for portal id "42". Like any read of
   * portalId, it can set fromDeeplink.
   */
  override val analyticsKey: EventKey
    get() = PlainEvent("vod_portal_$portalId")

  /**
   * Pops one fragment back-stack entry per press. The base activity's back handling runs only once
   * the stack is empty.
   */
  override fun handleBackPressed() {
    val fm = supportFragmentManager
    if (fm.backStackEntryCount > 0) {
      fm.popBackStack()
    } else {
      super.handleBackPressed()
    }
  }

  /**
   * Recomputed on every access. For a link whose path segments are [a, b, 42], index 2 gives "42"
   * and sets fromDeeplink. A link with fewer than three segments, or no link at all, falls back to
   * the PORTAL_ID_KEY extra, and then to "".
   */
  private val portalId: String
    get() = intent.data?.pathSegments?.getOrNull(2)?.also {
      fromDeeplink = true
    } ?: intent.getStringExtra("PORTAL_ID_KEY") ?: ""

  /**
   * This flag is only ever set to true, and only as a side effect of reading portalId.
   */
  private var fromDeeplink: Boolean = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)

    // Reading portalId here, before the fragment arguments are built, makes sure fromDeeplink is
    // already set when it is put into the bundle.
    val currentPortalId = portalId
    // On recreation the fragment manager restores the existing fragment, so the fragment is added
    // only on a fresh start.
    if (savedInstanceState == null) supportFragmentManager.commit {
      // true only when the caller did not pass NEED_PARENTAL_CODE_KEY
      val needToRecheckCydaZa = intent.extras
        ?.takeIf { it.containsKey("NEED_PARENTAL_CODE_KEY") }
        ?.getBoolean("NEED_PARENTAL_CODE_KEY") == null
      // Intents from createIntent always carry NEED_PARENTAL_CODE_KEY, so they produce false here.
      // A deep-link intent without that extra produces true.
      val fragment = PortalFragment().apply {
        arguments = Bundle().apply {
          putString("PORTAL_ID_ARG", currentPortalId)
          putBoolean("IS_FROM_DEEPLINK", fromDeeplink)
          putBoolean("NEED_TO_RECHECK_PARENTAL_CODE", needToRecheckCydaZa)
        }
      }
      add(R.id.vod_partner_home_content, fragment, "vod_partner_home")
    }
  }

  override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
    val fragment = supportFragmentManager.findFragmentById(R.id.vod_partner_home_content)
    // The fragment is asked only when the event is non-null. Only a CONSUMED result stops the key
    // from reaching the default handling.
    if (fragment is ScreenFragment && event?.let { fragment.getTab(keyCode) } == KeyHandleResult.CONSUMED)
      return true
    return super.onKeyDown(keyCode, event)
  }

  companion object {
    /**
     * Opens the partner portal [portalId]; [needsCydaZa] and [parentNeedsCydaZa] tell whether the
     * portal and its parent ask for the parental code.
     */
    fun createIntent(context: Context, portalId: String, needsCydaZa: Boolean, parentNeedsCydaZa: Boolean): Intent =
      Intent(context, VodPartnerHomeActivity::class.java)
        .putExtra("PORTAL_ID_KEY", portalId)
        .putExtra("NEED_PARENTAL_CODE_KEY", needsCydaZa)
        .putExtra("PARENT_NEED_PARENTAL_CODE_KEY", parentNeedsCydaZa)
  }
}
