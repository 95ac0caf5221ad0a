/*
 * Lifecycle observer with two behaviours picked by the constructor's type: type 0 cancels pending
 * input events on the held object's window decor view once ON_STOP arrives, and any other type
 * passes every event to l_2.r along with the held object and the owner.
 */
package g;

import android.view.View;

import android.view.Window;

public final class d_2 implements androidx.lifecycle.u_2 {

    public final int a;

    public final l_2 b;

    public d_2(l_2 activity, int type) {
        this.a = type;
        this.b = activity;
    }

    @Override
    public final void i(androidx.lifecycle.w_2 owner, androidx.lifecycle.n event) {
        switch (this.a) {
            case 0:
                if (event == androidx.lifecycle.n.ON_STOP) {
                    Window window = this.b.getWindow();
                    // peekDecorView does not create a decor view, so a window that never built one
                    // is left alone; a null window is skipped as well.
                    View decorView = window != null ? window.peekDecorView() : null;
                    if (decorView != null) {
                        decorView.cancelPendingInputEvents();
                    }
                }
                break;
            default:
                l_2.r(this.b, owner, event);
                break;
        }
    }
}
