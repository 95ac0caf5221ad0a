package app.settings.compose;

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
     * Selects the branch in invoke. Kinds 0 to 13 each have their own case, and any other value
     * goes to the default branch. The types of first and second must match the kind.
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
     * Does the same as the other constructor with the arguments reordered so that kind comes last.
     */
    public ComposeLambda(Object first, Object second, int i, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        boolean execute;
        // Every branch returns this same object.
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Object second = this.second;
        Object first = this.first;
        // The casts happen here in invoke, not at construction, so a mismatched first or second
        // only throws ClassCastException when the content is composed.
        switch (this.kind) {
            case 0:
                ((Integer) changedArg).getClass();
                NameChangedEvent.AccountSettingsScreen((AccountSettingViewModel) first, (kotlin.jvm.functions.Function0) second, (c0.n) composerArg, c0.b_2.B(1));
                return unit;
            case 1: {
                c0.n composer = (c0.n) composerArg;
                int changed = ((Integer) changedArg).intValue();
                // Both arguments come from the low two bits of changed. For example, 2 gives (0,
                // false), 3 gives (1, true) and 0 gives (0, true). When K returns false,
                // composer.N runs instead of the body.
                if (composer.K(changed & 1, (changed & 3) != 2)) {
                    // Items are passed in list order, each with a fixed 0, so an empty list
                    // renders nothing.
                    for (Item2 item : (List<Item2>) first) {
                        ((k0.b_2) second).invoke(item, composer, 0);
                    }
                } else {
                    composer.N();
                }
                return unit;
            }
            case 2:
                ((Integer) changedArg).getClass();
                MediaComposablesKt.PlaylistPreview((List) first, (kotlin.jvm.functions.Function0) second, (c0.n) composerArg, c0.b_2.B(1));
                return unit;
            case 3: {
                c0.n composer = (c0.n) composerArg;
                int changed = ((Integer) changedArg).intValue();
                // This is the same test as in the other gated branches, spelled out. Only a
                // low-bit pair equal to 2 clears execute.
                if ((changed & 3) == 2) {
                    execute = false;
                } else {
                    execute = true;
                }
                if (composer.K(changed & 1, execute)) {
                    // The two values are handed on to ComposeContentLambda kind 5. Cases 5 and 12
                    // do the same with kinds 6 and 7.
                    BundleFactory.Surface(0, k0.c_2.e(1109880873, composer, new ComposeContentLambda(5, (Bitmap) first, (TermsOfUseActivity) second)), composer, 48, 1);
                } else {
                    composer.N();
                }
                return unit;
            }
            case 4:
                ((Integer) changedArg).getClass();
                B1_2.h((Bitmap) first, (kotlin.jvm.functions.Function0) second, (c0.n) composerArg, c0.b_2.B(1));
                return unit;
            case 5: {
                c0.n composer = (c0.n) composerArg;
                int changed = ((Integer) changedArg).intValue();
                if (!composer.K(changed & 1, (changed & 3) != 2)) {
                    composer.N();
                } else {
                    BundleFactory.Surface(0, k0.c_2.e(-885373237, composer, new ComposeContentLambda(6, (SvodOffersFragment) first, (ComposeView) second)), composer, 48, 1);
                }
                return unit;
            }
            case 6:
                ((Integer) changedArg).getClass();
                ((ServerUrlSettingsActivity) first).Content((ServerUrlSettingsUiState) second, (c0.n) composerArg, c0.b_2.B(1));
                return unit;
            case 7:
                ((Integer) changedArg).getClass();
                ((LanguageSettingsActivity) first).Content((LanguageSettingsUiState) second, (c0.n) composerArg, c0.b_2.B(9));
                return unit;
            case 8:
                ((Integer) changedArg).getClass();
                ((NewsletterSettingsActivity) first).Content((UiResultState) second, (c0.n) composerArg, c0.b_2.B(1));
                return unit;
            case 9:
                ((Integer) changedArg).getClass();
                ((NewsletterSettingsActivity) first).Feedback((AsSharedFlow) second, (c0.n) composerArg, c0.b_2.B(1));
                return unit;
            case 10:
                ((Integer) changedArg).getClass();
                TvUtils.ProgramDetails((o0.p_2) first, (app.onboarding.Page) second, (c0.n) composerArg, c0.b_2.B(65));
                return unit;
            case 11:
                ((Integer) changedArg).getClass();
                ((ProfilesFragment) first).ProfilesContent((ProfilesUiState) second, (c0.n) composerArg, c0.b_2.B(1));
                return unit;
            case 12: {
                c0.n composer = (c0.n) composerArg;
                int changed = ((Integer) changedArg).intValue();
                if (!composer.K(changed & 1, (changed & 3) != 2)) {
                    composer.N();
                } else {
                    BundleFactory.Surface(0, k0.c_2.e(1499558559, composer, new ComposeContentLambda(7, (ProfileMenuFragment) first, (ComposeView) second)), composer, 48, 1);
                }
                return unit;
            }
            case 13:
                ((Integer) changedArg).getClass();
                ((ProfileSelectionSettingsActivity) first).renderState((UiResultState) second, (c0.n) composerArg, c0.b_2.B(1));
                return unit;
            // This also catches negative kinds and kinds above 13. Any such kind ends in
            // renderProfile, which needs a ProfileSelectionSettingsActivity and an AsSharedFlow.
            default:
                ((Integer) changedArg).getClass();
                ((ProfileSelectionSettingsActivity) first).renderProfile((AsSharedFlow) second, (c0.n) composerArg, c0.b_2.B(1));
                return unit;
        }
    }
}
