/*
 * Restart function for two composables: kind 0 reruns ControlIconButton and kind 1 reruns Section.
 * Each uses the arguments captured at construction and the Composer passed to invoke. The fields
 * are shared between kinds, and which int acts as the changed mask differs between them.
 */
package app.player.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import app.badge2.DefaultButtonSize;
import bundle.BundleFactory;
import app.util5.CommonHelpersKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import Y0.J_2;

public final class SectionComposable implements Function2 {
    public final int kind;
    public final int width,height,index;
    /**
     * For kind 0, start and end hold a BundleFactory and a Function0; for kind 1, they hold two
     * J_2 values. block holds a Function1 or a DefaultButtonSize respectively.
     */
    public final Object start,end,block;
    public final Modifier style;
    public final int flags;

    public SectionComposable(int i, int i2, int i3, J_2 textStyle, J_2 textStyle2, DefaultButtonSize defaultButtonSize, Modifier modifier, int i4) {
        this.kind = 1;
        this.width = i;
        this.height = i2;
        this.index = i3;
        this.start = textStyle;
        this.end = textStyle2;
        this.block = defaultButtonSize;
        this.style = modifier;
        this.flags = i4;
    }

    public SectionComposable(BundleFactory bundleFactory, Function0 function0, int i, int i2, Modifier modifier, Function1 function1, int i3, int i4) {
        this.kind = 0;
        this.start = bundleFactory;
        this.end = function0;
        this.width = i;
        this.height = i2;
        this.style = modifier;
        this.block = function1;
        this.index = i3;
        this.flags = i4;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.kind) {
            case 0:
                // For kind 0, index is the changed mask, so a stored index of 8 goes in as
                // updateChangedFlags(9). flags passes unchanged as the last argument.
                PlayerControlsKt.ControlIconButton((BundleFactory) this.start, (Function0) this.end, this.width, this.height, this.style, (Function1) this.block, composer, RecomposeScopeImplKt.updateChangedFlags(this.index | 1), this.flags);
                return Unit.INSTANCE;
            default:
                // For kind 1, width, height and index are plain arguments and flags is the changed
                // mask.
                CommonHelpersKt.Section(this.width, this.height, this.index, (J_2) this.start, (J_2) this.end, (DefaultButtonSize) this.block, this.style, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
        }
    }
}
