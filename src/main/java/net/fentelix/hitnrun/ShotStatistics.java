/*
 * Tallies shots, targets and kills over a round and turns them into percentages and a final score.
 * Callers feed it through the increment methods, registerKill and addTime; computeScore then adds
 * six parts and keeps a tenth of the total on a loss.
 */
package net.fentelix.hitnrun;

import com.badlogic.gdx.math.MathUtils;

public class ShotStatistics {
    public int targetsDestroyed;
    private int kills;
    private float elapsedTime;
    private int totalTargets;
    private int bulletsFired;
    private int bulletsHit;
    private int bonusHits;
    private int headshots;
    private int multiKills;
    private int score;

    private int comboScore() {
        return bonusHits * 750;
    }

    public String getKillLabel() {
        return String.valueOf(kills);
    }

    public void addTime(float delta) {
        this.elapsedTime += delta;
    }

    /**
     * A multi-kill raises bonusHits, worth 750 each in comboScore, instead of kills, worth 500
     * each.
     */
    public void registerKill(boolean multiKill) {
        if (multiKill) bonusHits++;
        else kills++;
    }

    /**
     * Integer division truncates: 2 hits from 3 shots gives 66. Zero shots gives 0 rather than
     * dividing by zero.
     */
    public int getAccuracy() { return MathUtils.isZero(bulletsFired) ? 0 : (bulletsHit * 100) / bulletsFired; }

    public int computeScore(boolean hasWon) {

        this.score = 0;

        this.score += getBaseScore();
        this.score += getTimeScore();
        this.score += comboScore();

        this.score += getAccuracyScore();

        this.score += getDestroyedScore();
        this.score += getRemainingScore();

        // Example: 4 kills (2000), 60 s (500), 1 bonus (750), 8 of 10 hits (8000), 5 of 7 targets
        // destroyed (750) and 2 left (600) sum to 12600; a loss yields 1260.
        this.score = !hasWon ? (int)(this.score * 0.1f) : this.score;

        return this.score;
    }

    public String getElapsedText() {
        return String.valueOf(MathUtils.round(this.elapsedTime));
    }

    public int getTargetsDestroyed() { return targetsDestroyed; }

    /**
     * Counts targets not yet destroyed, not bullets. It goes negative if the public
     * targetsDestroyed field passes totalTargets.
     */
    public int getRemainingShots() {
        return totalTargets - targetsDestroyed;
    }

    public int getBonusHits() { return bonusHits; }

    public int getBaseScore() {
        return kills * 500;
    }

    public void incrementTotal() {
        totalTargets++;
    }

    public void incrementDestroyed() { targetsDestroyed++; }

    public void incrementFired() { bulletsFired++; }

    public void incrementHits() { bulletsHit++; }

    public void incrementMultiKills() { multiKills++; }

    public void incrementHeadshots() { headshots++; }

    public int getRemainingScore() {
        return getRemainingShots() * 300;
    }

    public int getDestroyedScore() {
        return getTargetsDestroyed() * 150;
    }

    public int getAccuracyScore() {
        return getAccuracy() * 100;
    }

    public int getTimeScore() {
        // Fewer seconds score more: 60 s gives 500, 30 s gives 1000.
        return (int)(30000.0f/this.elapsedTime);
    }

    public int getKillRate() { return MathUtils.isZero(targetsDestroyed) ? 0 : (kills * 100) / targetsDestroyed; }

    public int getMultiKillRate () { return MathUtils.isZero(getTargetsDestroyed()) ? 0 : (multiKills * 100) / getTargetsDestroyed(); }

    public int getHeadshotRate() { return MathUtils.isZero(targetsDestroyed) ? 0 : (headshots * 100) / targetsDestroyed; }

    public int getSurvivalRate() { return MathUtils.isZero(totalTargets) ? 0 : (getRemainingShots() * 100) / totalTargets; }

    public String toString() { return "Bullets Fired: " + bulletsFired + "\nBullets Hits: " +  bulletsHit + "\n"; }

    public int getHeadshotRatio() { return MathUtils.isZero(targetsDestroyed) ? 0 : (headshots * 100) / targetsDestroyed; }
}
