/*
 * One table row together with the bridges and islands sharing its id.
 */
package ch.zenreren.bridges.data;

import java.util.List;

public class TableRelation {
    public Table table;

    public List<Bridge> bridges;

    public List<Island> islands;
}
