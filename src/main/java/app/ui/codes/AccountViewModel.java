package app.ui.codes;

import coroutine.CoroutineDispatcher2;

import net.soldenia.core.repository.UserRepository;

/**
 * Adds nothing to PurchaseCodeBaseViewModel; it only passes the host, repository and dispatchers
 * through.
 */
public final class AccountViewModel extends PurchaseCodeBaseViewModel {
    public AccountViewModel(RepositoryCallback host, UserRepository userRepository, CoroutineDispatcher2 ioDispatcher, CoroutineDispatcher2 defaultDispatcher, CoroutineDispatcher2 mainDispatcher) {
        super(host, userRepository, ioDispatcher, defaultDispatcher, mainDispatcher);
    }
}
