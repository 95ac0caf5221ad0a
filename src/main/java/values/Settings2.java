/*
 * Mutable bag of public settings fields with no behavior; booleans start false and references
 * start null until set.
 */
package values;

import schema.Schema;

public final class Settings2 {
    public boolean enabled;
    public boolean visible;
    public boolean muted;
    public boolean locked;
    public String title;
    public String subtitle;
    public Mode mode;
    public boolean pinned;
    public boolean hidden;
    public boolean archived;
    public Schema callback;
}
