package app.di;

import net.soldenia.core.repository.BaseRepository;

/**
 * Declares no members; it only gathers the listed interfaces into one type.
 */
public abstract class ApplicationEntryPoint implements R8.a_2, U8.c_2, U8.h_2, X8.a_2, Supplier2, BaseRepository.BaseRepoEntryPoint {
}
