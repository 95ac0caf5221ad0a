/*
 * Stores three values and an int, and when invoked with a Composer and an int calls the composable
 * chosen by kind, casting each stored value to what that composable expects. Most kinds OR the
 * stored int with 1 and pass it through updateChangedFlags as the changed mask. Kind 2 instead
 * hands the int over as an ordinary argument and checks obj2 to decide whether to run at all. Two
 * kinds call a method on the object held in arg2 rather than a static function, and the
 * constructors differ in which argument fills arg0, arg1 and arg2.
 */
package app.compose.lambdas;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import bundles.BundleFactory;
import kotlinx.coroutines.flow.SharedFlow;
import app.home2.SearchScreenKt;
import app.home2.SplashScreenKt;
import app.player.compose.PlayerControlsKt;
import app.player.ui.PlayerPanels;
import app.player.ui.UiState;
import app.player3.UiPlayerProgramTopBox;
import app.player7.ControllerEvent;
import app.ui.layout.LayoutUtils;
import app.ui.model.Badge2;
import app.ui.model.Image;
import app.ui.model.Video;
import app.util.NameChangedEvent;
import app.util2.ViewDragCallback;
import app.badge.MediaComposablesKt;
import app.badge.ToggleComposables;
import androidx.compose.runtime.Composer;
import runtime.ComposerUtils;
import com.google.android.gms.internal.measurement.B1_2;
import com.google.android.gms.internal.measurement.h2_2;
import app.badge2.ComponentsKt;
import composed.Alignment;
import composed.Modifier;
import suppliers.Supplier2;
import focus.FocusRequester;
import java.util.List;
import net.soldenia.core.model.player.v2.PanelSide;
import net.soldenia.core.repository.model.AgeRange;
import net.soldenia.core.repository.model.SplashscreenData;
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonColumnView;
import kotlin.Unit;
import profile.avatar.UiAvatar;
import android.net.Uri;
import style.ItemStyle;
import text.TextStyle;
import ui.overlay.ControlsOverlayShowType;

public final class ComposeCallbackThree implements Function2 {
    // Selects which composable invoke() calls.
    public final int $kind;
    /**
     * Declaration order does not follow the slot numbers: arg2 is declared first, and in the
     * general constructor it receives the first argument.
     */
    public final Object arg2;
    public final Object arg0;
    public final Object arg1;
    /**
     * Holds either a changed mask that invoke ORs with 1, or, for kind 2, a plain value handed to
     * ControlTextButton.
     */
    public final int flags;

    /**
     * Fixed to kind 2. The factory goes to arg0, the Function0 to arg1 and the String to arg2, and
     * the int is kept as a button argument, not a mask.
     */
    public ComposeCallbackThree(BundleFactory bundleFactory, Function0 function0, int i10, String str) {
        this.$kind = 2;
        this.arg0 = bundleFactory;
        this.arg1 = function0;
        this.flags = i10;
        this.arg2 = str;
    }

    /**
     * General form: the first object goes to arg2, the second to arg0 and the third to arg1,
     * followed by flags and then the kind; kind 4, for example, expects (UiState, PanelSide,
     * Modifier).
     */
    public ComposeCallbackThree(Object obj, Object obj2, Object obj3, int i10, int i11) {
        this.$kind = i11;
        this.arg2 = obj;
        this.arg0 = obj2;
        this.arg1 = obj3;
        this.flags = i10;
    }

