/*
 * Callback that forwards the key event captured at construction to one of ExoPlayerControlView's
 * time bar key dispatchers, chosen by kind. Kind 0 is key up, 1 is button key up, 2 is key down,
 * and any other value is seek key down. The argument of invoke is ignored and Unit is always
 * returned.
 */
package app.tv.ui;

import android.view.KeyEvent;
import kotlin.jvm.functions.Function1;
import net.soldenia.androidtv.ui.views.ExoPlayerControlView;
import kotlin.Unit;

public final class PlayerKeyEventHandler implements Function1 {
    public final int kind;

    public final ExoPlayerControlView view;

    public final KeyEvent keyEvent;

    public PlayerKeyEventHandler(ExoPlayerControlView view, KeyEvent keyEvent, int kind) {
        this.kind = kind;
        this.view = view;
        this.keyEvent = keyEvent;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0: ExoPlayerControlView.dispatchKeyUpToTimeBar(this.view, this.keyEvent); return Unit.INSTANCE;
            case 1: ExoPlayerControlView.dispatchButtonKeyUpToTimeBar(this.view, this.keyEvent); return Unit.INSTANCE;
            case 2: ExoPlayerControlView.dispatchKeyDownToTimeBar(this.view, this.keyEvent); return Unit.INSTANCE;
            default: ExoPlayerControlView.dispatchSeekKeyDownToTimeBar(this.view, this.keyEvent); return Unit.INSTANCE;
        }
    }
}
