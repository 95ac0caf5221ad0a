/*
 * Restart lambda that calls ProfileScreenKt.editProfileName again with its captured text, long
 * timeout, label, modifier, enabled flag, one-argument function and the no-argument function
 * stored as shape.
 */
package app.ui.content;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

import kotlin.Unit;

public final class ContentInvoker implements Function2<Object, Object, Object> {
    public final String text;
    public final long timeoutMillis;
    public final String label;
    public final Modifier style;
    public final boolean enabled;
    public final Function1 onClick;
    public final Function0 shape;
    public final int flags;
    public final int count;

    public ContentInvoker(String str, long j, String str2, Modifier modifier, boolean z, Function1 function1, Function0 function0, int i, int i2) {
        this.text = str;
        this.timeoutMillis = j;
        this.label = str2;
        this.style = modifier;
        this.enabled = z;
        this.onClick = function1;
        this.shape = function0;
        this.flags = i;
        this.count = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Bit 0 forces recomposition on restart, and updateChangedFlags adapts the stored mask.
        // count is passed unchanged as the final argument, with the Composer taken from the first
        // argument.
        int iB = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        Function0 function0 = this.shape;
        ProfileScreenKt.editProfileName(this.text, this.timeoutMillis, this.label, this.style, this.enabled, this.onClick, function0, (Composer) obj, iB, this.count);
        return Unit.INSTANCE;
    }
}
