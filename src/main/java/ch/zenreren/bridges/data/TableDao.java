/*
 * Declares the queries on stored tables and adds helpers that keep one custom table under id 0,
 * inserting it the first time and updating it afterwards.
 */
package ch.zenreren.bridges.data;

import ch.zenreren.puzzle.viewmodel.GameState;

import java.util.List;

public abstract class TableDao {

    public abstract TableRelation loadWithRelations(int tableId);

    public abstract Table loadById(int tableId);

    public abstract Table loadByAttributes(int width, int height);

    public abstract void updateGameState(int tableId, int state);

    public abstract void insert(Table... tables);

    public abstract void update(Table... tables);

    public abstract void delete(Table table);

    public abstract List<Table> loadAll();

    /**
     * Builds a fresh row with state NONE, so any stored state of the custom table is replaced.
     */
    public void updateCustomTable(int width, int height, boolean useAdvancedMethods) {
        Table t = new Table();
        t.tableId = 0;
        t.width = width;
        t.height = height;
        t.allowAdvancedMethods = useAdvancedMethods;
        t.state = GameState.NONE;
        updateCustomTable(t);
    }

    public void updateCustomTable(Table table) {
        // Overwrites the caller's tableId, so the passed object is changed; a lookup of row 0 then
        // picks insert when the row is absent and update otherwise.
        table.tableId = 0;
        if (this.loadById(0) == null) this.insert(table);
        else this.update(table);
    }
}
