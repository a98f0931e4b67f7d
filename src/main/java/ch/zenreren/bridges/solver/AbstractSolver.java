package ch.zenreren.bridges.solver;

import android.util.Log;

import androidx.collection.ArraySet;

import ch.zenreren.bridges.viewmodel.IIsland;
import ch.zenreren.puzzle.game.Direction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Solver that keeps a real and a hypothetical state on every island and bridge; the boolean
 * hypothetical parameter throughout picks which one is read or changed, and bridge weights only
 * grow.
 */
public abstract class AbstractSolver<I extends Island<B>, B extends Bridge<I>> {

    protected final String LOG_NAME;

    /**
     * Width of the playing field
     */
    public final int mWidth;

    /**
     * Height of the playing field
     */
    public final int mHeight;

    /**
     * The playing field, holding the island at each position or null.
     */
    protected final I[][] mField;

    /**
     * Stores the islands in the beginning of solving the puzzle.
     */
    protected final List<? extends IIsland> mOriginalIslands;

    /**
     * All islands on the field
     */
    protected ArrayList<I> mIslands;

    /**
     * List of all bridges that have been added to the playing field
     */
    protected ArrayList<B> mBridges;

    /**
     * List of islands whose bridges changed and that have to be checked again
     */
    protected ArrayList<I> mChangedIslands = new ArrayList<>();

    /**
     * Islands that still need bridges
     */
    protected ArrayList<I> mUnsatisfiedIslands;

    protected int mComplexity = 0;

    private final boolean mAllowAdvancedMethods;

    public AbstractSolver(
            List<? extends IIsland> islands,
            int width,
            int height,
            boolean allowAdvancedMethods) {
        mAllowAdvancedMethods = allowAdvancedMethods;
        LOG_NAME = getLogTag();

        mOriginalIslands = islands;
        mWidth = width;
        mHeight = height;
        mField = createField(mWidth, mHeight);
        mIslands = new ArrayList<>(islands.size());
        mBridges = new ArrayList<>();

        initialize();

    }

    /**
     * Called by the constructor to create a new copy of the playing field where the solution gets
     * calculated.
     * Cannot be created in the abstract constructor, because then the array types will not be
     * defined.
     */
    protected abstract I[][] createField(int width, int height);

    /**
     * Walks recursively through the group of islands connected to the given island.
     *
     * @param isolatedList          Islands not visited yet; visited islands get removed
     * @param recursiveVisitedList  Temporary list of a search-chain, or in other words: islandsInGroup
     * @param island                The island to search
     * @param hypothetical          Check if hypothesis is currently enabled
     * @return true, if all islands of the connected group are satisfied
     */
    private boolean checkIsolation(List<I> isolatedList,
                                   Set<I> recursiveVisitedList,
                                   I island,
                                   boolean hypothetical) {
        // Already visited islands count as valid here, so cycles in the group end the recursion
        // without changing the result.
        if (recursiveVisitedList.contains(island))
            return true;
        // The whole group is valid only if this island and every island reachable from it are
        // satisfied.
        boolean valid = island.isSatisfied(hypothetical);

        isolatedList.remove(island);
        recursiveVisitedList.add(island);
        for (B bridge : island.getBridges()) {
            // A bridge of weight 0 does not connect its islands, so the group is not followed
            // across it.
            if (bridge.getWeight(hypothetical) < 1)
                continue;
            valid &= checkIsolation(isolatedList, recursiveVisitedList,
                    bridge.getOppositeIsland(island), hypothetical);
        }
        return valid;
    }

    /**
     * Called after the weight of a bridge changed to add all connected islands that are not yet
     * satisfied to mChangedIslands
     *
     * @param bridge      The bridge that changed
     * @param hypothetical Indicates, if the hypothesis is enabled (changes the changedIslandslist)
     */
    protected void addChangedIslands(B bridge, boolean hypothetical) {
        // The island queued is the opposite end of each unfixed bridge, if it is not satisfied.
        for (I island : bridge.getIslands()) {
            for (B unfixedBridge : island.getUnfixedBridges(hypothetical)) {
                I oppositeIsland = unfixedBridge.getOppositeIsland(island);
                if (!oppositeIsland.isSatisfied(hypothetical)) {
                    Log.v(LOG_NAME, String.format("Adding %s to changed islands", oppositeIsland));
                    mChangedIslands.add(oppositeIsland);
                }
            }
        }
    }

