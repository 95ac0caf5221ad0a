package di

import app.di.AppComponent

/** What the home's category preview takes from its view component: the application graph. */
interface CategoryPreviewEntryPoint {
    val appComponent: AppComponent
}
