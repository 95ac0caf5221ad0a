/*
 * Receives the outcome of a repository call: onSuccess carries no data, and onError carries the
 * ApiException.
 */
package app.ui.codes;

import net.soldenia.core.repository.ApiException;

public interface RepositoryCallback {
    void onSuccess();

    void onError(ApiException error);
}
