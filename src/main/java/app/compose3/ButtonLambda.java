/*
 * Wraps one of two composable bodies as a two-argument function that takes a c0.n value and an
 * Integer and returns Unit. The constructor used fixes kind, and the shared fields hold different
 * types depending on kind. With kind 0, invoke passes the stored values straight on to I1_2.e.
 * With kind 1, it builds a bordered box whose colors come from the stored AdaptiveMode, and whose
 * content is a SelectableSurfaceContent showing the stored label and icon with a text style tinted
 * by the content color.
 */
package app.compose3;

import Y0.J_2;
import Y0.w_2;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.ui.Modifier;

import app.badge.MediaComposablesKt;
import app.badge.TextComponentsKt;

import app.badge2.AdaptiveColors;
import app.badge2.AdaptiveMode;
import app.badge2.SelectableSurfaceContent;

import app.program.ProgramItem;

import app.theme.Shapes;
import app.theme.ThemeLocals;

import app.ui.model.ColorState;
import app.ui.model.Icon;

import com.google.android.gms.internal.measurement.I1_2;

import k0.c_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import v0.q_2;

import V0.g_2;

public final class ButtonLambda implements Function2 {
    // Selects which of the two composable bodies invoke runs.
    public final int kind;
    /**
     * Holds a ProgramItem for kind 0 and the AdaptiveMode color source for kind 1, and invoke
     * casts it to match.
     */
    public final Object badge;
    /**
     * Holds a Q.f_2 for kind 0; for kind 1 it holds the Function1 handed to
     * androidx.compose.foundation.selection.a_2.a together with checked and the interaction
     * source.
     */
    public final Object content;
    public final boolean isDarkMode;
    /**
     * Holds the first ColorState for kind 0 and the label String for kind 1.
     */
    public final Object modifier;
    /**
     * Holds the second ColorState for kind 0 and the Icon for kind 1.
     */
    public final Object selection;
    public final Modifier text;
    public final H.k_2 title;

    public ButtonLambda(Modifier modifier, ProgramItem badge, boolean isDarkMode, H.k_2 modifier2, Q.f_2 content, ColorState title, ColorState selection, int flags) {
        this.kind = 0;
        this.text = modifier;
        this.badge = badge;
        this.isDarkMode = isDarkMode;
        this.title = modifier2;
        this.content = content;
        this.modifier = title;
        this.selection = selection;
    }

    public ButtonLambda(AdaptiveMode badge, boolean content, H.k_2 isDarkMode, Modifier modifier2, Function1 modifier, String selection, Icon title) {
        this.kind = 1;
        this.badge = badge;
        this.isDarkMode = content;
        this.title = isDarkMode;
        this.text = modifier2;
        this.content = modifier;
        this.modifier = selection;
        this.selection = title;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                c0.n composer = (c0.n) obj;
                // Kind 0 ignores the Integer argument and always passes the value 1 through
                // c0.b_2.B as the last argument.
                int changed = c0.b_2.B(1);
                ColorState firstColors = (ColorState) this.modifier;
                ColorState secondColors = (ColorState) this.selection;
                I1_2.e(this.text, (ProgramItem) this.badge, this.isDarkMode, this.title, (Q.f_2) this.content, firstColors, secondColors, composer, changed);
                break;
            default:
                c0.n composer2 = (c0.n) obj;
                int intValue = ((Integer) obj2).intValue();
                // K gets bit 0 of the flags and whether the low two bits are other than 2, so
                // flags 2 give 0 and false while flags 3 give 1 and true. When K returns false, N
                // runs and nothing else is emitted.
                if (!composer2.K(intValue & 1, (intValue & 3) != 2)) {
                    composer2.N();
                    break;
                } else {
                    J_2 textStyle = (J_2) composer2.k(TextComponentsKt.getLocalDefaultTextStyle());
                    w_2 extraStyle = new w_2(0);
                    boolean checked = this.isDarkMode;
                    Boolean valueOf = Boolean.valueOf(checked);
                    AdaptiveColors colors = (AdaptiveMode) this.badge;
                    H.k_2 interactionSource = this.title;
                    // The label style copies the default text style, overriding its color with the
                    // content color for the checked state and passing a fresh w_2(0).
                    J_2 contentStyle = J_2.a(textStyle, ((q_2) colors.contentColor(true, valueOf, interactionSource, composer2, 4480, 0).h.getValue()).a, 0L, null, null, null, 0L, 0, 0L, extraStyle, null, 16252926);
                    FillElement fillElement = androidx.compose.foundation.layout.d_2.a;
                    // The modifier chain starts from the stored modifier, appends FillElement from
                    // d_2.a, then applies the selection call with checked, the interaction source
                    // and content's Function1, then c_2.h with 12. The background and content
                    // colors both come from the same AdaptiveMode for the same checked state.
                    MediaComposablesKt.BorderedBox(androidx.compose.foundation.layout.c_2.h(androidx.compose.foundation.selection.a_2.a(this.text.then(fillElement), checked, interactionSource, true, new g_2(1), (Function1) this.content), 12), ((Shapes) composer2.k(ThemeLocals.LocalShapes)).getRoundedCornerExtraSmall(), ((q_2) colors.backgroundColor(true, checked, interactionSource, composer2, 4480, 0).h.getValue()).a, ((q_2) colors.contentColor(true, checked, interactionSource, composer2, 4480, 0).h.getValue()).a, null, null, true, c_2.e(-1852111101, composer2, new SelectableSurfaceContent(checked, (String) this.modifier, contentStyle, (Icon) this.selection)), composer2, 14155776, 48);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
