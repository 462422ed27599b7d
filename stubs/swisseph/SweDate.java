// Stand-in for the Swiss Ephemeris Java port (package swisseph), which no registry serves: Gregorian date to Julian day.
package swisseph;

public class SweDate {
    private final double julDay;

    /** hour is the decimal hour of the day in UT. */
    public SweDate(int year, int month, int day, double hour) {
        if (month <= 2) {
            year--;
            month += 12;
        }
        int a = year / 100;
        julDay = Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + 2 - a + a / 4 - 1524.5 + hour / 24;
    }

    public double getJulDay() {
        return julDay;
    }
}
