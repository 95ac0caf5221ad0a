/*
 * Compose content lambda that draws one badge icon for a media event: kind 0 uses the event's fill
 * icon resource, and any other kind uses its unfill icon. Each call receives a Color, the Composer
 * and change flags, and returns Unit. When the composer reports work to do, it opens a replace
 * group, draws the icon through PainterIcon when the resource id is non-zero, and closes the
 * group.
 */
package app.dispatch3;

import app.badge.BadgeIconKt;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;
import androidx.compose.ui.graphics.Color;
import app.marker.UiMediaEvent;
import androidx.compose.ui.res.PainterResources_androidKt;

public final class TitleIconComposable implements Function3 {
    public final /* synthetic */ int kind;
    public final UiMediaEvent content;

    public /* synthetic */ TitleIconComposable(UiMediaEvent uiMediaEvent, int kind) {
        this.kind = kind;
        this.content = uiMediaEvent;
    }

    @Override
    public final Object invoke(Object colorValue, Object composerValue, Object changedValue) {
        Color color = (Color) colorValue;
        Composer composer = (Composer) composerValue;
        int changed = ((Number) changedValue).intValue();
        switch (this.kind) {
            case 0:
                // When shouldExecute is false, skipToGroupEnd keeps the previous output instead of
                // re-running the body.
                if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    UiMediaEvent uiMediaEvent = this.content;
                    // Resource id 0 means no icon, so that case opens a different, empty group.
                    // Each branch has its own key so the composer can tell them apart, and
                    // endReplaceGroup closes whichever group was opened.
                    if (uiMediaEvent.getFillIconRes() != 0) {
                        composer.startReplaceGroup(-892129307);
                        BadgeIconKt.PainterIcon(PainterResources_androidKt.painterResource(uiMediaEvent.getFillIconRes(), composer, 0), null, 20, null, 0L, composer, 3456, 18);
                    } else {
                        composer.startReplaceGroup(-933757037);
                    }
                    composer.endReplaceGroup();
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    UiMediaEvent uiMediaEvent2 = this.content;
                    if (uiMediaEvent2.getUnfillIconRes() != 0) {
                        composer.startReplaceGroup(-1571593750);
                        BadgeIconKt.PainterIcon(PainterResources_androidKt.painterResource(uiMediaEvent2.getUnfillIconRes(), composer, 0), null, 20, null, 0L, composer, 3456, 18);
                    } else {
                        composer.startReplaceGroup(-1613575686);
                    }
                    composer.endReplaceGroup();
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
