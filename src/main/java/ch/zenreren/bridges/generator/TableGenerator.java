/*
 * Generates a random bridges puzzle on a width by height grid and repeats until the solver accepts
 * it. doCalculation grows a tree from one random island: it repeatedly picks an open island, walks
 * outward in a random free direction along empty cells and places a new island joined by a bridge
 * of weight 1 or 2. mComponents is the shared grid indexed [x][y], holding an Island, a Bridge on
 * each cell it crosses, or null, while mIslands and mBridges list the same objects. calculate must
 * run before buildAllPossibleBridges, because each generation round calls reset, which replaces
 * the grid and both lists.
 */
package ch.zenreren.bridges.generator;

import android.util.Log;

import androidx.collection.ArraySet;

import ch.zenreren.bridges.solver.TableSolver;
import ch.zenreren.puzzle.game.Direction;
import ch.zenreren.puzzle.game.Point;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TableGenerator {
    protected final String LOG_NAME = "TableGenerator";

    /**
     * Base bound of the random draw in bridgeWeightRandom when the attached island's bridges are
     * unbalanced.
     */
    public static final int BRIDGE_RANDOM_RATIO = 4;
    /**
     * With balanced bridges the draw is nextInt(5 + 1), so weight 1 comes up with chance 5 in 6.
     */
    public static final int BRIDGE_WEIGHT_1_RANDOM_RATIO = 5;
    public static final float ISLAND_CREATE_NEW_WITH_WEIGHT_ONE_RATIO = 0.5F;

    protected final int mWidth;
    protected final int mHeight;

    protected Random mRandom = new Random();

    /**
     * Grid indexed [x][y]; a cell holds an Island, a Bridge passing over it, or null when free.
     * reset replaces it wholesale.
     */
    protected Object[][] mComponents;

    protected List<Bridge> mBridges = new ArrayList<>();
    protected List<Island> mIslands = new ArrayList<>();
    private final boolean mAllowAdvancedMethods;

    /**
     * Only allocates an empty grid; no islands exist until calculate runs. allowAdvancedMethods is
     * only passed on to the TableSolver used for checking.
     */
    public TableGenerator(int width, int height, boolean allowAdvancedMethods) {
        mWidth = width;
        mHeight = height;
        mAllowAdvancedMethods = allowAdvancedMethods;

        mComponents = new Object[width][height];
    }

    /**
     * Registers the bridge and writes it into every cell strictly between its two end islands, so
     * later scans treat those cells as blocked. Example: a bridge from (2,5) to (2,1) is vertical,
     * from/to become 1 and 5, and cells (2,2), (2,3) and (2,4) are marked; the end cells keep
     * their islands.
     */
    private void addBridge(Bridge bridge) {
        mBridges.add(bridge);

        boolean vertical = bridge.getX() == bridge.getX2();

        int shared, from, to;
        if (vertical) {
            shared = bridge.getX();
            from = bridge.getY();
            to = bridge.getY2();
        }
        else {
            shared = bridge.getY();
            from = bridge.getX();
            to = bridge.getX2();
        }

        // Swap so the loop always runs upward, whichever end the bridge was created from.
        if (from > to) {
            int tmp = from;
            from = to;
            to = tmp;
        }

        for (int i = from + 1; i <= to - 1; i++) {
            if (vertical) {
                mComponents[shared][i] = bridge;
            }
            else {
                mComponents[i][shared] = bridge;
            }
        }
    }

    /**
     * True when none of the four orthogonal neighbours inside the grid holds an island, which
     * keeps islands from touching. The cell itself is not checked; findPossibleConnection only
     * passes empty cells.
     */
    private boolean canBuildIsland(int x, int y) {
        for (int i = 0; i < 4; ++i) {
            Direction direction = Direction.values()[i];

            int ox = x + direction.getAddX();
            int oy = y + direction.getAddY();

            if (ox >= 0 &&ox < mWidth && oy >= 0 && oy < mHeight) {
                if (mComponents[ox][oy] instanceof Island) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Walks from the island one cell at a time, stopping at the grid edge or the first occupied
     * cell, so a bridge to the result never crosses another island or bridge. Among the free cells
     * passed it prefers the first where isGridPatternPossible is false; failing that it returns
     * the first cell with no neighbouring island, or null if there is none.
     */
    private Point findPossibleConnection(Island island, Direction direction) {
        int x = island.getX() + direction.getAddX();
        int y = island.getY() + direction.getAddY();
        Point defaultLocation = null;

        while (x >= 0 && x < mWidth && y >= 0 && y < mHeight) {
            if (mComponents[x][y] != null) {
                break;
            }

            if (canBuildIsland(x, y)) {
                if (defaultLocation == null) {
                    defaultLocation = new Point(x, y);
                }

                if (!isGridPatternPossible(x, y, direction)) {
                    return new Point(x, y);
                }
            }

            x += direction.getAddX();
            y += direction.getAddY();
        }

        return defaultLocation;
    }

    /**
     * Scans outward from (x, y) along each direction Direction.getDirections returns for the
     * position opposite the build direction, skipping empty cells. Returns true as soon as one
     * scan reaches an island; a bridge or the grid edge ends that scan without a match.
     */
    private boolean isGridPatternPossible(int x, int y, Direction buildDirection) {
        Direction[] directions = Direction.getDirections(buildDirection.getGeographicalPosition().opposite());

        for (Direction direction : directions) {
            int ox = x + direction.getAddX();
            int oy = y + direction.getAddY();

            while (ox >= 0 && ox < mWidth && oy >= 0 && oy < mHeight) {
                Object component = mComponents[ox][oy];

                if (component == null) {
                    ox += direction.getAddX();
                    oy += direction.getAddY();
                }
                else if (component instanceof Island) {
                    return true;
                }
                else {
                    break;
                }
            }
        }

        return false;
    }

    /**
     * The list and the grid must be updated together, or the grid scans would miss the island.
     */
    protected void addIsland(Island island) {
        mIslands.add(island);
        mComponents[island.getX()][island.getY()] = island;
    }

    /**
     * Derives the weight from a balance over attachedTo's bridges: +1 per weight-1 bridge, -1 per
     * weight-2 one. A surplus of weight-1 bridges makes weight 2 likelier and the reverse.
     * Example: balance 2 draws nextInt(6) and returns 1 only on 0, chance 1 in 6; balance -1 draws
     * nextInt(5) and returns 1 on 1 to 4, chance 4 in 5.
     */
    protected int bridgeWeightRandom(Island attachedTo, Island island) {
        int balance = 0;
        for (Bridge bridge : attachedTo.getBridges()) {
            if (bridge.getCurrentWeight() == 1) {
                balance += 1;
            }
            else if (bridge.getCurrentWeight() == 2) {
                balance -= 1;
            }
        }

        if (balance > 0) {
            return mRandom.nextInt(BRIDGE_RANDOM_RATIO + balance) < 1 ? 1 : 2;
        }
        else if (balance < 0) {
            return mRandom.nextInt(BRIDGE_RANDOM_RATIO + Math.abs(balance)) >= 1 ? 1 : 2;
        }
        else {
            return mRandom.nextInt(BRIDGE_WEIGHT_1_RANDOM_RATIO + 1) >= 1 ? 1 : 2;
        }
    }

    /**
     * GeneratorBridgeBuilder works on these same islands, bridges and grid; call it after
     * calculate, since calculate's reset replaces them.
     */
    public void buildAllPossibleBridges() {
        new GeneratorBridgeBuilder(mIslands, mBridges, mComponents).buildAllPossibleBridges();
    }

    /**
     * Generates puzzles in a loop until checkUniqueCombinations accepts one and returns the solver
     * built for it. The number of rounds is not capped; each round starts from an empty grid.
     */
    public TableSolver calculate() {
        long timeStart = System.currentTimeMillis();
        int iterations = 0;
        TableSolver solver;

        while (true) {
            long iterationTimeStart = System.currentTimeMillis();
            ++iterations;

            reset();
            doCalculation();

            Log.i(LOG_NAME, String.format("Generated a new game after %d milliseconds",
                    System.currentTimeMillis() - iterationTimeStart));
            solver = new TableSolver(mIslands, mWidth, mHeight, mAllowAdvancedMethods);
            if (checkUniqueCombinations(solver)) {
                break;
            }
        }

        Log.i(LOG_NAME, String.format("Found a unique solution after %d milliseconds (%d generations)",
                System.currentTimeMillis() - timeStart, iterations));
        return solver;
    }

    /**
     * Gives the solver up to five tries. After a failed solve with unfixed bridges left, it picks
     * one at random and reads the grid cell just right of (horizontal) or below (vertical) its
     * start coordinates; if that cell holds a generated Bridge of weight 1 or 2, the weight is
     * swapped to the other value and the solver reset. A try where the cell holds no Bridge, or
     * weight 0, still counts toward the five.
     */
    public boolean checkUniqueCombinations(TableSolver solver) {
        int attempts = 0;

        while (attempts < 5) {
            ++attempts;

            if (solver.solve()) {
                Log.v(LOG_NAME, "Puzzle solved");
                return true;
            }

            ArraySet<TableSolver.Bridge> unfixedBridges = solver.getUnfixedBridges();
            // An empty set of unfixed bridges is accepted even though solve returned false.
            if (unfixedBridges.size() <= 0) {
                Log.v(LOG_NAME, "Puzzle solved (not indicated as solved, but no bridges left)");
                return true;
            }

            TableSolver.Bridge bridge = unfixedBridges.valueAt(mRandom.nextInt(unfixedBridges.size()));

            Object component = bridge.isHorizontal() ?
                    mComponents[bridge.getX() + 1][bridge.getY()]
                    : mComponents[bridge.getX()][bridge.getY() + 1];
            if (component instanceof Bridge) {
                Bridge tableBridge = (Bridge)component;
                int currentWeight = tableBridge.getCurrentWeight();

                Log.v(LOG_NAME, String.format("Puzzle is not solvable, changing bridge [%d/%d] to [%d/%d] with weight %d",
                        tableBridge.getX(), tableBridge.getY(), tableBridge.getX2(), tableBridge.getY2(),
                        currentWeight));

                switch (currentWeight) {
                    case 0: {
                        // a bridge without weight is left unchanged
                        break;
                    }
                    case 1: {
                        tableBridge.setWeight(2);
                        solver.reset();
                        break;
                    }
                    case 2: {
                        tableBridge.setWeight(1);
                        solver.reset();
                        break;
                    }
                    default: {
                        solver.reset();
                        break;
                    }
                }

            }
        }

        Log.v(LOG_NAME, "Puzzle is not solvable, calculating new one");
        return false;
    }

    /**
     * Builds one puzzle into the current grid and lists, which calculate empties first via reset.
     * A grid with no cells yields no islands. Each placed island joins the open list and leaves it
     * once it has four bridges or after all its free directions were tried.
     */
    protected void doCalculation() {
        if (mWidth <= 0 || mHeight <= 0) {
            return;
        }

        List<Island> openIslands = new ArrayList<>();

        // Replaces the generator-wide Random, which checkUniqueCombinations also draws from.
        mRandom = new Random();

        openIslands.add(new Island(mRandom.nextInt(mWidth), mRandom.nextInt(mHeight)));
        addIsland(openIslands.get(0));

        while (openIslands.size() > 0) {
            // Open islands are chosen at random, not in creation order, so the tree can grow from
            // any of them.
            Island currentIsland = openIslands.get(mRandom.nextInt(openIslands.size()));

            if (currentIsland.getBridges().size() == 4) {
                openIslands.remove(currentIsland);
                continue;
            }

            List<Direction> remainingDirections = getRemainingDirections(currentIsland);

            // Directions are tried in random order; the first that yields a connection builds
            // exactly one island and bridge, then the outer loop picks an island again.
            while (remainingDirections.size() > 0) {
                Direction dir = remainingDirections.remove(mRandom.nextInt(remainingDirections.size()));
                Point possibleConnection = findPossibleConnection(currentIsland, dir);

                if (possibleConnection == null) {
                    Log.d(LOG_NAME, String.format("Found no possibilities for island at [%d, %d] in direction %s",
                            currentIsland.getX(), currentIsland.getY(), dir));
                    continue;
                }

                Log.d(LOG_NAME, String.format("Building new island [%d, %d] connected to [%d, %d]",
                        possibleConnection.getX(), possibleConnection.getY(), currentIsland.getX(), currentIsland.getY()));

                Island island = new Island(possibleConnection.getX(), possibleConnection.getY());
                openIslands.add(island);
                addIsland(island);

                Bridge bridge = new Bridge(currentIsland, island);
                currentIsland.setBridge(bridge);
                island.setBridge(bridge);

                bridge.setWeight(bridgeWeightRandom(currentIsland, island));
                addBridge(bridge);
                break;
            }

            // Also true when the last remaining direction succeeded; only an island with untried
            // directions left stays open.
            if (remainingDirections.size() == 0) {
                openIslands.remove(currentIsland);
            }
        }
    }

    public List<Bridge> getBridges() {
        return mBridges;
    }

    public int getHeight() {
        return mHeight;
    }

    public List<Island> getIslands() {
        return mIslands;
    }

    /**
     * Returns those of the first four Direction values for which the island has no bridge yet.
     */
    protected List<Direction> getRemainingDirections(Island island) {
        List<Direction> remaining = new ArrayList<>(4);

        for (int i = 0; i < 4; ++i) {
            if (island.getBridge(Direction.values()[i]) == null) {
                remaining.add(Direction.values()[i]);
            }
        }

        return remaining;
    }

    public int getWidth() {
        return mWidth;
    }

    /**
     * Replaces rather than clears the lists, so lists handed out earlier by getIslands or
     * getBridges keep their old contents.
     */
    protected void reset() {
        mIslands = new ArrayList<>();
        mBridges = new ArrayList<>();

        mComponents = new Object[mWidth][mHeight];
    }

    /**
     * One text line per row y: '.' for empty cells, the island's bridge weight for islands, '-'
     * for a bridge whose ends share a y and '|' otherwise.
     */
    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder();

        for (int y = 0; y < mHeight; ++y) {
            buf.append(y);
            buf.append(": ");

            for (int x = 0; x < mWidth; ++x) {
                Object component = mComponents[x][y];

                if (component == null) {
                    buf.append(".");
                    continue;
                }

                if (component instanceof Island) {
                    buf.append(((Island)component).getBridgeWeight());
                    continue;
                }

                Bridge bridge = (Bridge)component;
                if (bridge.getY() == bridge.getY2()) {
                    buf.append("-");
                }
                else {
                    buf.append("|");
                }
            }

            buf.append("\n");
        }

        return buf.toString();
    }
}
