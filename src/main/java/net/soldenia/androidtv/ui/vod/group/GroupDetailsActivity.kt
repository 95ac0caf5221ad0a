/*
 * Shows a VOD group as rows of sales in a Leanback-style grid, with GroupDetailsPresenter loading
 * the group and handling selections. onCreate fills the adapter immediately from a parcelable list
 * in the intent, when one is present. onResume then asks the presenter to load the group by id on
 * every resume. The id comes from GROUP_ID_KEY or, if that extra is missing, from the intent's
 * data URI.
 */
package net.soldenia.androidtv.ui.vod.group

import android.os.Build
import android.os.Bundle
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import details.GroupDetailsPresenter
import details.ReplayDetailsActivity
import net.soldenia.androidtv.databinding.ActivityVodGroupDetailsBinding
import app.vod.VodItem2
import app.player2.PreviewSettings
import vod.VodSaleAdapter

/** Display VOD group details */
@AndroidEntryPoint
class GroupDetailsActivity : ReplayDetailsActivity(1), PreviewSettings {

    companion object {
        /** Argument keys */
        const val GROUP_ID_KEY = "GROUP_ID_KEY"
        const val GROUP_LIST_KEY = "GROUP_LIST_KEY"
    }

    private val binding by lazy { ActivityVodGroupDetailsBinding.inflate(layoutInflater) }
    override val presenter = GroupDetailsPresenter(this)
    /**
     * Both callbacks forward the chosen item to the presenter together with this activity.
     */
    internal val adapter: VodSaleAdapter = VodSaleAdapter(
        onSaleSelected = { item -> presenter.onSaleSelected(this, item) },
        onSeeAllSelected = { item -> presenter.onSeeAllSelected(this, item) }
    )

    // Android helpers /////////////////////////////////////////////////////////////////////////////

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.rowGrid.apply {
            setHasFixedSize(true)
            adapter = this@GroupDetailsActivity.adapter
            itemAlignmentOffsetPercent = 0f
            windowAlignmentOffsetPercent = 5f
        }

        // Initialize adapter; the typed getter is only used from API 34
        val sdkInt = Build.VERSION.SDK_INT
        val list = if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                intent.getParcelableArrayListExtra(GROUP_LIST_KEY, VodItem2::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableArrayListExtra<VodItem2>(GROUP_LIST_KEY)
            }
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableArrayListExtra<VodItem2>(GROUP_LIST_KEY)
        }
        // Without a list extra the adapter stays empty here.
        list?.let { adapter.submitList(it) }
    }

    override fun onResume() {
        super.onResume()
        val groupId =
            intent.extras?.getString(GROUP_ID_KEY) ?: intent.data?.pathSegments?.getOrNull(2)
        groupId?.let { presenter.loadGroup(it) }
    }
}
