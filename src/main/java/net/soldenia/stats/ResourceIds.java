/*
 * Holds no members; the private constructor keeps the class from being instantiated.
 */
package net.soldenia.stats;

public final class ResourceIds {
  private ResourceIds() {}
}
