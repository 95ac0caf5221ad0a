/*
 * Callback taking a Composer that runs PictureInPictureEffect for the stored PlayerPipManager. It
 * unboxes and then ignores the incoming changed-flags argument. Instead it forwards the stored
 * changed value with its lowest bit set, passed through updateChangedFlags. Both kind branches
 * make the same call, so kind does not change the result.
 */
package app.player3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import net.soldenia.core.services.player.v2.PlayerPipManager;

public final class PipAwareFunction implements Function2 {

    public final int kind;

    public final PlayerPipManager pipManager;

    public final int changed;

    public PipAwareFunction(PlayerPipManager playerPipManager, int changed, int kind) {
        this.kind = kind;
        this.pipManager = playerPipManager;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedFlags) {
        Composer composer = (Composer) composerValue;
        ((Integer) changedFlags).intValue();
        switch (this.kind) {
            case 0:
                PictureInPictureKt.PictureInPictureEffect(this.pipManager, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                PictureInPictureKt.PictureInPictureEffect(this.pipManager, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