    /**
     * Fixed to kind 0. The slots are filled so that case 0 passes them back as String, ItemStyle,
     * String, in constructor order.
     */
    public ComposeCallbackThree(String str, ItemStyle itemStyle, String str2, int i10) {
        this.$kind = 0;
        this.arg2 = str;
        this.arg1 = itemStyle;
        this.arg0 = str2;
        this.flags = i10;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Example: a stored flags of 6 becomes 7 after the OR, and 0 becomes 1, so bit 0
                // is set whatever was stored.
                B1_2.e((String) this.arg2, (ItemStyle) this.arg1, (String) this.arg0,
                        composer, ComposerUtils.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                NameChangedEvent.showNameDialog((Modifier) this.arg2, (ControllerEvent) this.arg0,
                        (Function0) this.arg1, composer2, ComposerUtils.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                int intValue3 = (Integer) obj2;
                // Runs unless the low two bits of obj2 equal 2. For example, obj2 = 2 gives the
                // arguments 0 and false, while 3 gives 1 and true.
                if (composer3.shouldExecute(intValue3 & 1, (intValue3 & 3) != 2)) {
                    // Here this.flags is an ordinary argument; the two nulls and the trailing 0
                    // and 48 are constants, not taken from obj2.
                    PlayerControlsKt.ControlTextButton((BundleFactory) this.arg0,
                            (Function0) this.arg1, this.flags, (String) this.arg2,
                            null, null, composer3, 0, 48);
                } else {
                    // A skipped body still has to advance the composer past this group.
                    composer3.skipCurrentGroup();
                }
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                // arg2 must be a ControlsOverlayShowType, arg0 the top box and arg1 the Modifier.
                PlayerControlsKt.ProgramOverlay((ControlsOverlayShowType) this.arg2,
                        (UiPlayerProgramTopBox) this.arg0, (Modifier) this.arg1,
                        composer4, ComposerUtils.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).intValue();
                PlayerPanels.drawInfoColumn((UiState) this.arg2, (PanelSide) this.arg0,
                        (Modifier) this.arg1, composer5,
                        ComposerUtils.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) obj;
                ((Integer) obj2).intValue();
                // The Function1 comes from arg1 and the Modifier from arg0.
                h2_2.g((AgeRange) this.arg2, (Modifier) this.arg0,
                        (Function1) this.arg1, composer6,
                        ComposerUtils.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 6:
                Composer composer7 = (Composer) obj;
                ((Integer) obj2).intValue();
                LayoutUtils.UiEventsHandler((SharedFlow) this.arg2, (Function1) this.arg0,
                        (Function0) this.arg1, composer7,
                        ComposerUtils.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 7:
                Composer composer8 = (Composer) obj;
                ((Integer) obj2).intValue();
                ViewDragCallback.ChannelPicture((UiAvatar) this.arg2, (Modifier) this.arg0,
                        (Function0) this.arg1, composer8,
                        ComposerUtils.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 8:
                Composer composer9 = (Composer) obj;
                ((Integer) obj2).intValue();
                MediaComposablesKt.PlaylistList((Alignment) this.arg2, (List) this.arg0,
                        (Function0) this.arg1, composer9,
                        ComposerUtils.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 9:
                Composer composer10 = (Composer) obj;
                ((Integer) obj2).intValue();
                MediaComposablesKt.TypedIcon((Modifier) this.arg2, (Image) this.arg0,
                        (Function0) this.arg1, composer10,
                        ComposerUtils.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 10:
                Composer composer11 = (Composer) obj;
                ((Integer) obj2).intValue();
                MediaComposablesKt.VideoPlayerSource((Modifier) this.arg2, (Video) this.arg0,
                        (Function0) this.arg1, composer11,
                        ComposerUtils.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 11:
                Composer composer12 = (Composer) obj;
                ((Integer) obj2).intValue();
                MediaComposablesKt.VisualUrlLink((String) this.arg2, (Modifier) this.arg0,
                        (Function0) this.arg1, composer12,
                        ComposerUtils.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 12:
                // arg2 must be a ToggleComposables instance, because drawLabel is called on it,
                // with arg0 and arg1 as its inputs.
                Composer composer13 = (Composer) obj;
                ((Integer) obj2).intValue();
                ((ToggleComposables) this.arg2).drawLabel((Supplier2) this.arg0,
                        (Modifier) this.arg1, composer13,
                        ComposerUtils.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 13:
                Composer composer14 = (Composer) obj;
                ((Integer) obj2).intValue();
                MediaComposablesKt.VideoPlayer((Modifier) this.arg2, (Uri) this.arg0,
                        (Function0) this.arg1, composer14,
                        ComposerUtils.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 14:
                Composer composer15 = (Composer) obj;
                ((Integer) obj2).intValue();
                SplashScreenKt.SplashScreen((SplashscreenData) this.arg2, (Function1) this.arg0,
                        (Function0) this.arg1, composer15,
                        ComposerUtils.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 15:
                Composer composer16 = (Composer) obj;
                ((Integer) obj2).intValue();
                // arg2 is passed uncast, so any entry type reaches RenderEntry; arg1 must be a
                // FocusRequester.
                SearchScreenKt.RenderEntry(this.arg2, (Function0) this.arg0,
                        (FocusRequester) this.arg1, composer16,
                        ComposerUtils.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 16:
                Composer composer17 = (Composer) obj;
                ((Integer) obj2).intValue();
                // arg0 must be a TextStyle and arg1 a Badge2, even though the Modifier in arg2 is
                // passed first.
                ComponentsKt.BadgeDisplay((Modifier) this.arg2, (TextStyle) this.arg0,
                        (Badge2) this.arg1, composer17,
                        ComposerUtils.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            default:
                // Any kind other than 0 to 16 lands here and treats arg2 as a
                // ComposeButtonColumnView, calling renderButtons on it with the list in arg0 and
                // the callback in arg1.
                Composer composer18 = (Composer) obj;
                ((Integer) obj2).intValue();
                int i10 = ComposeButtonColumnView.DEFAULT_ATTR;
                ((ComposeButtonColumnView) this.arg2).renderButtons(
                        (List) this.arg0, (Function1) this.arg1, composer18,
                        ComposerUtils.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
        }
    }
}