    /**
     * Builds bridges to all neighbors.
     *
     * @param unsatisfiedIsland The island on which the weight is changed
     * @param bridges       List of all bridges that can still be increased to weight two
     * @param hypothetical  If hypothesis is enabled (if this method is called inside a hypothesis)
     * @return true, if the weight of at least one bridge was increased
     */
    protected boolean buildRemainingBridges(I unsatisfiedIsland, ArrayList<B> bridges, boolean hypothetical) {
        boolean changed = false;
        // Iterates over a copy, so the loop is not disturbed if the caller's list changes while
        // bridge weights are updated.
        bridges = (ArrayList<B>) bridges.clone();
        for (B bridge : bridges) {
            final I oppositeIsland = bridge.getOppositeIsland(unsatisfiedIsland);
            // The bridge can grow only by what the other end still needs, capped at 2: weight 1
            // with opposite remaining 3 gives min(4, 2) = 2; weight 0 with opposite remaining 1
            // gives 1.
            int maxWeight = Math.min(
                    bridge.getWeight(hypothetical)
                            + oppositeIsland.getRemainingWeight(hypothetical),
                    2);
            changed |= setBridgeWeight(bridge, maxWeight, hypothetical);
        }
        return changed;
    }

    /**
     * This method checks every possible connection on the current situation, if it leads to a non
     * valid situation.
     *
     * @param counter The starting counter for the check
     * @return true, if at least one bridge should be set to fixed or made bigger
     * (= the check changed the field configuration)
     */
    public boolean checkComplexOperations(Integer counter) {
        // The counter is a local Integer, so advancing it here is never seen by the caller.
        mChangedIslands.clear();
        //Check if the hypothesis with every possible bridge is incoherent
        for (int i = 0; i < mBridges.size(); i++, counter = (counter + 1) % mBridges.size()) {
            // Visits every bridge once, starting at counter and wrapping: with 5 bridges and
            // counter 3 the order is 3, 4, 0, 1, 2. With no bridges the loop does not run, so the
            // modulo never divides by zero.
            B bridge = mBridges.get(counter);
            if (bridge.isFixed(false))
                continue;

            Log.d(LOG_NAME, String.format("Checking complex operation with bridge %s", bridge));
            // Tries one more than the real weight in the hypothetical state only; if that leads to
            // a contradiction, the bridge cannot grow and is fixed at its real weight.
            setBridgeWeight(bridge, bridge.getWeight(false) + 1, true);
            // Runs until the queue is empty, wrapping j. An island leaves the queue only when
            // checkIsland makes no change on it; otherwise it is checked again.
            for (int j = 0; mChangedIslands.size() > 0; j++) {
                if (j >= mChangedIslands.size()) {
                    j = 0;
                }
                I candidate = mChangedIslands.get(j);
                boolean islandChanged = checkIsland(candidate, true);
                if (checkIslandInvalid(candidate, true)) {
                    Log.d(LOG_NAME, String.format(
                            "%s is invalid with the current hypothesis, so %s is set to fixed in " +
                            "the current state",
                            candidate, bridge));
                    // The reset must come first: it clears mChangedIslands, and setBridgeFixed
                    // then queues the affected islands for the real state. In reverse order that
                    // queue would be lost.
                    resetHypothesis();
                    setBridgeFixed(bridge, true, false);
                    return true;
                }
                if (!islandChanged) {
                    mChangedIslands.remove(candidate);
                }
            }
            // After propagation, the hypothesis is also refuted if it closes a satisfied group
            // that lacks some islands.
            if (checkIsolations(true)) {
                Log.d(LOG_NAME, String.format(
                        "Hypothesis is invalid as it would lead to an isolation, so %s is set to " +
                        "fixed in the current state",
                        bridge));
                resetHypothesis();
                setBridgeFixed(bridge, true, false);
                return true;
            }
            Log.d(LOG_NAME, String.format(
                    "Hypothesis to increase weight of %s to %d did not lead to a conflict, " +
                    "so restoring it",
                    bridge, bridge.getWeight(false) + 1));
            resetHypothesis();
        }

        return false;
    }

