/*
 * Lists the old recordings handed over in ArgumentStore under "ARG_DELETE_OLD_RECORDINGS" and lets
 * the user delete the ticked ones. onResume reads that entry while the adapter is empty and starts
 * a RecordsLoader through CoroutineLauncher. An empty or missing list shows a toast and closes the
 * screen instead. Clicking the title with items ticked stacks a confirmation fragment over the
 * list. The delete-result listener then either pops that fragment or closes the screen, and finish
 * drops the shared entry on the way out.
 */
package net.soldenia.androidtv.ui.main.mylist.deleteRecord

import actions.ActionsParser
import android.os.Bundle
import androidx.activity.addCallback
import app.badge.ButtonSpecs
import app.badge2.FixedMediumSize
import app.ui.base.StoppableFragment
import app.ui.callbacks.MultiViewAdapter
import app.ui.model.UiText
import app.util4.ArgumentStore
import app.vod2.PlaybackSupportHelper
import by.kirich1409.viewbindingdelegate.viewBinding
import coroutine.CoroutineLauncher
import app.library.delete.LibraryDeleteConfirmationFragment
import app.recording.ButtonFocusAction
import deleteSuggestion.RecordsLoader
import listeners.ItemClickListener
import moreinfo.ProgramMenu
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.ActivityLibraryDeleteListBinding
import net.soldenia.core.repository.model.Record

class DeleteListActivity : StoppableFragment() {

    /**
     * Returned as the cleanup handler, and passed first to CoroutineLauncher.launch and to
     * RecordsLoader.
     */
    private val eventHandler = ProgramMenu(this)

    override fun getCleanupHandler(): Any? = eventHandler

    val binding by lazy { ActivityLibraryDeleteListBinding.inflate(layoutInflater) }
    /** The old recordings, all ticked when shown: the adapter's flags keep which ones stay ticked (a click unticks to keep). */
    val adapter = MultiViewAdapter(ItemClickListener { })

    override fun finish() {
        // Every exit this class takes goes through finish: the cancel button, back with no stacked
        // fragment, an empty list and a finished deletion. So the shared list is dropped each
        // time.
        ArgumentStore.arguments.remove("ARG_DELETE_OLD_RECORDINGS")
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Back closes the screen only when no fragment is stacked over the list.
        onBackPressedDispatcher.addCallback(this) { if (supportFragmentManager.backStackEntryCount == 0) finish() else supportFragmentManager.popBackStack() }

        binding.gridView.apply {
            setHasFixedSize(true)
            itemAlignmentOffsetPercent = 0F
            windowAlignmentOffsetPercent = 5F
            adapter = this@DeleteListActivity.adapter
        }
        binding.titleView.setOnClickListener { confirmDeletion() }
        binding.buttons.setButtonsSpecs(
            listOf(
                ButtonSpecs(
                    title = UiText.StrResource(R.string.cancel),
                    type = FixedMediumSize.instance,
                    action = { finish() },
                ),
            ),
        )

        PlaybackSupportHelper.registerDeleteResultListener(
            supportFragmentManager,
            this,
            { canceled, deleted ->
                // A dismissed confirmation goes back to the list; a deletion closes the screen.
                if (canceled) {
                    supportFragmentManager.popBackStack()
                    // Focus goes back to the buttons through a posted action, which runs after
                    // this callback returns.
                    binding.buttons.post(ButtonFocusAction(binding.buttons, 8))
                } else if (deleted == true) {
                    finish()
                }
            },
        )
    }

    override fun onResume() {
        super.onResume()
        // Loads only while the adapter holds no items, so a resume after the list is filled starts
        // nothing.
        if (adapter.itemCount <= 0) {
            val records = ArgumentStore.arguments.toMap()["ARG_DELETE_OLD_RECORDINGS"]
            // A missing key, or a value that is not a List, gives null, which isNullOrEmpty treats
            // like an empty list.
            val items = records as? List<*>
            if (items.isNullOrEmpty()) {
                ActionsParser.showToast(this, R.string.empty_list, true)
                finish()
            } else {
                CoroutineLauncher.launch(
                    eventHandler,
                    null,
                    null,
                    { RecordsLoader(eventHandler, @Suppress("UNCHECKED_CAST") (items as List<Record>), this@DeleteListActivity).load() },
                    3,
                )
            }
        }
    }

    /** Asks to confirm the deletion of the ticked recordings, over the list; nothing without any. */
    private fun confirmDeletion() {
        val selectedIds = adapter.getSelectedItems().map { it.id }
        if (selectedIds.isEmpty()) return
        // add keeps the grid under the fragment, and addToBackStack lets both back and the
        // canceled result pop it.
        supportFragmentManager.beginTransaction()
            .add(R.id.contentLayout, LibraryDeleteConfirmationFragment::class.java,
                LibraryDeleteConfirmationFragment.buildRecordingBundle(ArrayList(selectedIds), false))
            .addToBackStack(null)
            .commit()
    }

    companion object
}
