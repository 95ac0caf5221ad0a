package app.ui.codes;

import kotlinx.coroutines.CoroutineDispatcher;

import net.soldenia.core.repository.UserRepository;

/**
 * Concrete view model that passes its host callback, repository and three dispatchers unchanged to
 * the base class and adds nothing.
 */
public final class AccountViewModel extends PurchaseCodeBaseViewModel {
    public AccountViewModel(RepositoryCallback host, UserRepository userRepository, CoroutineDispatcher ioDispatcher, CoroutineDispatcher defaultDispatcher, CoroutineDispatcher mainDispatcher) {
        super(host, userRepository, ioDispatcher, defaultDispatcher, mainDispatcher);
    }
}
