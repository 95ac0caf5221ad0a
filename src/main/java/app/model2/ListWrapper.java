/*
 * Holds a list and a DatabaseHelper, and gives the superclass a Mapper built from that helper and
 * the code 17.
 */
package app.model2;

import java.util.List;

import app.data.DatabaseHelper;

public final class ListWrapper extends ListHolder {
    public final DatabaseHelper database;

    public ListWrapper(List list, DatabaseHelper database) {
        super(list, new app.mapping.Mapper(database, 17));
        this.database = database;
    }
}
