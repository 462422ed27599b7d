package com.gartaro.bean;

import static org.junit.Assert.*;

import com.gartaro.bean.Aspect.AspectType;

import org.junit.Test;

import swisseph.SweDate;
import swisseph.SwissEph;

public class ChartRulesTest {
    private static final double J2000 = 2451545.0; // 2000-01-01 12:00 UT
    private final SwissEph sw = new SwissEph("");

    private double[] calc(double jd, int id) {
        double[] x = new double[6];
        assertTrue(sw.swe_calc_ut(jd, id, 2 + 256, x, new StringBuffer()) >= 0);
        return x;
    }

    private static void assertAngle(double expected, double actual, double tol) {
        assertEquals(0, ((actual - expected) % 360 + 540) % 360 - 180, tol);
    }

    @Test
    public void julianDayOfGregorianDate() {
        assertEquals(J2000, new SweDate(2000, 1, 1, 12).getJulDay(), 1e-9);
        assertEquals(2436116.31, new SweDate(1957, 10, 4, 19.44).getJulDay(), 1e-6); // Sputnik 1
    }

    @Test
    public void longitudesOfDateAtJ2000() {
        // Apparent geocentric longitudes published for 2000-01-01 12h.
        assertAngle(280.37, calc(J2000, 0)[0], 0.5); // Sun
        assertAngle(223.32, calc(J2000, 1)[0], 0.5); // Moon
        assertAngle(241.57, calc(J2000, 3)[0], 0.5); // Venus
        assertAngle(327.96, calc(J2000, 4)[0], 0.5); // Mars
        assertAngle(25.25, calc(J2000, 5)[0], 0.5); // Jupiter
        assertAngle(125.04, calc(J2000, 10)[0], 0.1); // mean node
    }

    @Test
    public void speedIsNegativeWhenRetrograde() {
        double opposition = new SweDate(2003, 8, 28, 18).getJulDay(); // Mars opposition near 335°
        double[] mars = calc(opposition, 4);
        assertAngle(335.1, mars[0], 1);
        assertTrue(mars[3] < 0);
        assertTrue(calc(opposition - 120, 4)[3] > 0);
        assertEquals(13.2, calc(J2000, 1)[3], 2); // the Moon, about 13° a day
    }

    @Test
    public void unknownIdFails() {
        StringBuffer serr = new StringBuffer();
        assertTrue(sw.swe_calc_ut(J2000, 42, 258, new double[6], serr) < 0);
        assertTrue(serr.length() > 0);
    }

    @Test
    public void placidusAscAndMc() {
        // London (51.5N, 0E) at J2000: ARMC = GMST = 280.46°, ε = 23.44°;
        // tan MC = tan ARMC / cos ε -> 279.61; tan ASC = -cos ARMC / (sin ARMC cos ε + tan φ sin ε) -> 24.30.
        double[] cusp = new double[13], ascmc = new double[10];
        sw.swe_houses(J2000, 0, 51.5, 0, 'P', cusp, ascmc);
        assertAngle(280.46, ascmc[2], 0.1);
        assertAngle(279.61, ascmc[1], 1);
        assertAngle(24.30, ascmc[0], 1);
        assertAngle(ascmc[0], cusp[1], 1e-9);
        assertAngle(ascmc[1] + 180, cusp[4], 1e-9);
        for (int i = 1; i <= 12; i++) assertTrue(cusp[i] >= 0 && cusp[i] < 360);
    }

    @Test
    public void aspectOrbs() {
        assertSame(AspectType.CONJUNCTION, AspectType.getType(8));
        assertSame(AspectType.SEXTILE, AspectType.getType(54));
        assertSame(AspectType.SEXTILE, AspectType.getType(66));
        assertSame(AspectType.SQUARE, AspectType.getType(82));
        assertSame(AspectType.TRINE, AspectType.getType(128));
        assertSame(AspectType.OPPOSITION, AspectType.getType(172));
        assertSame(AspectType.OPPOSITION, AspectType.getType(180));
        for (double between : new double[]{8.5, 30, 53.5, 66.5, 100, 150, 171.5}) {
            assertNull(AspectType.getType(between));
        }
        assertEquals(90, AspectType.SQUARE.getValue());
    }
}
