package ch.zenreren.bridges.solver;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TableSolverTest {

    @Test
    public void oneNextToTwoIsUnsolvable() {
        // Built as BridgesService builds an imported code: islands by x, then y, advanced methods on.
        TableSolver solver = new TableSolver(Arrays.asList(
                new TableSolver.Island(0, 0, 1), new TableSolver.Island(2, 0, 2)), 3, 1, true);
        assertFalse(solver.solve());
    }
}
