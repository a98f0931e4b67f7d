/*
 * Builds the solver's working model from view-model islands. Each one becomes a
 * TableSolver.Island, stored both in the inherited island list and in a grid cell indexed [x][y],
 * and all of them start as unsatisfied. A BridgeBuilder then works over that grid to create the
 * possible bridges. The nested Island and Bridge types bind the generic solver classes to each
 * other so the solver works with concrete types.
 */
package ch.zenreren.bridges.solver;

import android.util.Log;

import ch.zenreren.bridges.viewmodel.IIsland;
import ch.zenreren.puzzle.game.Direction;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class TableSolver extends AbstractSolver<TableSolver.Island, TableSolver.Bridge> {

    public TableSolver(List<? extends IIsland> originalIslands, int width, int height, boolean allowHypotheticalSearch) {
        super(originalIslands, width, height, allowHypotheticalSearch);
    }

    @Override
    protected Island[][] createField(int width, int height) {
        // Creates a width-by-height array with every cell null; each island's x must be below
        // width and its y below height, or initialize fails with an index error.
        return (Island[][]) Array.newInstance(Island.class, width, height);
    }

    @Override
    protected String getLogTag() {
        return "TableSolver";
    }

    @Override
    protected void initialize() {
        for (IIsland oIsland : mOriginalIslands) {
            Island island = new Island(oIsland.getX(), oIsland.getY(), oIsland.getExpectedWeight());
            this.mIslands.add(island);
            // The grid must be filled before the BridgeBuilder is created, because the builder is
            // handed mField.
            this.mField[island.getX()][island.getY()] = island;
        }
        mUnsatisfiedIslands = new ArrayList<>(this.mIslands);
        Log.i(LOG_NAME, "Number of islands: " + mOriginalIslands.size());
        new BridgeBuilder().buildAllPossibleBridges();
    }

    public static class Island extends ch.zenreren.bridges.solver.Island<Bridge> {
        public Island(final int x, final int y) {
            super(x, y);
        }

        public Island(final int x, final int y, final int expectedConnections) {
            super(x, y, expectedConnections);
        }
    }

    protected class BridgeBuilder extends ch.zenreren.bridges.generator.BridgeBuilder<Island> {
        public BridgeBuilder() {
            super(TableSolver.this.mIslands, TableSolver.this.mField);
        }

        @Override
        protected boolean checkBridgeExists(Island island, Direction direction) {
            // this solver does not check for existing bridges
            return false;
        }

        @Override
        protected void createBridge(Island island, Island other) {
            // Each bridge is registered with both end islands, so each one files it under its own
            // direction and lists it as unfixed; it is added once to the solver's bridge list.
            Bridge bridge = new Bridge(island, other);
            island.setBridge(bridge);
            other.setBridge(bridge);
            TableSolver.this.mBridges.add(bridge);

        }
    }

    public static class Bridge extends ch.zenreren.bridges.solver.Bridge<Island> {
        public Bridge(Island island, Island other) {
            super(island, other);
        }
    }
}
