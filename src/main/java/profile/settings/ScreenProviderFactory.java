/*
 * Zero-argument factory whose id, fixed at construction, picks what invoke returns. Ids 0 to 4
 * give settings sections, 5 a Colors object, 6 a list of menu buttons, 7 and 8 fragments, and 9
 * the log-out action. Ids 10 and up give networking objects from ApiToken and RetrofitClient. Each
 * invoke evaluates its branch anew, so cases that use new build a fresh object on every call.
 */
package profile.settings;

import kotlin.reflect.KProperty;

import kotlin.jvm.functions.Function0;

import app.settings.SettingsSection;

import app.compose4.Colors;

import app.player.VodCatalogFragment;

import app.ui.callbacks.VodSearchFragment;

import vod.VodFragment;

import java.util.ArrayList;

import app.menu.TextMenuItem;

import kotlin.Pair;

import net.soldenia.core.repository.ApiToken;

import net.soldenia.core.repository.RetrofitClient;

import net.soldenia.androidtv.R;

public final class ScreenProviderFactory implements Function0 {
    public final int factoryId;

    public ScreenProviderFactory(int i) {
        this.factoryId = i;
    }

    @Override
    public final Object invoke() {
        switch (this.factoryId) {
            case 0:
                return SettingsSection.SUBSCRIPTIONS;
            case 1:
                return SettingsSection.ASSISTANCE;
            case 2:
                return SettingsSection.EVALUATION;
            case 3:
                return SettingsSection.LEGAL;
            case 4:
                return SettingsSection.DEV_OPTIONS;
            case 5:
                return new Colors();
            case 6:
                // Each pair joins a button label with a factory that builds its screen, so the
                // fragments are only created when those factories are invoked.
                ArrayList<Pair<TextMenuItem, ScreenProviderFactory>> buttonSpecs = new ArrayList<>();
                Integer valueOf = Integer.valueOf(R.string.catalog);
                // The same string resource id is passed for both constructor arguments.
                TextMenuItem buttonLabel = new TextMenuItem(valueOf, valueOf);
                // Id 7 builds the catalog fragment; id 8, below, builds the search fragment.
                ScreenProviderFactory screenProviderFactory = new ScreenProviderFactory(7);
                buttonSpecs.add(new Pair<>(buttonLabel, screenProviderFactory));
                Integer valueOf2 = Integer.valueOf(R.string.search);
                TextMenuItem buttonLabel2 = new TextMenuItem(valueOf2, valueOf2);
                ScreenProviderFactory screenProviderFactory2 = new ScreenProviderFactory(8);
                buttonSpecs.add(new Pair<>(buttonLabel2, screenProviderFactory2));
                return buttonSpecs;
            case 7:
                // Each invoke returns a new fragment instance.
                return new VodCatalogFragment();
            case 8:
                return new VodSearchFragment();
            case 9:
                return SettingsAction.LOG_OUT;
            case 10:
                // From 10 on, each id maps to one ApiToken or RetrofitClient factory call; nothing
                // here caches the result.
                return ApiToken.createMoshi();
            case 11:
                return RetrofitClient.createProfileInterceptor();
            case 12:
                return RetrofitClient.createEvlevelServerInstance();
            case 13:
                return RetrofitClient.createCallLoginInstance();
            case 14:
                return RetrofitClient.createCallLoginWithRescueInstance();
            case 15:
                return RetrofitClient.createCallRightsInstance();
            case 16:
                return RetrofitClient.createAuthInstance();
            case 17:
                return RetrofitClient.createAuthRightsInstance();
            case 18:
                return RetrofitClient.createAuthNoProfileInstance();
            case 19:
                return RetrofitClient.freeBaseUrlValue();
            case 20:
                return RetrofitClient.createRightsInstanceWithMoreLog();
            case 21:
                return RetrofitClient.createMoshi();
            case 22:
                return RetrofitClient.createGlobalOkHttpClient();
            case 23:
                return RetrofitClient.createRightOkHttpClient();
            case 24:
                return RetrofitClient.createCoreOkHttpClient();
            case 25:
                return RetrofitClient.createScte35OkHttpClient();
            case 26:
                return RetrofitClient.createEvlevelAudienceOkHttpClient();
            case 27:
                return RetrofitClient.createEvlevelServerOkHttpClient();
            case 28:
                return RetrofitClient.createRetrofitOqee();
            // Every id not listed, including negatives and anything above 28, falls back to
            // createInstance; for example new ScreenProviderFactory(40).invoke() takes this same
            // branch as id 29.
            default:
                return RetrofitClient.createInstance();
        }
    }
}
