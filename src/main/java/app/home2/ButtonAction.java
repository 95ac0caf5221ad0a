/*
 * Runs a splash-screen button's action each time it is invoked: a CLOSE button calls the close
 * callback and a LINK button passes its deeplink to the link callback. A null type, any other
 * type, or a LINK button without a deeplink does nothing, and every call returns Unit.
 */
package app.home2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import net.soldenia.core.repository.model.SplashscreenData;

public final class ButtonAction implements Function0 {
    public final SplashscreenData.Button button;
    public final Function0 onClose;
    /**
     * Receives the deeplink string as its single argument, and only when that deeplink is
     * non-null.
     */
    public final Function1 onLink;

    public ButtonAction(SplashscreenData.Button button, Function0 onClose, Function1 onLink) {
        this.button = button;
        this.onClose = onClose;
        this.onLink = onLink;
    }

    @Override
    public final Object invoke() {
        SplashscreenData.Button.Type type = this.button.getType();
        if (type != null) {
            switch (type) {
                case CLOSE:
                    this.onClose.invoke();
                    break;
                case LINK: {
                    String deeplink = this.button.getDeeplink();
                    if (deeplink != null) {
                        this.onLink.invoke(deeplink);
                    }
                    break;
                }
                default:
                    break;
            }
        }
        return Unit.INSTANCE;
    }
}
