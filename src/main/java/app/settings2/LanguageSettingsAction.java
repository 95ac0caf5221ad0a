/*
 * No-argument action that starts language selection: it gets the activity's
 * LanguageSettingsViewModel from its lazy delegate and launches a SelectLanguageContinuation in
 * that view model's scope, then returns Unit without waiting for the coroutine.
 */
package app.settings2;

import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import languagesettings.LanguageSettingsViewModel;
import languagesettings.SelectLanguageContinuation;

import net.soldenia.androidtv.ui.settings.language.LanguageSettingsActivity;

import kotlin.Unit;

public final class LanguageSettingsAction implements kotlin.jvm.functions.Function0 {

    /**
     * Any value other than 0 goes to the default branch.
     */
    public final int variant;
    public final LanguageSettingsActivity activity;

    public LanguageSettingsAction(LanguageSettingsActivity activity, int variant) {
      this.variant = variant;
      this.activity = activity;
   }

    @Override
    public final Object invoke() {
      LanguageSettingsViewModel settingsViewModel;
      Unit unit = Unit.INSTANCE;

      // both variants start the same language selection
      switch (this.variant) {
         case 0: {
            settingsViewModel = (LanguageSettingsViewModel) this.activity.viewModelDelegate.getValue();
            // Launching in viewModelScope ties the work to the view model, so it is cancelled when
            // the view model is cleared, not when this action returns.
            BuildersKt.launch(ViewModelKt.getViewModelScope(settingsViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SelectLanguageContinuation(settingsViewModel, null));
            return unit;
         }
         default: {
            settingsViewModel = (LanguageSettingsViewModel) this.activity.viewModelDelegate.getValue();
            BuildersKt.launch(ViewModelKt.getViewModelScope(settingsViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SelectLanguageContinuation(settingsViewModel, null));
            return unit;
         }
      }
   }
}
