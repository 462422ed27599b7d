// Stand-in for the Swiss Ephemeris Java port (package swisseph), which no registry serves: the flags the app names.
package swisseph;

public class SweConst {
    public static final int SEFLG_SWIEPH = 2;
    public static final int SEFLG_SPEED = 256;
}
