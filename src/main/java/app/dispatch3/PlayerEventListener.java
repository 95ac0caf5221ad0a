/*
 * Callbacks for loading completion, a new channel list, a dialog built from UiText, and a
 * notification with a title and a message.
 */
package app.dispatch3;

import java.util.List;

import app.ui.model.UiText;

public interface PlayerEventListener {
    void onLoadingFinished();

    /**
     * A raw List, so no element type is enforced.
     */
    void setChannelList(List list);

    void showDialog(UiText uiText);

    void showNotification(String title, String message);
}
