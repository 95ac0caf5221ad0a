/*
 * Shows recordings suggested for deletion and lets the user choose which to delete. On its first
 * resume it reads the "ARG_RECORDINGS" list from the intent and asks the presenter for
 * suggestions; the presenter answers through showSuggestions and showTotalDuration. Each item
 * click sends the whole current selection to the presenter, and the delete button passes the same
 * selection to deleteRecordings. The result of the confirmation dialog either refocuses the delete
 * button after a cancel or closes the screen after a deletion.
 */
package net.soldenia.androidtv.ui.main.library

import android.os.Bundle
import base.BaseActivity
import deletelist.LibraryDeleteListAdapter
import deletelist.LibraryDeleteListContract
import deletelist.LibraryDeleteListPresenter
import dialog.DeleteConfirmationDialog
import format.DurationFormat
import helpers.Helpers
import listener.ItemClickListener
import net.soldenia.androidtv.databinding.ActivityLibraryDeleteListBinding
import net.soldenia.androidtv.store.R
import recording.Recording
import utils.AppUtils

class LibraryDeleteListActivity : BaseActivity<LibraryDeleteListPresenter>(), LibraryDeleteListContract {

    /*
     * Binding
     */
    val binding: ActivityLibraryDeleteListBinding by Helpers.viewBinding(
        this,
        ActivityLibraryDeleteListBinding::class.java,
        2
    )

    /*
     * Presenter
     */
    var presenter = LibraryDeleteListPresenter(this)
    /**
     * Returns the same presenter instance that the listeners and lifecycle methods use.
     */
    override fun providePresenter(): LibraryDeleteListPresenter = presenter

    /*
     * List properties
     */
    private val adapter: LibraryDeleteListAdapter

    /**
     * Guards onResume so suggestions are requested only once per activity instance.
     */
    private var suggestionsLoaded = false

    /**
     * The clicked recording itself is ignored; the presenter always receives the full list
     * selected in the adapter.
     */
    private val itemListener = object : ItemClickListener<Recording>() {
        override fun onItemClick(data: Recording) {
            val selectedList = adapter.selectedItems()
            presenter.onSelectionChanged(selectedList)
        }
    }

    /**
     * Runs after itemListener is initialized, since initializers and init blocks run in
     * declaration order, and the listener reads adapter only when an item is clicked.
     */
    init {
        adapter = LibraryDeleteListAdapter(itemListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // recyclerview
        binding.recyclerList.apply {
            setHasFixedSize(true)
            setItemAlignmentOffsetPercent(0f) // item aligned with the beginning
            setWindowAlignmentOffsetPercent(5f) // scroll starts at 5% from the beginning
            adapter = this@LibraryDeleteListActivity.adapter
        }

        // close button
        binding.buttonClose.setOnClickListener { onBackPressed() }
        // delete button
        binding.buttonDelete.setOnClickListener {
            presenter.deleteRecordings(adapter.selectedItems())
        }
        // cancel button
        binding.buttonCancel.setOnClickListener { finish() }

        // confirm dialog result API
        DeleteConfirmationDialog.registerForResult(supportFragmentManager, this) { cancelled, deleted ->
            if (cancelled) {
                // cleanup back stack
                supportFragmentManager.popBackStack()
                binding.buttonDelete.requestFocus()
            }
            // the recordings were deleted: leave the screen
            else if (deleted) {
                finish()
            }
        }
    }

    /**
     * The recordings are read on the first resume only, so selections survive when the screen returns.
     */
    override fun onResume() {
        super.onResume()
        if (suggestionsLoaded) return

        // get recordings to delete
        val recordingsToDelete =
            intent?.extras?.getParcelableArrayList<Recording>("ARG_RECORDINGS")
                .takeUnless { it.isNullOrEmpty() }

        // nothing to delete
        if (recordingsToDelete == null) {
            AppUtils.showToast(this, R.string.error_generic, true)
            finish()
            return
        }

        // show suggestions
        suggestionsLoaded = true
        // The flag was set just before this call, so later resumes skip both the extra lookup and
        // the reload.
        presenter.loadSuggestions(recordingsToDelete, this)
    }

    /*
     * Suggestions
     */
    override fun showSuggestions(suggestions: List<Recording>) {
        // update suggestion title
        binding.recyclerTitle.text = getString(
            R.string.library_delete_suggestion_list_title,
            suggestions.size
        )

        // every suggestion starts selected
        adapter.selections.clear()
        // Selections are indexed in parallel with the suggestions, so the list is cleared first
        // and given exactly one true entry per suggestion.
        adapter.selections.addAll(suggestions.map { true })

        // update recycler
        adapter.differ.submitList(suggestions) { binding.recyclerList.requestFocus() }
    }

    /*
     * Total duration
     */
    override fun showTotalDuration(duration: Long) {
        // When the format yields an empty string, the hour format with 0 is shown instead.
        val text = DurationFormat.SHORT.format(duration).takeUnless { it.isEmpty() }
            ?: getString(R.string.record_hour_format, 0)
        binding.totalSpace.text = getString(
            R.string.library_delete_suggestion_list_total_duration,
            text
        )
    }

    /*
     * Back button
     */
    override fun onBackPressed() {
        // The base method pops a fragment entry when there is one; once none remain, focus goes
        // back to the delete button.
        super.onBackPressed()
        if (supportFragmentManager.backStackEntryCount == 0) {
            binding.buttonDelete.requestFocus()
        }
    }

    companion object
}
