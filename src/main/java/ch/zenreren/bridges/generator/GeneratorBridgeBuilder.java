/*
 * Fills the shared bridge list for the generator board. Bridges that the islands already hold are
 * reused, and a new Bridge object is added for each remaining pair the base scan finds.
 */
package ch.zenreren.bridges.generator;

import ch.zenreren.puzzle.game.Direction;

import java.util.List;

/**
 * Implementation of <code>BridgeBuilder</code> for the generator
 */
public class GeneratorBridgeBuilder extends BridgeBuilder<Island> {
    protected List<Bridge> mBridges;

    protected GeneratorBridgeBuilder(List<Island> islands, List<Bridge> bridges, Object[][] field) {
        super(islands, field);
        mBridges = bridges;
    }

    @Override
    public void buildAllPossibleBridges() {
        // Clearing first keeps repeated runs from listing the same bridge twice.
        mBridges.clear();

        super.buildAllPossibleBridges();
    }

    @Override
    protected boolean checkBridgeExists(Island island, Direction direction) {
        Bridge bridge = island.getBridge(direction);
        if (bridge != null) {
            // Returning true makes the base loop skip scanning in that direction, but the existing
            // bridge is still recorded in the list.
            mBridges.add(bridge);
            return true;
        }
        return false;
    }

    @Override
    protected void createBridge(Island a, Island b) {
        // The new bridge starts at weight 0 and is only added to the list; neither island receives
        // it through setBridge here.
        mBridges.add(new Bridge(a, b));
    }
}
