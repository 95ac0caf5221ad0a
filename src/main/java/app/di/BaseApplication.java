/*
 * Builds the app-wide AppComponent on demand and, during onCreate, copies two of its services into
 * the concrete application a single time.
 */
package app.di;

import android.app.Application;

import app.launch.ParentComponent;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import net.soldenia.androidtv.OqeeApplication;
import net.soldenia.core.services.event.AppEventService;
import net.soldenia.core.services.hdmi.HdmiListenerService;

abstract public class BaseApplication extends Application implements GeneratedComponentManager<Object> {
    public boolean injected = false;
    /**
     * The lambda runs only when the component is first requested, and it builds AppComponent over
     * a ParentComponent that wraps this Application.
     */
    public final ApplicationComponentManager generatedComponentHolder =
            new ApplicationComponentManager(() -> new AppComponent(new ParentComponent(this)));

    @Override
    public final Object generatedComponent() {
        return this.generatedComponentHolder.generatedComponent();
    }

    @Override
    public void onCreate() {
        // The flag limits injection to a single pass. The cast requires every concrete subclass to
        // be OqeeApplication.
        if (!this.injected) {
            this.injected = true;
            OqeeApplication application = (OqeeApplication) this;
            AppComponent appComponent = (AppComponent) this.generatedComponentHolder.generatedComponent();
            application.hdmiListenerService = (HdmiListenerService) appComponent.getLazyBinding0().get();
            application.appEventService = (AppEventService) appComponent.getAppEventServiceProvider().get();
        }
        // Runs after injection, so subclass code that follows super.onCreate() sees both fields
        // already set.
        super.onCreate();
    }
}
