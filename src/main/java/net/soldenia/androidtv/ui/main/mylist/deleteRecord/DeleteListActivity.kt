package net.soldenia.androidtv.ui.main.mylist.deleteRecord

import actions.ActionsParser
import android.os.Bundle
import androidx.activity.addCallback
import app.badge.ButtonSpecs
import app.badge2.FixedMediumSize
import app.format.FunctionDispatcher
import app.live2.ActionDispatcher
import app.mylist.DispatchingFunction
import app.ui.base.StoppableFragment
import app.ui.callbacks.MultiViewAdapter
import app.ui.model.UiText
import app.util4.ArgumentStore
import app.vod2.PlaybackSupportHelper
import by.kirich1409.viewbindingdelegate.viewBinding
import coroutine.CoroutineLauncher
import deleteSuggestion.DeleteClickListener
import deleteSuggestion.RecordsLoader
import listeners.DeleteItemListener
import moreinfo.ProgramMenu
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.ActivityLibraryDeleteListBinding
import net.soldenia.core.repository.model.page.Record

class DeleteListActivity : StoppableFragment() {

    private val eventHandler = ProgramMenu(this)

    override fun getCleanupHandler(): Any? = eventHandler

    val binding by viewBinding(ActivityLibraryDeleteListBinding::bind)
    val adapter = MultiViewAdapter(DeleteItemListener(this, 18))

    override fun finish() {
        // Removes the shared list so that the next time this screen opens, it reads only a list a
        // caller has stored again.
        ArgumentStore.arguments.remove("ARG_DELETE_OLD_RECORDINGS")
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(this) { DispatchingFunction(this@DeleteListActivity, 5)(this) }

        binding.gridView.apply {
            setHasFixedSize(true)
            itemAlignmentOffsetPercent = 0F
            windowAlignmentOffsetPercent = 5F
            adapter = this@DeleteListActivity.adapter
        }
        binding.titleView.setOnClickListener(DeleteClickListener(this, 0))
        binding.buttons.setButtonsSpecs(
            listOf(
                ButtonSpecs(
                    title = UiText.StrResource(R.string.cancel),
                    type = FixedMediumSize.instance,
                    action = ActionDispatcher(this, 7),
                ),
            ),
        )

        PlaybackSupportHelper.registerDeleteResultListener(
            supportFragmentManager,
            this,
            { canceled, deleted -> FunctionDispatcher(this, 15)(canceled, deleted) },
        )
    }

    override fun onResume() {
        super.onResume()
        // Loads only while the grid is empty, so resuming after a delete result does not reload
        // over items already shown.
        if (adapter.itemCount <= 0) {
            val records = ArgumentStore.arguments.toMap()["ARG_DELETE_OLD_RECORDINGS"]
            val items = records as? List<*>
            // A missing key, a value that is not a List, or an empty list all show the empty-list
            // toast and close the screen.
            if (items.isNullOrEmpty()) {
                ActionsParser.showToast(this, R.string.empty_list, true)
                finish()
            } else {
                // Records are loaded in the coroutine scope of eventHandler, which is also
                // returned as the cleanup handler.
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

    companion object
}
