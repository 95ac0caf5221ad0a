package app.di;

import android.app.Application;

import app.services.AppService;

import net.soldenia.androidtv.OqeeApplication;
import net.soldenia.core.services.event.AppEventService;

import presenter.RecordingPresenter;

abstract public class BaseApplication extends Application implements X8.b_2 {
    public boolean injected = false;
    public final U8.f_2 generatedComponentHolder = new U8.f_2(new RecordingPresenter(this));

    @Override
    public final Object generatedComponent() {
        return this.generatedComponentHolder.generatedComponent();
    }

    @Override
    public void onCreate() {
        // The flag keeps injection to a single run even if onCreate is entered again. Injection
        // also completes before super.onCreate() is called.
        if (!this.injected) {
            this.injected = true;
            Supplier2 supplier = (Supplier2) this.generatedComponentHolder.generatedComponent();
            // This cast assumes every concrete subclass is OqeeApplication; any other subclass
            // fails here with a ClassCastException.
            OqeeApplication application = (OqeeApplication) this;
            AppComponent appComponent = (AppComponent) supplier;
            application.appService = (AppService) appComponent.appServiceProvider.get();
            application.appEventService = (AppEventService) appComponent.appEventServiceProvider.get();
        }
        super.onCreate();
    }
}
