/*
 * Holds one bridge between two islands and its current weight, which stays zero until setWeight is
 * called. Coordinates are read from the endpoint islands on each call, so X and Y belong to the
 * start island and X2 and Y2 to the end island.
 */
package ch.zenreren.bridges.generator;

import ch.zenreren.bridges.viewmodel.IBridge;

/**
 * Represents a bridge in the game. Connects two islands
 */
public class Bridge implements IBridge {
    private Island mStart, mEnd;
    private int mWeight = 0;

    public Bridge(Island start, Island end) {
        mStart = start;
        mEnd = end;
    }

    @Override
    public int getCurrentWeight() {
        return mWeight;
    }

    public Island getEnd() {
        return mEnd;
    }

    public Island getStart() {
        return mStart;
    }

    @Override
    public int getX() {
        return mStart.getX();
    }

    @Override
    public int getX2() {
        return mEnd.getX();
    }

    @Override
    public int getY() {
        return mStart.getY();
    }

    @Override
    public int getY2() {
        return mEnd.getY();
    }

    public void setWeight(int mWeight) {
        this.mWeight = mWeight;
    }
}
