/*
 * Performs one-time field injection for the main activity. It pulls the app event service and the
 * PlayerPipManager out of the parent AppComponent of the generated component.
 */
package app.main;

import app.di.ActivityComponent;
import app.di.AppComponent;
import app.ui.base.StoppableFragment;
import net.soldenia.androidtv.ui.main.RealMainActivity;
import net.soldenia.core.services.event.AppEventService;
import net.soldenia.core.services.player.v2.PlayerPipManager;

public abstract class MainActivityBase extends StoppableFragment {
    /**
     * Makes repeated inject calls do nothing after the first. It is set before any lookup, so a
     * lookup that fails is not retried.
     */
    public boolean isInjected = false;

    @Override
    public final void inject() {
        if (!this.isInjected) {
            this.isInjected = true;
            ActivityComponentMarker component = (ActivityComponentMarker) generatedComponent();
            // This cast requires the instance to be a RealMainActivity. Otherwise
            // ClassCastException is thrown after isInjected is already true.
            RealMainActivity activity = (RealMainActivity) this;
            AppComponent appComponent = ((ActivityComponent) component).parent;
            activity.appEventService = (AppEventService) appComponent.getAppEventServiceProvider().get();
            activity.pipManager = (PlayerPipManager) appComponent.getLazyBinding3().get();
        }
    }
}
