package app.base;

import app.content.ContentItem;

/**
 * This base class adds no members to ContentItem.
 */
public abstract class AbstractListener implements ContentItem {
    /** What the entry runs when clicked. */
    public Object action;
}
