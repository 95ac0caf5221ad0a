/*
 * Screen callback that receives a channel list, an error message or the empty-list signal.
 */
package app.channel;

import java.util.List;

import app.channels.ChannelItem;
import app.ui.model.StrResource;

public interface ListView {
    void showItems(List<ChannelItem> items);

    void showError(StrResource message);

    void onEmpty();
}
