/*
 * Presents a search screen limited to one VOD portal. newInstance stores the portal id and name as
 * arguments. onViewCreated builds a VodSearchPresenter over a PortalSource, starts fetching the
 * portal, and sends every text change to openProgram. The presenter calls back through
 * VodPortalView: loadLogo sets the icon, showSearchResults and showNoResults switch between the
 * grid and the empty view, and showError shows a mapped message.
 */
package app.home2

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.auth.login.ImageSize
import actions.ActionsParser
import androidx.core.widget.addTextChangedListener
import errors.ErrorMapper
import app.ui.callbacks.VodSearchPresenter
import app.ui.base.FullContainerFragment
import app.vod.VodItem2
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.callbacks.PortalSource
import app.ui.callbacks.VodPortalView
import screen.KeyHandleResult
import observer.FragmentLifecycleObserver
import com.bumptech.glide.Glide
import kotlinx.coroutines.launch
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.FragmentVodPortalSearchBinding
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import net.soldenia.core.repository.ApiException
import vod.VodSaleAdapter

class VodPortalSearchFragment : FullContainerFragment<VodSearchPresenter>(R.layout.fragment_vod_portal_search), VodPortalView {

    val binding by viewBinding(FragmentVodPortalSearchBinding::bind)
    /**
     * Created in onViewCreated. The adapter's play callback and getPresenter both read it, so
     * calling either one earlier throws.
     */
    @get:JvmName("presenterValue") lateinit var presenter: VodSearchPresenter
    override fun getPresenter(): VodSearchPresenter = presenter
    private val lifecycleObserver = FragmentLifecycleObserver()
    override fun reload() = Unit
    override fun getTab(keyCode: Int) = KeyHandleResult.NOTHANDLED
    override fun isTabSelectable() = false
    /**
     * Only the second callback acts: it plays the given item through the presenter.
     */
    private val resultsAdapter = VodSaleAdapter(
        { _, _ -> },
        { item -> presenter.playProgram(item) },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(lifecycleObserver)
    }

    override fun onDestroy() {
        lifecycle.removeObserver(lifecycleObserver)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            searchInput.hint = getString(R.string.vod_portal_search_hint, arguments?.getString("PORTAL_NAME_ARG"))
            presenter = VodSearchPresenter(
                this@VodPortalSearchFragment,
                PortalSource(portalId = arguments?.getString("PORTAL_ID_ARG")),
            )
            // A fetch starts only when the service is a PortalSource with a non-null portal id; a
            // missing PORTAL_ID_ARG skips it.
            presenter.service.let {
                when (it) {
                    is PortalSource -> it.portalId?.let { portalId -> presenter.launch { presenter.fetchPortal(portalId) } }
                    else -> Unit
                }
            }
            grid.setAdapter(resultsAdapter)
            grid.setHasFixedSize(true)
            grid.itemAlignmentOffsetPercent = 0f
            grid.windowAlignmentOffsetPercent = 5f
            searchInput.addTextChangedListener(
                afterTextChanged = { text ->
                    presenter.openProgram(text.toString())
                },
            )
            // The hint is cleared while the input has focus and rebuilt from the portal name when
            // focus leaves.
            searchInput.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                searchInput.hint = if (hasFocus) null else getString(R.string.vod_portal_search_hint, arguments?.getString("PORTAL_NAME_ARG"))
            }
            // Clearing the text fires the text listener, which calls openProgram again with an
            // empty term.
            titleText.setOnClickListener { searchInput.setText("") }
            emptyContent.setActive(true)
            // Runs one search with an empty term before the user types anything.
            presenter.openProgram("")
        }
    }

    override fun loadLogo(url: String?) {
        Glide.with(this).loadFormattedImgUrl(
            FormattedImgUrl(url ?: return, ImageSize.H200),
        ).into(binding.icon)
    }

    override fun showSearchResults(term: String?, results: List<Any>) {
        // A null or blank term shows the no-term message; otherwise the message includes the term.
        binding.footerText.text = if (term.isNullOrBlank()) getString(R.string.search_no_term) else getString(R.string.search_no_result, term)
        // Only VodItem2 entries reach the adapter, and any other result types are dropped.
        resultsAdapter.submitList(results.filterIsInstance<VodItem2>())
        binding.footerText.visibility = View.VISIBLE
        binding.grid.visibility = View.VISIBLE
        binding.emptyContent.visibility = View.GONE
        // Moves the selection back to the first cell each time a new result list arrives.
        binding.grid.selectedPosition = 0
    }

    override fun showNoResults() {
        resultsAdapter.submitList(emptyList())
        binding.apply {
            footerText.visibility = View.GONE
            grid.visibility = View.GONE
            emptyContent.visibility = View.VISIBLE
        }
    }

    override fun showError(error: ApiException?) {
        ActionsParser.showMessage(requireContext(), ErrorMapper.map(error))
    }

    companion object {
        fun newInstance(
            portalId: String,
            portalName: String?,
        ) = VodPortalSearchFragment().also {
            // These keys are the ones onViewCreated reads back for the portal id and the hint
            // text.
            it.arguments = bundleOf(
                "PORTAL_ID_ARG" to portalId,
                "PORTAL_NAME_ARG" to portalName,
            )
        }
    }
}
