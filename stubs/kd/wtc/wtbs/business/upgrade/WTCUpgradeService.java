/*
 * Stand-in for the host platform's upgrade step base.
 */
package kd.wtc.wtbs.business.upgrade;

public abstract class WTCUpgradeService {
    public abstract void upgradeAction(String ver, String iteration, String dbKey, String sqlFileName);
}
