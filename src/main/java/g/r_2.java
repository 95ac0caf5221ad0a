/*
 * Back-invoked callback that dispatches by the type chosen at construction to one of five targets
 * stored as a plain Object, casting it to the type that case expects and calling invoke, c, E,
 * invoke or run on it.
 */
package g;

import android.window.OnBackInvokedCallback;

public final class r_2 implements OnBackInvokedCallback {

    public final int a;

    public final Object b;

    public r_2(Object target, int type) {
        this.a = type;
        this.b = target;
    }

    public final void onBackInvoked() {
        switch (this.a) {
            case 0:
                ((q_2) this.b).invoke();
                break;
            case 1:
                ((l7.b_2) this.b).c();
                break;
            case 2:
                ((m.x_2) this.b).E();
                break;
            case 3:
                D9.a_2 callback = (D9.a_2) this.b;
                // Only this case checks for null; in every other case a null target throws when
                // back is invoked.
                if (callback != null) {
                    callback.invoke();
                }
                break;
            default:
                ((Runnable) this.b).run();
                break;
        }
    }
}
