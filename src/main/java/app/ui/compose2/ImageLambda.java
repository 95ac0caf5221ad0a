/*
 * Restart lambda that calls ImageComposables.Image again with the arguments captured when the
 * composable first ran. Compose passes a Composer as the first argument and the second is ignored.
 * The first change mask is adjusted before use, while changed2 is passed through unchanged.
 */
package app.ui.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;

import app.badge.ControlParcelable;
import app.util.ImageComposables;

import androidx.compose.ui.Modifier;

import kotlin.Unit;

public final class ImageLambda implements Function2<Object, Object, Object> {
    public final String title;
    public final String subtitle;
    public final String contentDescription;
    public final Modifier modifier;
    public final int width;
    public final long id;
    public final ControlParcelable shape;
    public final String tag;
    public final int changed;
    public final int changed2;

    public ImageLambda(String str, String str2, String str3, Modifier modifier, int i, long j, ControlParcelable controlParcelable, String str4, int i2, int i3) {
        this.title = str;
        this.subtitle = str2;
        this.contentDescription = str3;
        this.modifier = modifier;
        this.width = i;
        this.id = j;
        this.shape = controlParcelable;
        this.tag = str4;
        this.changed = i2;
        this.changed2 = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Bit 0 is Compose's force flag, so the restarted call recomposes instead of skipping.
        // updateChangedFlags turns the stored mask into one that is valid for a fresh call.
        int iB = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int i = this.changed2;
        ImageComposables.Image(this.title, this.subtitle, this.contentDescription, this.modifier, this.width, this.id, this.shape, this.tag, (Composer) obj, iB, i);
        return Unit.INSTANCE;
    }
}
