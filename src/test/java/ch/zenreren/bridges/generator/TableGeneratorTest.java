/*
 * Generates puzzles of several sizes and checks them: islands lie in the grid with weights from 1
 * to 8, the built bridges connect every island, and an independent TableSolver solves the islands
 * alone. A second test checks that buildAllPossibleBridges only adds straight, weightless bridges
 * and keeps the built ones. The reachable helper walks the bridge graph breadth-first.
 */
package ch.zenreren.bridges.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ch.zenreren.bridges.solver.TableSolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class TableGeneratorTest {

    @Test
    public void generatedPuzzlesAreConnectedAndSolvable() {
        // A square grid, a taller grid and a wider grid, so a mix-up of x and y would surface.
        int[][] sizes = {{5, 5}, {7, 9}, {10, 8}};
        for (int[] size : sizes) {
            TableGenerator generator = new TableGenerator(size[0], size[1], true);
            generator.calculate();

            assertFalse(generator.getIslands().isEmpty());
            for (Island island : generator.getIslands()) {
                // Only the upper bounds are checked; x and y index the width and height given to
                // the generator.
                assertTrue(island.getX() < size[0] && island.getY() < size[1]);
                assertTrue(island.getExpectedWeight() >= 1 && island.getExpectedWeight() <= 8);
            }
            // A breadth-first walk from the first island over bridges with weight must reach every
            // island, so the solution is a single connected group.
            assertEquals(generator.getIslands().size(), reachable(generator.getIslands().get(0)).size());

            // The solver gets only the islands and the size, not the generator's bridges; every
            // island's solved bridge weights must then add up to its expected weight.
            TableSolver solver = new TableSolver(generator.getIslands(), size[0], size[1], true);
            assertTrue(solver.solve());
            for (TableSolver.Island island : solver.getIslands()) {
                int weight = 0;
                for (TableSolver.Bridge bridge : island.getBridges()) {
                    weight += bridge.getCurrentWeight();
                }
                assertEquals(island.getExpectedWeight(), weight);
            }
        }
    }

    @Test
    public void allPossibleBridgesAreAddedWithoutWeight() {
        TableGenerator generator = new TableGenerator(6, 6, false);
        generator.calculate();
        // Snapshot taken before buildAllPossibleBridges, so any bridge not in it was added by that
        // call.
        Set<Bridge> built = new HashSet<>(generator.getBridges());
        generator.buildAllPossibleBridges();

        assertTrue(generator.getBridges().containsAll(built));
        for (Bridge bridge : generator.getBridges()) {
            if (!built.contains(bridge)) {
                assertEquals(0, bridge.getCurrentWeight());
            }
            // Every bridge, built or added, runs along one row or one column.
            assertTrue(bridge.getX() == bridge.getX2() || bridge.getY() == bridge.getY2());
        }
    }

    private static Set<Island> reachable(Island start) {
        Set<Island> seen = new HashSet<>();
        java.util.ArrayDeque<Island> queue = new java.util.ArrayDeque<>();
        queue.add(start);
        while (!queue.isEmpty()) {
            Island island = queue.poll();
            // Set.add returns false for an island already seen, so an island reached twice is
            // expanded once.
            if (seen.add(island)) {
                for (Bridge bridge : island.getBridges()) {
                    if (bridge.getCurrentWeight() > 0) {
                        // The far end is picked by reference comparison with the current island;
                        // bridges with weight 0 are not followed.
                        queue.add(bridge.getStart() == island ? bridge.getEnd() : bridge.getStart());
                    }
                }
            }
        }
        return seen;
    }
}
