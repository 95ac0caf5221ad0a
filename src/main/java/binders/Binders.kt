package binders

import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager

/** Builds the fragment components of the activity's Hilt fragments (FragmentComponentManager asks for it). */
interface FragmentBinder : FragmentComponentManager.FragmentComponentBuilderEntryPoint

/** Builds the view components of the activity's Hilt views (ViewComponentManager asks for it). */
interface ScreenBinder : ViewComponentManager.ViewComponentBuilderEntryPoint