    /**
     * Runs the primitive and simple operations on the island, unless it is already satisfied.
     *
     * @param island       Island on which the checks are run
     * @param hypothetical Indicates if the hypothesis is enabled
     * @return true, if one of the previous checks changed layout of the field
     */
    public boolean checkIsland(I island, boolean hypothetical) {
        if (island.isSatisfied(hypothetical)) return false;
        if (checkPrimitives(island, hypothetical)) {
            return true;
        }
        // An island needing only 1 bridge is left to checkIsolationWithOnes.
        if (island.getExpectedWeight() > 1 && checkSimpleIsolations(island, hypothetical)) {
            return true;
        }
        Log.d(LOG_NAME, String.format("No primitive operations nor simple isolations found on %s", island));
        return false;
    }

    /**
     * This check finds the island, which have too few bridges to fullfill. But it does not change
     * any bridge nor island. It just says that the island is unfullfillable.
     *
     * @param island       Island on which the check should run
     * @param hypothetical Indicates if the hypothesis is enabled
     * @return true, if the island has too few bridges to fullfill
     */
    public boolean checkIslandInvalid(I island, boolean hypothetical) {
        int possibleWeight = 0;
        for (B bridge : island.getBridges()) {
            if (bridge.isFixed(hypothetical)) {
                possibleWeight += bridge.getWeight(hypothetical);
            } else {
                // An unfixed bridge adds at most 2, and no more than the other end can still take.
                // For example, weight 0 with opposite remaining 1 adds 1.
                possibleWeight += Math.min(
                        2,
                        bridge.getWeight(hypothetical)
                                + bridge.getOppositeIsland(island).getRemainingWeight(hypothetical));
            }
        }
        // A true result only reports the island as impossible; nothing on the field is changed.
        return island.getExpectedWeight() > possibleWeight;
    }

    /**
     * Fixes all built bridges between an island with weight two and neighbours with weight two,
     * as a double bridge would isolate the two islands.
     *
     * @param island       The current island
     * @param hypothetical Indicates, if the hypothesis is active
     * @param bridges      List of all bridges of the island
     * @return true if a bridge was fixed
     */
    protected boolean checkIsolationOfIslandsWithWeight2(I island, boolean hypothetical, List<B> bridges) {
        boolean changed = false;
        if (island.getExpectedWeight() != 2) return false;
        //Two islands with weight two connected by a double bridge would be isolated
        for (int i = bridges.size() - 1; i >= 0; i--) {
            B bridge = bridges.get(i);
            // A built bridge between two weight-2 islands is fixed at its current weight, because
            // a second bridge would close the pair off.
            if (bridge.getWeight(hypothetical) > 0
                    && bridge.getOppositeIsland(island).getExpectedWeight() == 2) {
                changed |= setBridgeFixed(bridge, true, hypothetical);
            }
        }
        return changed;
    }

