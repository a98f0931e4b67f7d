package ch.zenreren.bridges.solver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ch.zenreren.puzzle.game.Direction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class TableSolverTest {

    @Test
    public void oneNextToTwoIsUnsolvable() {
        // Built as BridgesService builds an imported code: islands by x, then y, advanced methods on.
        TableSolver solver = new TableSolver(Arrays.asList(
                new TableSolver.Island(0, 0, 1), new TableSolver.Island(2, 0, 2)), 3, 1, true);
        assertFalse(solver.solve());
    }

    @Test
    public void bridgeChangesQueueTheUnsatisfiedIslandsAndFixedBridgesLeaveTheUnfixedLists() {
        // A 4 with a 1 left and right of it and a 2 below it
        TableSolver solver = new TableSolver(Arrays.asList(new TableSolver.Island(0, 0, 1),
                new TableSolver.Island(2, 0, 4), new TableSolver.Island(2, 2, 2),
                new TableSolver.Island(4, 0, 1)), 5, 3, true);
        TableSolver.Island[][] field = solver.mField;
        // The left 1 is satisfied when its bridge gets fixed: its neighbours in need are queued
        TableSolver.Bridge left = field[0][0].getBridge(Direction.RIGHT);
        left.setWeight(false, 1);
        solver.mChangedIslands.clear();
        solver.setBridgeFixed(left, true, false);
        assertEquals(new HashSet<>(Arrays.asList(field[2][0], field[2][2], field[4][0])),
                new HashSet<>(solver.mChangedIslands));

        // A double bridge is fixed, also hypothetically, and leaves the lists of both islands
        solver.reset();
        TableSolver.Bridge down = field[2][0].getBridge(Direction.BOTTOM);
        down.setWeight(true, 2);
        assertFalse(field[2][0].getUnfixedBridges(true).contains(down));
        assertTrue(field[2][0].getUnfixedBridges(false).contains(down));
        solver.reset();
        assertTrue(solver.solve());
        for (TableSolver.Island island : solver.getIslands()) {
            for (TableSolver.Bridge bridge : island.getUnfixedBridges(false)) {
                assertFalse(bridge.isFixed());
            }
        }
    }
}
