package net.soldenia.androidtv.ui.main.mylist.recordmenu

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.library.delete.LibraryDeleteConfirmationFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.ActivityLibraryDeleteConfirmationBinding

/**
 * Hosts the deletion confirmation for library recordings
 */
class LibraryDeleteConfirmationActivity : FragmentActivity() {

    companion object

    private val binding by lazy { ActivityLibraryDeleteConfirmationBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The recording ID is wrapped in a one-item list. A missing "future" extra counts as
        // false. With no recording ID extra, nothing is added and the container stays empty.
        setContentView(binding.root)

        // show dialog with given recording ID
        if (savedInstanceState == null) intent.getStringExtra("RECORDING_ID_KEY")?.let { recordingId ->
            supportFragmentManager.beginTransaction().apply {
                add(
                    R.id.library_delete_confirmation_container,
                    LibraryDeleteConfirmationFragment::class.java,
                    LibraryDeleteConfirmationFragment.buildRecordingBundle(
                        arrayListOf(recordingId),
                        intent.getBooleanExtra("RECORDING_IS_FUTURE", false)
                    )
                )
            }.commit()
        }

        // handle result of dialog
        LibraryDeleteConfirmationFragment.registerDeleteResultListener(supportFragmentManager, this) { _, deleted ->
            // A confirmed deletion gives RESULT_OK; a dismissal sets no result. The activity
            // closes either way.
            if (deleted) setResult(RESULT_OK)
            finish()
        }
    }
}