    /**
     * This check finds bridges between two islands with weight one, which would form an
     * isolated pair when connected.
     * Results:
     * - All such bridges of the island get fixed
     *
     * @param island The island to run the check on
     * @return true, if at least one bridge was fixed
     */
    public boolean checkIsolationWithOnes(I island) {
        // Only islands with an expected weight of 1 or less are handled.
        if (island.getExpectedWeight() > 1) return false;
        boolean changed = false;
        for (B bridge : island.getBridges()) {
            if (bridge.getOppositeIsland(island).getExpectedWeight() == 1) {
                Log.d(LOG_NAME, String.format(
                        "Fixing %s as it would connect two islands with weight 1",
                        bridge.toString(false)));
                // Always changes the real state, whatever the hypothesis.
                setBridgeFixed(bridge, true, false);
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Finds a group of connected islands, which are all satisfied but do not contain all islands
     * of the field.
     * <p>
     * Can be run with or without hypothesis.
     *
     * @param hypothetical Indicates, if the hypothesis is enabled
     * @return true if a sub-group has been found
     */
    public boolean checkIsolations(boolean hypothetical) {
        List<I> isolated = new ArrayList<>(mIslands);
        Set<I> recursiveVisitedList = new HashSet<>();

        // checkIsolation removes every island it reaches from isolated, so i is clamped to the
        // shrinking list and each group is walked once.
        for (int i = isolated.size() - 1;
             i >= 0;
             i--, i = Math.min(i, isolated.size() - 1)) {
            if (checkIsolation(isolated, recursiveVisitedList, isolated.get(i), hypothetical)) {
                //A completely satisfied group is only valid if it contains all islands
                return recursiveVisitedList.size() < mIslands.size();
            }
            // Cleared so the next group is counted on its own.
            recursiveVisitedList.clear();
        }
        return false;
    }

    /**
     * Increases the bridges of an island, if the remaining weight can only be reached in one way.
     * <p>
     * Those cases include:
     * - Only one unfixed bridge is left: it gets the remaining weight, at most 2
     * - The remaining weight equals twice the unfixedBridges.count: All unfixedBridges get
     * the max. weight of 2
     * - The remaining weight equals twice the unfixedBridges.count minus one: All unfixedBridges
     * get at least weight 1
     *
     * @param hypothetical Indicates, if the hypothesis is enabled
     * @return true if at least one bridge of the island was increased
     */
    public boolean checkPrimitives(
            I island,
            ArrayList<B> unfixedBridges,
            int remainingWeight,
            boolean hypothetical) {
        if (remainingWeight <= 0) {
            return false;
        }
        if (unfixedBridges.size() == 1) {
            B unfixedBridge = unfixedBridges.get(0);
            // The only bridge left takes everything it can, capped at 2: weight 0 with remaining 3
            // becomes 2.
            int maxWeight = Math.min(unfixedBridge.getWeight(hypothetical) + remainingWeight, 2);
            Log.d(LOG_NAME, "Increasing only remaining bridge of " + island +
                            " from weight " + unfixedBridge.getWeight(hypothetical) +
                            " to " + maxWeight + printBridges(unfixedBridges, hypothetical));
            return setBridgeWeight(unfixedBridge, maxWeight, hypothetical);
        } else if (unfixedBridges.size() * 2 == remainingWeight) {
            Log.d(LOG_NAME, "Setting all remaining bridges of " + island +
                            " to weight 2" + printBridges(unfixedBridges, hypothetical));
            return setBridgeWeight(unfixedBridges, 2, hypothetical);
        } else if (unfixedBridges.size() * 2 - 1 == remainingWeight) {
            Log.d(LOG_NAME, "Setting all remaining bridges of " + island +
                            " to weight 1" + printBridges(unfixedBridges, hypothetical));
            return setBridgeWeight(unfixedBridges, 1, hypothetical);
        }
        return false;
    }

    /**
     * @param islandToCheck The island to run the check on
     * @return true if at least one bridge was fixed/changed
     */
    public boolean checkPrimitives(I islandToCheck, boolean hypothetical) {
        int remainingWeight = islandToCheck.getRemainingWeight(hypothetical);
        ArrayList<B> unfixedBridges = islandToCheck.getUnfixedBridges(hypothetical);

        if (checkPrimitives(islandToCheck, unfixedBridges, remainingWeight, hypothetical))
            return true;

        int possibleWeight = 0;
        int fixedWeight = 0;
        ArrayList<B> singleBridges = new ArrayList<>(4);
        //Remaining weight minus one for each neighbour that can take only one more bridge
        int definitelyAddedBridges = remainingWeight;

        for (B bridge : islandToCheck.getBridges()) {
            if (bridge.isFixed(hypothetical)) {
                fixedWeight += bridge.getWeight(hypothetical);
                continue;
            }
            int bridgeWeight = bridge.getWeight(hypothetical);
            int remainingEndWeight =
                    bridge.getOppositeIsland(islandToCheck).getRemainingWeight(hypothetical);
            if (remainingEndWeight == 0) { //If opposite is full, the bridge can be fixed
                // A full opposite island can take nothing more, so the bridge is fixed at its
                // current weight.
                setBridgeFixed(bridge, true, hypothetical);
            } else if (remainingEndWeight == 1) {
                //The opposite island can take only one more bridge
                definitelyAddedBridges -= 1;
                // Adds at most the free space on this bridge: weight 1 with opposite remaining 1
                // adds min(1, 1) = 1.
                possibleWeight += Math.min(remainingEndWeight, 2 - bridgeWeight);
            } else {
                //The opposite island can be fully used
                singleBridges.add(bridge);
                possibleWeight += Math.min(remainingEndWeight, 2 - bridgeWeight);
            }
        }
        // When the most that can be added equals what is needed, every unfixed bridge must take
        // its maximum.
        if (possibleWeight == remainingWeight) {
            Log.d(LOG_NAME, String.format(
                    "The possibility of bridges of %s is equal to the remaining weight %d -> " +
                    "setting each bridge weight to the possible weight %s",
                    islandToCheck, remainingWeight,
                    printBridges(unfixedBridges, hypothetical)));
            //The weight of the bridges will be set to the maximum
            if (buildRemainingBridges(islandToCheck, unfixedBridges, hypothetical))
                return true;
        }

        //Everything that will get a double bridge has been set, now check again
        if (checkPrimitives(islandToCheck, unfixedBridges,
                islandToCheck.getExpectedWeight() - fixedWeight, hypothetical)) {
            return true;
        }
        //What is the minimum amount of bridges needed to reach the desired weight
        if (findMinimumOneWeightedBridges(
                islandToCheck, singleBridges, definitelyAddedBridges, hypothetical)) return true;
        return false;
    }

    /**
     * Has to be called from checkPrimitives.
     * Runs the primitive checks on the given bridges with the given weight.
     *
     * @return if any change to the field was done
     */
    protected boolean findMinimumOneWeightedBridges(
            I island,
            ArrayList<B> singleBridges,
            int definitelyAddedBridges,
            boolean hypothetical) {
        // Overridable step; the base version only delegates to checkPrimitives.
        return checkPrimitives(island, singleBridges, definitelyAddedBridges, hypothetical);
    }

    /**
     * Checks if an island that still has bridges to build cannot be fullfilled by just
     * increasing the remaining possible weight of this island by one
     *
     * @return true, if at least one bridge was fixed or increased
     */
    public boolean checkSimpleIsolations(I island, boolean hypothetical) {
        // The expected weight of the island is compared here, not what is still missing.
        final int expectedWeight = island.getExpectedWeight();
        // A copy, because bridges are removed from it below.
        List<B> bridges = new ArrayList<>(island.getBridges());

        boolean changed = checkIsolationOfIslandsWithWeight2(island, hypothetical, bridges);

        int possibleWeight = 0;
        B bridgeCandidate = null;
        for (int i = bridges.size() - 1; i >= 0; i--) {
            B bridge = bridges.get(i);
            //If the current bridge is hypothetically fixed, and has weight 0, it does not have to
            //be included in the test
            if (bridge.isFixed(hypothetical) && bridge.getWeight(hypothetical) == 0) {
                bridges.remove(i);
                continue;
            }
            I opposite = bridge.getOppositeIsland(island);
            int oppositeWeight = opposite.getExpectedWeight();
            // A neighbour of weight 1 can add at most 1.
            if (oppositeWeight == 1) {
                possibleWeight++;
                continue;
            }
            if (oppositeWeight == 2) {
                boolean otherBridgePresent = false;
                for (B oppositeBridge : opposite.getBridges()) {
                    //When checking, if other bridge weight is > 0, ensure it is not the same
                    //bridge ;D
                    if (oppositeBridge != bridge && oppositeBridge.getWeight(hypothetical) > 0) {
                        otherBridgePresent = true;
                        break;
                    }
                }
                if (!otherBridgePresent) {
                    // A weight-2 neighbour with no other built bridge can add 2.
                    possibleWeight += 2;
                    continue;
                }
            }
            // At most one bridge may fall outside the cases above; a second one ends the check
            // with false.
            if (bridgeCandidate == null) {
                bridgeCandidate = bridge;
                bridges.remove(i);
            } else {
                return false;
            }
        }
        if (bridgeCandidate != null) {
            if (possibleWeight <= expectedWeight) {
                changed |= setBridgeWeight(bridgeCandidate, 1, hypothetical);
            }
        } else {
            for (B bridge : bridges) {
                I opposite = bridge.getOppositeIsland(island);
                // Each bridge gets weight 1 if the other bridges' total without its neighbour's
                // weight does not exceed the expected weight.
                if (possibleWeight - opposite.getExpectedWeight() <= expectedWeight) {
                    changed |= setBridgeWeight(bridge, 1, hypothetical);
                }
            }
        }
        return changed;
    }

    /**
     * @return the tag used for logging
     */
    protected abstract String getLogTag();

    /**
     * Crosses the bridge on the field and fixes all affected crossing bridges
     *
     * @param hypothetical Indicates, if the hypothesis is enabled
     */
    protected void increaseBridgeWeightFromZero(B bridge, boolean hypothetical) {
        if (bridge.isHorizontal()) {
            // For each column strictly between the ends, finds the first island at or past the
            // bridge's row with increasing y. Its bridge in direction TOP is the one that can
            // cross this bridge, and it is fixed at its current weight.
            for (int x = bridge.getX() + 1; x < bridge.getX2(); x++) {
                for (int y = bridge.getY(); y < mHeight; y++) {
                    Island crossedIsland = mField[x][y];
                    if (crossedIsland == null) continue;
                    Bridge crossedBridge = crossedIsland.getBridge(Direction.TOP);
                    if (crossedBridge != null) {
                        Log.d(LOG_NAME, String.format("Fixing %s as it is crossing %s",
                                crossedBridge.toString(hypothetical),
                                bridge.toString(hypothetical)));
                        setBridgeFixed((B) crossedBridge, true, hypothetical);
                    }
                    // Only the first island in the column is looked at, with or without a TOP
                    // bridge.
                    break;
                }
            }
        } else {
            for (int y = bridge.getY() + 1; y < bridge.getY2(); y++) {
                // Same as the horizontal case, with rows and Direction.LEFT.
                for (int x = bridge.getX(); x < mWidth; x++) {
                    Island crossedIsland = mField[x][y];
                    if (crossedIsland == null) continue;
                    Bridge crossedBridge = crossedIsland.getBridge(Direction.LEFT);
                    if (crossedBridge != null) {
                        Log.d(LOG_NAME, String.format("Fixing %s as it is crossing %s",
                                crossedBridge.toString(hypothetical),
                                bridge.toString(hypothetical)));
                        setBridgeFixed((B) crossedBridge, true, hypothetical);
                    }
                    break;
                }
            }
        }
    }

    protected abstract void initialize();

    /**
     * Formats all bridges in the list bridges, each in a newline starting with an arrow.
     *
     * @param bridges      The list of bridges printed
     * @param hypothetical True, if the hypothetical weights should be printed.
     * @return The formatted list, each bridge preceded by \n-->
     */
    protected String printBridges(Collection<B> bridges, boolean hypothetical) {
        String text = "";
        for (B bridge : bridges) {
            text += "\n--> " + bridge.toString(hypothetical);
        }
        return text;
    }

    /**
     * Removes all hypothesis, all bridges and resets all islands to their default values.
     */
    public void reset() {
        for (IIsland originalIsland : mOriginalIslands) {
            // mField is indexed [x][y].
            Island island = mField[originalIsland.getX()][originalIsland.getY()];
            island.reset(false);
            island.setExpectedWeight(originalIsland.getExpectedWeight());
        }
        // After a reset every island counts as unsatisfied again.
        mUnsatisfiedIslands = new ArrayList<>(mIslands);
        for (B bridge : mBridges) {
            bridge.reset(false);
        }
        mComplexity = 0;
    }

    /**
     * Removes all hypotheses of the islands and bridges
     */
    public void resetHypothesis() {
        // Copies the real state into the hypothetical one. Only unsatisfied islands are reset,
        // since satisfied ones are not changed in the hypothetical state.
        mChangedIslands.clear();
        for (I island : mUnsatisfiedIslands)
            island.reset(true);
        for (B bridge : mBridges)
            bridge.reset(true);
    }

    /**
     * Sets the fixed state of the bridge and marks the connected islands as changed.
     *
     * @return false, if the bridge already had this fixed state.
     */
    protected boolean setBridgeFixed(B bridge, boolean fixed, boolean hypothetical) {
        if (bridge.isFixed(hypothetical) == fixed)
            return false;
        // Queued before the change, so the bridge being fixed still counts as unfixed and its
        // other end is queued too.
        addChangedIslands(bridge, hypothetical);
        bridge.setFixed(hypothetical, fixed);
        return true;
    }

    /**
     * @param bridge Bridge to change
     * @param hypothetical If a hypothesis is currently enabled
     * @param newWeight new weight of the bridge
     * @return false, if the bridge weight has not been updated
     */
    protected boolean setBridgeWeight(B bridge, int newWeight, boolean hypothetical) {
        int oldWeight = bridge.getWeight(hypothetical);
        // Weights only grow: asking for the same or a lower weight changes nothing and returns
        // false.
        if (oldWeight >= newWeight) return false;
        addChangedIslands(bridge, hypothetical);
        bridge.setWeight(hypothetical, newWeight);
        // Crossing bridges are fixed only when the bridge is first built; later increases cross
        // the same bridges.
        if (oldWeight <= 0) {
            increaseBridgeWeightFromZero(bridge, hypothetical);
        }
        for (I island : bridge.getIslands()) {
            if (island.isSatisfied(hypothetical)) {
                Log.v(LOG_NAME, String.format(
                        "Removing %s from changed islands, as it is satisfied",
                        island));
                // Hypothetically satisfied islands stay in mUnsatisfiedIslands, so resetHypothesis
                // still resets them.
                if (!hypothetical)
                    mUnsatisfiedIslands.remove(island);
                // A satisfied island can take no more, so all of its bridges are fixed at their
                // current weights.
                for (B islandBridge : island.getBridges())
                    setBridgeFixed(islandBridge, true, hypothetical);
            }
        }
        return true;
    }

    /**
     * Increases all given bridges to the new weight.
     *
     * @return true, if at least one bridge weight has been updated
     */
    protected boolean setBridgeWeight(ArrayList<B> bridges, int newWeight, boolean hypothetical) {
        // Iterates over a copy so changes to the caller's list cannot disturb the loop.
        bridges = (ArrayList<B>) bridges.clone();
        boolean changed = false;
        for (B bridge : bridges) {
            changed |= setBridgeWeight(bridge, newWeight, hypothetical);
        }
        return changed;
    }

    /**
     * Used for the first checks, all after a just-added bridge are done in setBridgeWeight
     */
    public void doInitialChecks() {
        for (I island : mUnsatisfiedIslands) {
            checkIsolationWithOnes(island);
        }
        Direction direction = Direction.TOP;
        int x = 0;
        int y = 0;
        for (int i = 0; i < 4; i++) {
            direction = direction.getClockwise();
            for (; x >= 0 && x < mWidth && y >= 0 && y < mHeight;
                 x += direction.getAddX(), y += direction.getAddY()) {
                Island island = mField[x][y];
                if (island == null)
                    continue;
                checkPrimitives(
                        (I) island, island.getUnfixedBridges(false),
                        island.getRemainingWeight(false), false);
            }
            // Steps back onto the corner just left, where the next edge starts.
            x -= direction.getAddX();
            y -= direction.getAddY();
        }
        Log.d(LOG_NAME, "Initial checks done");
    }

    /**
     * This method runs the primitive checks as long as mUnsatisfiedIslands.count > 0 and mChangedIslands.count > 0
     *
     * @param counter Index in mChangedIslands to start with
     * @return true, if one check changed the field configuration
     */
    protected boolean doPrimitiveChecks(Integer counter) {
        // Stops when the puzzle is solved or nothing more is queued.
        while (mUnsatisfiedIslands.size() > 0 && mChangedIslands.size() > 0) {
            if (counter >= mChangedIslands.size()) {
                counter = 0;
            }
            I island = mChangedIslands.get(counter);
            // On a change the island stays queued and the caller starts a new pass.
            if (checkIsland(island, false)) {
                return true;
            }
            // remove(Object) drops only the first occurrence, so a queued duplicate is checked
            // again.
            mChangedIslands.remove(island);
            counter += 1;
        }
        return false;
    }

    /**
     * @return All islands on the field
     */
    public List<I> getIslands() {
        return mIslands;
    }

    /**
     * @return islands, which still need bridges
     */
    public List<I> getUnsatisfiedIslands() {
        return mUnsatisfiedIslands;
    }

    /**
     * @return Height of the field
     */
    public int getHeight() {
        return mHeight;
    }

    /**
     * @return Width of the field
     */
    public int getWidth() {
        return mWidth;
    }

    /**
     * @return all bridges on the field
     */
    public List<B> getBridges() {
        return mBridges;
    }

    /**
     * @return A list of all currently unfixed bridges on the field
     */
    public ArraySet<B> getUnfixedBridges() {
        ArraySet<B> bridges = new ArraySet<>();
        for (I island : mUnsatisfiedIslands) {
            for (B bridge : island.getBridges()) {
                if (bridge.isFixed())
                    continue;
                bridges.add(bridge);
            }
        }
        return bridges;
    }

    public int getComplexity() {
        return mComplexity;
    }

    /**
     * Solves the puzzle if possible.
     * The basic primitive tests always use the same procedure while solving the puzzle:
     * <ol>
     * <li>Going through all unsatisfied islands and check for isolated bridges between ONEs</li>
     * <li>Starting from the top and going clockwise, the primitive cases are checked</li>
     * <li>If one of the case's solution changed a bridge's weight, the check jumps to all islands
     * which are connected to the adjusted island.</li>
     * </ol>
     *
     * @return true if the puzzle was solved.
     */
    public boolean solve() {
        Log.i(LOG_NAME, String.format("Start solving puzzle with %d islands", mIslands.size()));

        long startMillis = System.currentTimeMillis();

        Integer counter = 0;

        // A copy, so removing islands from the queue never touches mUnsatisfiedIslands.
        mChangedIslands = new ArrayList<>(mUnsatisfiedIslands);
        doInitialChecks();

        while (true) {
            // Repeats until a pass makes no change.
            while (doPrimitiveChecks(counter)) {}
            if (mAllowAdvancedMethods) {
                if (mUnsatisfiedIslands.size() <= 0 || (!checkComplexOperations(counter))) {
                    break;
                }
                // Counts each successful hypothesis step, and the primitive checks then run again.
                mComplexity += 1;
            } else {
                break;
            }
        }

        Log.i(LOG_NAME, String.format(
                "No more options to solve after %d milliseconds, complexity: %d, remaining islands: %d",
                System.currentTimeMillis() - startMillis, mComplexity, mUnsatisfiedIslands.size()));

        // Solved only when no island is left unsatisfied.
        return !(mUnsatisfiedIslands.size() != 0);
    }

}
