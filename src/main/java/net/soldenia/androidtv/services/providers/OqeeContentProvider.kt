/*
 * Content provider that answers one URI, the resumeWithProfile path under its authority, with a
 * cursor built by HomeCursorBuilder; deletes, updates, inserts, type lookups and any other URI
 * yield 0 or null. A query first blocks its calling thread, polling every 50 ms until the
 * application's initialized flag is set. It then runs the builder inside runBlocking on the
 * default dispatcher, so the caller gets a finished cursor synchronously.
 */
package net.soldenia.androidtv.services.providers

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import contentprovider.HomeCursorBuilder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.OqeeApplication

class OqeeContentProvider: ContentProvider() {

    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
    internal val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    companion object {
        private const val URI_UNKNOWN = -1

        private const val URI_AUTHORITY = "net.soldenia.androidtv.store.provider"
        private const val PATH_RESUME_WITH_PROFILE = "resumeWithProfile"
        private const val URI_RESUME_WITH_PROFILE = 0

        private val uriMatcher = UriMatcher(URI_UNKNOWN).apply {
            addURI(URI_AUTHORITY, PATH_RESUME_WITH_PROFILE, URI_RESUME_WITH_PROFILE)
        }

        /**
         * Public list of ten column names, kept in this order.
         */
        val PROJECTION_COLUMNS = arrayOf(
            "section_title", "program_id",
            "program_type",
            "program_title",
            "program_subtitle",
            "program_image_url",
            "program_progress_percent",
            "program_channel_logo_url",
            "program_channel_logo_color",
            "intent",
        )
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        // There is no time limit: the query returns only after the flag turns true.
        while (!OqeeApplication.instance.initialized.get()) {
            // Wait until initialization is finished
            Thread.sleep(50)
        }
        return when (uriMatcher.match(uri)) {
            // Gives null while the provider has no context.
            URI_RESUME_WITH_PROFILE -> context?.let {
                runBlocking(defaultDispatcher) { HomeCursorBuilder(this@OqeeContentProvider, it).build() }
            }
            else -> null
        }
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int = 0

    /**
     * Does no setup; all work waits until a query arrives.
     */
    override fun onCreate(): Boolean = true
}
