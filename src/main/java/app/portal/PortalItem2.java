/*
 * Extends ContentItem with an id, a PortalItemType and a second title string.
 */
package app.portal;

import app.content.ContentItem;

import net.soldenia.core.repository.model.PortalItemType;

public interface PortalItem2 extends ContentItem {
   public String getId();
   public PortalItemType getType();
   public String getTitle2();
}
