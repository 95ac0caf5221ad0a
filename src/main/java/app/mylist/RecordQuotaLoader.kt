/*
 * Fetches the recording quota on the IO dispatcher, then hands a non-null result to the presenter
 * on the main dispatcher; a null result updates nothing.
 */
package app.mylist

import kotlinx.coroutines.withContext

/**
 * Chargement du quota d’enregistrements.
 */
class RecordQuotaLoader(
    private val myListV2Presenter: HomeMyListPresenter,
) {
    suspend fun load() {
        withContext(myListV2Presenter.ioDispatcher) {
            RecordQuotaFetcher().fetch()
        }?.let {
            withContext(myListV2Presenter.mainDispatcher) {
                myListV2Presenter.updateQuota(it)
            }
        }
    }
}
