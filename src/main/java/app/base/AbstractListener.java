package app.base;

import app.content.ContentItem;

/**
 * A list entry that runs an action when clicked (the my-list pages hand [action] to their fragment).
 */
public abstract class AbstractListener implements ContentItem {
    /** What the entry runs when clicked. */
    public Object action;
}
