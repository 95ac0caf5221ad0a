package app.startup;

import text.TextRangeUtils;

/**
 * Marker type with no members of its own. It only extends TextRangeUtils.
 */
public abstract class StartupDestination extends TextRangeUtils {
}
