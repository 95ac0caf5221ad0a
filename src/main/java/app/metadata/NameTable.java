/*
 * Declares lookups over a table of strings: the index of a key, the string, records, locality and
 * parent table at an index, plus table-wide annotations, flags, a first string and a value type.
 */
package app.metadata;

import app.ui.support.UiSupport;

import java.util.List;

/**
 * No method declared here changes the table.
 */
public interface NameTable {
    public int indexOfString(String key);

    public int size();

    public String getString(int index);

    public List getRecords(int index);

    public List getAnnotations();

    public boolean isLocal(int index);

    public boolean isInline();

    public boolean isOptional();

    public NameTable getParentTable(int index);

    public String getFirstString();

    public UiSupport getValueType();
}
