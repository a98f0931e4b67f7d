/*
 * Finds the next hint for a Bridges board the player is solving by reusing the solver's deduction
 * rules on the player's current bridges. The wrapper Island and Bridge read live weights from the
 * view-model objects when hypothetical is false, and use the solver's own bookkeeping when it is
 * true. In real mode setBridgeWeight builds nothing: it marks the view-model bridge with the
 * change it needs and records it in mChangedBridges. setHint then flags the cause island and
 * stores the hint type. nextHint runs checks from simplest to most advanced, stops at the first
 * that yields a hint, and keeps it until resetHint.
 */
package ch.zenreren.bridges.viewmodel;

import android.util.Log;

import ch.zenreren.bridges.solver.AbstractSolver;

import java.util.ArrayList;
import java.util.List;

public class HintGenerator
        extends AbstractSolver<HintGenerator.Island, HintGenerator.Bridge> {
    /**
     * Solver island that keeps its view-model island, so non-hypothetical queries see what the
     * player has actually built.
     */
    public static class Island extends ch.zenreren.bridges.solver.Island<Bridge> {
        protected final ch.zenreren.bridges.viewmodel.Island mCurrentIsland;

        public Island(ch.zenreren.bridges.viewmodel.Island island) {
            super(island.getX(),
                    island.getY(),
                    island.getExpectedWeight());
            mCurrentIsland = island;
        }

        @Override
        public int getRemainingWeight(boolean hypothetical) {
            if (hypothetical) {
                return super.getRemainingWeight(hypothetical);
            }
            // Live remaining weight: an island expecting 4 with bridges totalling 3 gives 1, and
            // the value goes negative when the player overbuilds.
            return mCurrentIsland.getExpectedWeight() - mCurrentIsland.getBridgeWeight();
        }
    }

    /**
     * Solver bridge backed by a view-model bridge; getCurrentWeight always reads the player's
     * weight, while mWeight holds the solver's copy.
     */
    public static class Bridge extends ch.zenreren.bridges.solver.Bridge<Island> {
        protected final ch.zenreren.bridges.viewmodel.Bridge mCurrentBridge;

        public Bridge(Island i1, Island i2, ch.zenreren.bridges.viewmodel.Bridge bridge) {
            super(i1, i2);
            this.mCurrentBridge = bridge;
        }

        @Override
        public int getCurrentWeight() {
            return mCurrentBridge.getCurrentWeight();
        }

        @Override
        public void reset(boolean hypothetical) {
            // A real reset copies the player's weight and fixes the bridge when it is already
            // double or either end island has nothing left, e.g. a single bridge to an island
            // expecting 1.
            if (!hypothetical) {
                mWeight = getCurrentWeight();
                mIsFixed = mWeight >= 2;
                for (Island island : mIslands) {
                    if (island.getRemainingWeight(false) <= 0) {
                        mIsFixed = true;
                    }
                }
            }

            // Both modes finish by aligning the hypothetical state with the real state, so a
            // search starts from the player's board.
            mHypotheticalWeight = mWeight;
            mIsHypotheticallyFixed = mIsFixed;
        }


        /**
         * Flags only overbuilt bridges: 2 built against an expected 1 gives diff 1 and a mark for
         * a change of -1; too few bridges does not count as an error here.
         */
        public boolean checkError() {
            int weight = mCurrentBridge.getCurrentWeight();
            int expectedWeight = mCurrentBridge.getExpectedWeight();
            int diff = weight - expectedWeight;

            if (diff > 0) {
                mCurrentBridge.mMark.setValue(
                        ch.zenreren.bridges.viewmodel.Bridge.MarkType.getByRequiredChange(-diff));

                return true;
            }
            return false;
        }
    }

    /**
     * Per-island rule for checkOperationForAllIslands, supplied as lambdas below.
     */
    protected interface Check {
        boolean check(Island current);
    }

    /**
     * View-model islands indexed by x, then y, sized from the solver's width and height.
     */
    protected final ch.zenreren.bridges.viewmodel.Island[][] mOriginalField;

    /**
     * Bridges marked during the current search; setHint records a hint only when this list is
     * non-empty, so a rule that marks nothing leaves the hint at NONE.
     */
    protected final ArrayList<Bridge> mChangedBridges = new ArrayList<>();

    /**
     * Cached result; nextHint returns it unchanged until resetHint sets it back to NONE.
     */
    protected HintType mHintType = HintType.NONE;

    public HintGenerator(
            int width,
            int height,
            List<ch.zenreren.bridges.viewmodel.Island> islands, List<ch.zenreren.bridges.viewmodel.Bridge> bridges) {
        super(islands, width, height, true);
        mOriginalField = new ch.zenreren.bridges.viewmodel.Island[mWidth][mHeight];
        initializeOriginalField(islands);
        // Bridges are linked last because initializeBridges finds their end islands in mField,
        // which initialize() fills.
        initializeBridges(bridges);
    }

    @Override
    protected boolean buildRemainingBridges(Island current,
                                            ArrayList<Bridge> notFixedBridges,
                                            boolean hypothetical) {
        // The superclass rule raises bridges through setBridgeWeight, which in real mode only
        // marks them; the hint is then credited to this island.
        boolean result = super.buildRemainingBridges(current, notFixedBridges, hypothetical);

        setHint(hypothetical, HintType.REMAINING_BRIDGES, current);

        return result;
    }

    @Override
    public boolean checkComplexOperations(Integer counter) {
        // Retries the advanced search up to 100 times. A round counts only if the superclass
        // reports progress and the primitive checks that follow produce a hint, which is then
        // relabelled as an advanced one.
        int operationTries = 100;
        for (int i = 0; i < operationTries; i++) {
            boolean result = super.checkComplexOperations(counter);

            if (result) {
                doPrimitiveChecks(0);
                if (mHintType != HintType.NONE) {
                    mHintType = HintType.ADVANCED_TECHNIQUES;
                    return true;
                }
            }
        }

        return false;
    }

    protected boolean checkErrors() {
        boolean error = false;

        for (Bridge bridge : mBridges) {
            // Uses |= rather than || so every overbuilt bridge gets marked, not only the first.
            error |= bridge.checkError();
        }

        return error;
    }

    protected boolean checkOperationForAllIslands(Check operation) {
        boolean changed = false;
        for (Island current : mUnsatisfiedIslands) {
            changed |= operation.check(current);
            // Stops at the first island that produced a hint, so only one cause island is flagged
            // per hint.
            if (mHintType != HintType.NONE) {
                return true;
            }
        }

        return changed;
    }

    protected boolean checkPossibleRemainings() {
        for (Island current : mUnsatisfiedIslands) {
            int remainingWeight = current.getRemainingWeight(false);
            ArrayList<Bridge> unfixedBridges = current.getUnfixedBridges(false);

            // With one open bridge, the whole remaining weight must go onto it, e.g. weight 1 with
            // 1 remaining gives a target of 2; the scan ends at the first such island.
            if (unfixedBridges.size() == 1) {
                Bridge bridge = unfixedBridges.get(0);
                setBridgeWeight(bridge, bridge.getCurrentWeight() + remainingWeight, false);

                setHint(false, HintType.REMAINING_BRIDGES, current);

                return true;
            } else {
                int possibility = 0;

                for (Bridge bridge : current.getBridges()) {
                    int bridgeWeight = bridge.getWeight(false);
                    Island opposite =
                            bridge.getOppositeIsland(current);

                    int oppositeRemaining = opposite.getRemainingWeight(false);

                    // A neighbour with nothing left cannot take more bridges, so that bridge is
                    // fixed before counting.
                    if (oppositeRemaining == 0) {
                        setBridgeFixed(bridge, true, false);
                    }

                    // Each bridge can still add the smaller of the neighbour's remaining weight
                    // and its free room up to 2, e.g. remaining 3 with empty bridges to neighbours
                    // needing 1 and 2 gives 1 + 2 = 3.
                    possibility += Math.min(oppositeRemaining, 2 - bridgeWeight);
                }

                // When the total room equals the need, every open bridge must be filled to its
                // limit.
                if (possibility == remainingWeight) {
                    Log.d(LOG_NAME, String
                            .format("The possibility of bridges of %s is equal to " +
                                            "the remaining weight %d -> " +
                                            "setting each bridge weight to the possible weight %s",
                                    current, remainingWeight,
                                    printBridges(unfixedBridges, false)));

                    return buildRemainingBridges(current, unfixedBridges, false);
                }
            }
        }
        return false;
    }

    protected boolean checkPrimitives() {
        // Applies the primitive rules to each unsatisfied island using its live remaining weight.
        return checkOperationForAllIslands(current ->
            checkPrimitives(current, current.getUnfixedBridges(false),
                    current.getRemainingWeight(false), false)
        );
    }


    @Override
    public boolean checkPrimitives(Island current,
                                   ArrayList<Bridge> notFixedBridges,
                                   int remainingWeight, boolean hypothetical) {
        if (hypothetical) {
            return super.checkPrimitives(current, notFixedBridges, remainingWeight,
                    hypothetical);
        }

        // A satisfied or overbuilt island gives nothing to deduce.
        if (remainingWeight <= 0) {
            return false;
        }

        if (notFixedBridges.size() == 1) {
            Bridge single = notFixedBridges.get(0);
            // Capped at 2, the largest bridge weight, e.g. weight 0 with 3 remaining gives 2.
            int newWeight = Math.min(single.getWeight(hypothetical) + remainingWeight, 2);

            Log.d(LOG_NAME, "Increasing only remaining bridge of " + current
                    + " from weight " + single.getWeight(hypothetical)
                    + " to " + newWeight + printBridges(notFixedBridges, hypothetical));

            boolean result = setBridgeWeight(single, newWeight, hypothetical);

            setHint(hypothetical, HintType.REMAINING_BRIDGES, current);

            return result;
        } else if (notFixedBridges.size() * 2 == remainingWeight) {
            Log.d(LOG_NAME, "Setting all remaining bridges of " + current + " to weight 2"
                    + printBridges(notFixedBridges, hypothetical));

            boolean result = setBridgeWeight(notFixedBridges, 2, hypothetical);

            setHint(hypothetical, HintType.REMAINING_BRIDGES, current);

            return result;
        } else if (notFixedBridges.size() * 2 - 1 == remainingWeight) {
            Log.d(LOG_NAME, "Setting all remaining bridges of " + current + " to weight 1"
                    + printBridges(notFixedBridges, hypothetical));

            boolean result = setBridgeWeight(notFixedBridges, 1, hypothetical);

            setHint(hypothetical, HintType.CONNECT_ALL_NEIGHBOURS, current);

            return result;
        }

        return false;
    }

    /**
     * Re-runs the primitive rules with remaining weight taken as the expected weight minus only
     * fixed bridges, so weight the player put on open bridges is ignored; e.g. expecting 4 with a
     * fixed double and an open single gives 2, not 1.
     */
    public boolean checkPrimitivesIgnoreWeight() {
        for (Island current : mUnsatisfiedIslands) {
            ArrayList<Bridge> unfixedBridges = current.getUnfixedBridges(false);

            int subtract = 0;

            for (Bridge bridge : current.getBridges()) {
                if (bridge.isFixed(false)) {
                    subtract += bridge.getWeight(false);
                } else {
                    Island opposite = bridge.getOppositeIsland(current);

                    if (opposite.getRemainingWeight(false) == 0) {
                        setBridgeFixed(bridge, true, false);
                    }
                }
            }

            if (checkPrimitives(current,
                    unfixedBridges, current.getExpectedWeight() - subtract, false)) {
                return true;
            }
        }

        return false;
    }

    protected boolean checkSimpleIsolations() {
        return checkOperationForAllIslands(current ->
                checkSimpleIsolations(current, false)
        );
    }

    @Override
    public boolean checkSimpleIsolations(Island current, boolean hypothetical) {
        boolean result = super.checkSimpleIsolations(current, hypothetical);

        // Isolation reasoning comes from the superclass; a hint is recorded only if that reasoning
        // marked a bridge.
        setHint(hypothetical, HintType.ISOLATION, current);

        return result;
    }

    @Override
    protected Island[][] createField(int width, int height) {
        return new Island[width][height];
    }

    /**
     * Prepares a reduced problem per island for the superclass rule. Neighbours with 0 remaining
     * are fixed. Neighbours with 1 remaining can take only a single bridge, so one is taken off
     * the need and that bridge is left out. E.g. remaining 4 with neighbours needing 1, 3 and 2
     * passes 3 with two candidate bridges.
     */
    public boolean findMinimumOneWeightedBridges() {
        for (Island current : mUnsatisfiedIslands) {
            int remainingWeight = current.getRemainingWeight(false);
            ArrayList<Bridge> potentialBridges = new ArrayList<>(4);

            for (Bridge bridge : current.getBridges()) {
                ch.zenreren.bridges.solver.Island opposite = bridge.getOppositeIsland(current);
                int oppositeRemaining = opposite.getRemainingWeight(false);

                if (oppositeRemaining == 0) {
                    setBridgeFixed(bridge, true, false);
                } else if (oppositeRemaining == 1) {
                    --remainingWeight;
                } else {
                    potentialBridges.add(bridge);
                }
            }

            if (findMinimumOneWeightedBridges(current, potentialBridges, remainingWeight,
                    false)) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected boolean findMinimumOneWeightedBridges(Island current,
                                                    ArrayList<Bridge> potentialBridges,
                                                    int remainingWeight, boolean hypothetical) {
        boolean result = super.findMinimumOneWeightedBridges(current, potentialBridges,
                remainingWeight, hypothetical);

        setHint(hypothetical, HintType.NEEDS_AT_LEAST_ONE_BRIDGE_TO_GIVEN_DIRECTION,
                current);

        return result;
    }

    /**
     * Returns the cached hint without searching.
     */
    public HintType getHint() {
        return mHintType;
    }

    @Override
    protected String getLogTag() {
        return "HintGenerator";
    }

    @Override
    protected void initialize() {
        // The cast assumes the islands given to the constructor are view-model islands; every
        // island starts unsatisfied until resetState recomputes it.
        for (IIsland island : mOriginalIslands) {
            Island newIsland = new Island((ch.zenreren.bridges.viewmodel.Island) island);
            mIslands.add(newIsland);
            mField[newIsland.getX()][newIsland.getY()] = newIsland;
        }

        mUnsatisfiedIslands = new ArrayList<>(mIslands);

        Log.i(LOG_NAME, "Number of islands: " + mOriginalIslands.size());
    }

    protected void initializeBridges(List<ch.zenreren.bridges.viewmodel.Bridge> bridges) {
        for (ch.zenreren.bridges.viewmodel.Bridge bridge : bridges) {
            // Both ends must be island positions in mField; each bridge wrapper is shared by both
            // of its islands.
            Island first = mField[bridge.getX()][bridge.getY()];
            Island second = mField[bridge.getX2()][bridge.getY2()];

            Bridge currentBridge = new Bridge(first, second, bridge);

            first.setBridge(currentBridge);

            second.setBridge(currentBridge);

            mBridges.add(currentBridge);
        }
    }

    protected void initializeOriginalField(List<ch.zenreren.bridges.viewmodel.Island> islands) {
        for (ch.zenreren.bridges.viewmodel.Island island : islands) {
            mOriginalField[island.getX()][island.getY()] = island;
        }
    }

    public HintType nextHint() {
        // A pending hint is returned again, so repeated calls do not pile up marks; resetHint must
        // run before a new search.
        if (mHintType != HintType.NONE) {
            return mHintType;
        }

        // Overbuilt bridges are checked before resetState, against the player's current weights,
        // and take priority over any deduction.
        if(checkErrors()) {
            mHintType = HintType.BRIDGE_ERROR;
            return mHintType;
        }

        // Syncs the solver state with the board before any rule runs.
        resetState();

        checkPossibleRemainings();
        if(mHintType != HintType.NONE) {
            return mHintType;
        }

        checkPrimitives();
        if(mHintType != HintType.NONE) {
            return mHintType;
        }

        checkPrimitivesIgnoreWeight();
        if(mHintType != HintType.NONE) {
            return mHintType;
        }

        findMinimumOneWeightedBridges();
        if(mHintType != HintType.NONE) {
            return mHintType;
        }

        checkSimpleIsolations();
        if(mHintType != HintType.NONE) {
            return mHintType;
        }

        // resetState zeroed mComplexity, so it ends at 1 when the advanced search found a hint.
        if(checkComplexOperations(0)) {
            mComplexity++;
        }
        return mHintType;
    }

    /**
     * Clears the cached hint and every island and bridge mark, so the board shows no hint and the
     * next nextHint call searches again.
     */
    public void resetHint() {
        mHintType = HintType.NONE;

        mChangedBridges.clear();

        for (IIsland originalIsland : mOriginalIslands) {
            ch.zenreren.bridges.viewmodel.Island island =
                    (ch.zenreren.bridges.viewmodel.Island) originalIsland;
            island.mMark.setValue(ch.zenreren.bridges.viewmodel.Island.MarkType.NONE);
        }

        for (Bridge bridge : mBridges) {
            bridge.mCurrentBridge.mMark.setValue(
                    ch.zenreren.bridges.viewmodel.Bridge.MarkType.NONE);
        }
    }

    protected void resetState() {
        // Drops bridges from an earlier search so setHint judges only changes made in this run.
        mChangedBridges.clear();

        for (Bridge bridge : mBridges) {
            bridge.reset(false);
        }

        // Re-apply the bridges that are already built

        for (Bridge bridge : mBridges) {
            if (bridge.getCurrentWeight() > 0) {
                increaseBridgeWeightFromZero(bridge, false);
            }
        }

        // The unsatisfied list is rebuilt after each island recomputes its values from the
        // re-applied bridges.
        mUnsatisfiedIslands = new ArrayList<>(mIslands.size());
        for (Island island : mIslands) {
            island.updateValues();

            if (!island.isSatisfied(false)) {
                mUnsatisfiedIslands.add(island);
            }
        }

        mComplexity = 0;
    }

    @Override
    protected boolean setBridgeWeight(Bridge bridge, int weight, boolean hypothetical) {
        if (hypothetical) {
            return super.setBridgeWeight(bridge, weight, hypothetical);
        } else {
            // Real mode only marks: a target above the player's weight marks the needed increase,
            // e.g. 1 to 2 marks a change of 1, while a target at or below it marks nothing and
            // returns false.
            int currentWeight = bridge.getCurrentWeight();
            if (currentWeight >= weight) {
                return false;
            }

            int requiredChange = weight - currentWeight;
            bridge.mCurrentBridge.mMark.setValue(
                    ch.zenreren.bridges.viewmodel.Bridge.MarkType.getByRequiredChange(requiredChange));

            mChangedBridges.add(bridge);

            return true;
        }
    }

    protected void setHint(boolean hypothetical, HintType type, Island current) {
        // Hypothetical steps inside a search never flag an island or set a hint.
        if (hypothetical) {
            return;
        }

        if (mChangedBridges.size() <= 0) {
            return;
        }

        Log.d(LOG_NAME, String.format("Marking %s with hint type %s", current, type));

        // The island whose rule produced the marks is flagged as the cause, and mHintType takes
        // the latest type.
        current.mCurrentIsland.mMark.setValue(ch.zenreren.bridges.viewmodel.Island.MarkType.CAUSE);

        mHintType = type;
    }
}
