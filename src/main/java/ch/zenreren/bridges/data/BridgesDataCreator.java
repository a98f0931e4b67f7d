package ch.zenreren.bridges.data;

import ch.zenreren.puzzle.data.StaticDataCreator;
import ch.zenreren.puzzle.data.Statistic;
import ch.zenreren.puzzle.viewmodel.GameState;

import java.util.ArrayList;
import java.util.List;

/**
 * Data of Bridges present from the first start on: the standard tables 1 to 5 and a statistic row
 * for each table. Table 0 is the custom game; its table row is written when a custom game is
 * created.
 */
public class BridgesDataCreator implements StaticDataCreator {
    /**
     * Width and height of the standard tables 1 to 5, smallest first.
     */
    protected static final int[] TABLE_SIZES = {5, 6, 7, 8, 9};

    /**
     * The standard tables, not yet started and without islands; the game generates them when a
     * table is first opened.
     */
    public List<Table> getTables() {
        List<Table> tables = new ArrayList<>(TABLE_SIZES.length);
        for (int i = 0; i < TABLE_SIZES.length; i++) {
            Table table = new Table();
            table.tableId = i + 1;
            table.width = TABLE_SIZES[i];
            table.height = TABLE_SIZES[i];
            table.state = GameState.NONE;
            table.allowAdvancedMethods = true;
            tables.add(table);
        }
        return tables;
    }

    /**
     * One empty statistic for the custom table 0 and for each standard table.
     */
    @Override
    public List<Statistic> getStatistics() {
        List<Statistic> statistics = new ArrayList<>(TABLE_SIZES.length + 1);
        for (int tableId = 0; tableId <= TABLE_SIZES.length; tableId++) {
            Statistic statistic = new Statistic();
            statistic.tableId = tableId;
            statistics.add(statistic);
        }
        return statistics;
    }
}
