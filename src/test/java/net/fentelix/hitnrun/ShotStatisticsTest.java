/*
 * Checks the ShotStatistics counters, the rates worked out from them, and the score for a won run
 * and a lost run. The first test records one of each event and traces both scores. The other two
 * tests expect each rate to read zero while its counts are empty.
 */
package net.fentelix.hitnrun;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ShotStatisticsTest {
    @Test
    public void scoreAddsEveryPartAndALossKeepsATenth() {
        ShotStatistics stats = new ShotStatistics();
        stats.addTime(60);
        stats.incrementTotal();
        stats.incrementTotal();
        for (int i = 0; i < 3; i++) stats.incrementFired();
        stats.incrementHits();
        stats.incrementHits();
        stats.registerKill(false);
        stats.registerKill(true);
        stats.incrementDestroyed();

        // Two hits from three shots fired is 66.67 percent, and the rate comes back cut to 66.
        assertEquals(66, stats.getAccuracy());
        // One of the two registerKill calls passes true, and the survival rate reads 50.
        assertEquals(50, stats.getSurvivalRate());
        // The six parts add up to 8800. A loss keeps a tenth of that, which is 880.
        int won = 500 + 500 + 750 + 6600 + 150 + 300;
        assertEquals(won, stats.computeScore(true));
        assertEquals((int) (won * 0.1f), stats.computeScore(false));
    }

    @Test
    public void ratesAreZeroBeforeAnythingHappens() {
        ShotStatistics stats = new ShotStatistics();
        assertEquals(0, stats.getAccuracy());
        assertEquals(0, stats.getKillRate());
        assertEquals(0, stats.getHeadshotRate());
        assertEquals(0, stats.getHeadshotRatio());
        assertEquals(0, stats.getMultiKillRate());
        assertEquals(0, stats.getSurvivalRate());
    }

    @Test
    public void headshotRatesAreZeroWhileNothingIsDestroyed() {
        ShotStatistics stats = new ShotStatistics();
        stats.registerKill(false);
        stats.incrementHeadshots();
        stats.incrementMultiKills();
        // A kill and a headshot are recorded but incrementDestroyed is never called, and both
        // headshot rates must still read 0.
        assertEquals(0, stats.getHeadshotRate());
        assertEquals(0, stats.getHeadshotRatio());
    }
}
