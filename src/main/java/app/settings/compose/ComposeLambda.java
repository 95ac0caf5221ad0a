/*
 * Dispatches a composable call to one of several screen bodies chosen by kind, using two untyped
 * fields whose runtime types depend on kind. Each branch casts first and second to the types it
 * needs, so a mismatch fails with ClassCastException. Most branches forward directly with fixed
 * flags from updateChangedFlags. Kinds 1, 3, 5 and 12 first ask the Composer whether to execute,
 * and call skipToGroupEnd if not. Kinds 3, 5 and 12 wrap a ComposeContentLambda in
 * rememberComposableLambda and pass it to BundleFactory.Surface.
 */
package app.settings.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import app.util.NameChangedEvent;

import app.theme.BundleFactory;

import app.flow2.AsSharedFlow;

import android.graphics.Bitmap;

import androidx.compose.ui.platform.ComposeView;

import com.google.android.gms.internal.measurement.B1_2;

import account.AccountSettingViewModel;

import app.badge.MediaComposablesKt;

import player.tracks.ComposeContentLambda;

import languagesettings.LanguageSettingsUiState;

import java.util.List;

import app.ui.model.Item2;
import app.ui.model.UiResultState;

import app.callbacks2.SvodOffersFragment;

import developer.serverurl.ServerUrlSettingsUiState;

import net.soldenia.androidtv.ui.settings.cgu.TermsOfUseActivity;
import net.soldenia.androidtv.ui.settings.developer.ServerUrlSettingsActivity;
import net.soldenia.androidtv.ui.settings.language.LanguageSettingsActivity;
import net.soldenia.androidtv.ui.settings.newsletter.NewsletterSettingsActivity;
import net.soldenia.androidtv.ui.settings.profiles.profileselection.ProfileSelectionSettingsActivity;

import app.tv.util.TvUtils;

import app.profiles.ProfilesFragment;
import app.profiles.ProfilesUiState;

import app.profile2.ProfileMenuFragment;

// Composable callback whose kind selects which screen content it renders.
public final class ComposeLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Values 0 to 13 each have their own branch; any other value goes to
     * ProfileSelectionSettingsActivity.renderProfile.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public ComposeLambda(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Sets the same three fields as the other constructor, but takes kind as its final argument.
     */
    public ComposeLambda(Object first, Object second, int i, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        boolean execute;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Object second = this.second;
        Object first = this.first;
        switch (this.kind) {
            // first must be an AccountSettingViewModel and second a Function0; the flags are fixed
            // at updateChangedFlags(1), and the int argument is only checked for null.
            case 0:
                ((Integer) changedArg).getClass();
                NameChangedEvent.AccountSettingsScreen((AccountSettingViewModel) first, (kotlin.jvm.functions.Function0) second, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            case 1: {
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                // Both arguments come from the low two bits of changed. For example, 2 gives (0,
                // false), 3 gives (1, true) and 0 gives (0, true). When shouldExecute returns false,
                // skipToGroupEnd runs instead of the body.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // first must be a List of Item2 and second a ComposableLambda. Each item is
                    // passed in list order, with 0 as its changed flags, and an empty list draws
                    // nothing.
                    for (Item2 item : (List<Item2>) first) {
                        ((ComposableLambda) second).invoke(item, composer, 0);
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 2:
                ((Integer) changedArg).getClass();
                MediaComposablesKt.PlaylistPreview((List) first, (kotlin.jvm.functions.Function0) second, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            case 3: {
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                // Same test as in kind 1: execution is turned off only when the low two bits of
                // changed equal 2.
                if ((changed & 3) == 2) {
                    execute = false;
                } else {
                    execute = true;
                }
                if (composer.shouldExecute(execute, changed & 1)) {
                    // Surface gets a remembered lambda under a fixed key; the ComposeContentLambda
                    // of kind 5 inside it captures the Bitmap in first and the TermsOfUseActivity
                    // in second. The values 0, 48 and 1 are passed through unchanged.
                    BundleFactory.Surface(0, ComposableLambdaKt.rememberComposableLambda(1109880873, true, new ComposeContentLambda(5, (Bitmap) first, (TermsOfUseActivity) second), composer, 54), composer, 48, 1);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 4:
                ((Integer) changedArg).getClass();
                // B1_2.h takes first as a Bitmap and second as a Function0.
                B1_2.h((Bitmap) first, (kotlin.jvm.functions.Function0) second, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            case 5: {
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                // Same execute test as kind 1, with the two branches written in the opposite
                // order.
                if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    // Here first is an SvodOffersFragment and second is a ComposeView; both are
                    // captured by a ComposeContentLambda of kind 6.
                    BundleFactory.Surface(0, ComposableLambdaKt.rememberComposableLambda(-885373237, true, new ComposeContentLambda(6, (SvodOffersFragment) first, (ComposeView) second), composer, 54), composer, 48, 1);
                }
                return unit;
            }
            // first is the activity whose Content is called, and second is the
            // ServerUrlSettingsUiState it renders.
            case 6:
                ((Integer) changedArg).getClass();
                ((ServerUrlSettingsActivity) first).Content((ServerUrlSettingsUiState) second, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            // Passes 9 to updateChangedFlags, where most branches pass 1.
            case 7:
                ((Integer) changedArg).getClass();
                ((LanguageSettingsActivity) first).Content((LanguageSettingsUiState) second, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(9));
                return unit;
            case 8:
                ((Integer) changedArg).getClass();
                ((NewsletterSettingsActivity) first).Content((UiResultState) second, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            // Feedback receives an AsSharedFlow, whereas kind 8 on the same activity receives a
            // UiResultState.
            case 9:
                ((Integer) changedArg).getClass();
                ((NewsletterSettingsActivity) first).Feedback((AsSharedFlow) second, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            // first is a Modifier and second an app.onboarding.Page, with flags from
            // updateChangedFlags(65).
            case 10:
                ((Integer) changedArg).getClass();
                TvUtils.ProgramDetails((Modifier) first, (app.onboarding.Page) second, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(65));
                return unit;
            case 11:
                ((Integer) changedArg).getClass();
                ((ProfilesFragment) first).ProfilesContent((ProfilesUiState) second, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            // The ComposeContentLambda of kind 7 captures the ProfileMenuFragment in first and the
            // ComposeView in second.
            case 12: {
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    BundleFactory.Surface(0, ComposableLambdaKt.rememberComposableLambda(1499558559, true, new ComposeContentLambda(7, (ProfileMenuFragment) first, (ComposeView) second), composer, 54), composer, 48, 1);
                }
                return unit;
            }
            // Kind 13 and the default both act on a ProfileSelectionSettingsActivity: kind 13
            // renders a UiResultState through renderState, and any other kind renders an
            // AsSharedFlow through renderProfile.
            case 13:
                ((Integer) changedArg).getClass();
                ((ProfileSelectionSettingsActivity) first).renderState((UiResultState) second, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            default:
                ((Integer) changedArg).getClass();
                ((ProfileSelectionSettingsActivity) first).renderProfile((AsSharedFlow) second, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
        }
    }
}
