/*
 * Exposes ten fixed integer values as a public static array whose elements any caller can still
 * overwrite.
 */
package app.activity.tasks;

public final class AttributeIds {

  public static final int[] attributeIds = {
      2130969186,
      2130969187,
      2130969191,
      2130969192,
      2130969229,
      2130969376,
      2130969377,
      2130969553,
      2130969557,
      2130969608
  };
}
