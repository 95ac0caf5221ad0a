package app.base;

import app.content.ContentItem;

/**
 * This base class adds no members to ContentItem.
 */
public abstract class AbstractListener implements ContentItem {
}
