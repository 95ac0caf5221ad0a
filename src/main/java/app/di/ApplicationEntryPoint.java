/*
 * Gathers Hilt's fragment-context, activity-retained, service-builder and generated-component
 * entry points, Supplier2 and the repository entry point into one abstract type, so that one
 * component class can serve all of them; it declares no members of its own.
 */
package app.di;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import net.soldenia.core.repository.BaseRepository;

public abstract class ApplicationEntryPoint implements FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent, Supplier2, BaseRepository.BaseRepoEntryPoint {
}
