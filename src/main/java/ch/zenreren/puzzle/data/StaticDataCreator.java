package ch.zenreren.puzzle.data;

import java.util.List;

/**
 * Data an app needs in its databases from the first start on.
 */
public interface StaticDataCreator {

    /**
     * One statistic per table; StatisticDatabase inserts those whose table has no row yet.
     */
    List<Statistic> getStatistics();
}
