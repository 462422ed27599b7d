// Stand-in for the Swiss Ephemeris Java port (package swisseph), which no registry serves: positions from mean orbital
// elements and a short lunar series (about a degree, 1900-2100), Placidus houses; the ephemeris path is kept, no file is read.
package swisseph;

import static java.lang.Math.*;

public class SwissEph {
    public String ephePath;

    /**
     * Heliocentric elements on the J2000 ecliptic: a (AU), e, I, mean longitude L, longitude of perihelion, node (degrees),
     * then their rates per Julian century. Earth-Moon barycentre to Pluto: JPL approximate positions, table 1.
     * Chiron: osculating shape (JD 2458000.5), period and phase from its perihelia of 1945, 1996 and 2046.
     * Juno: osculating elements at JD 2457000.5 carried on with its proper mean motion.
     */
    private static final double[][] EL = {
            {1.00000261, 0.01671123, -0.00001531, 100.46457166, 102.93768193, 0, 0.00000562, -0.00004392, -0.01294668, 35999.37244981, 0.32327364, 0},
            {0.38709927, 0.20563593, 7.00497902, 252.25032350, 77.45779628, 48.33076593, 0.00000037, 0.00001906, -0.00594749, 149472.67411175, 0.16047689, -0.12534081},
            {0.72333566, 0.00677672, 3.39467605, 181.97909950, 131.60246718, 76.67984255, 0.00000390, -0.00004107, -0.00078890, 58517.81538729, 0.00268329, -0.27769418},
            {1.52371034, 0.09339410, 1.84969142, -4.55343205, -23.94362959, 49.55953891, 0.00001847, 0.00007882, -0.00813131, 19140.30268499, 0.44441088, -0.29257343},
            {5.20288700, 0.04838624, 1.30439695, 34.39644051, 14.72847983, 100.47390909, -0.00011607, -0.00013253, -0.00183714, 3034.74612775, 0.21252668, 0.20469106},
            {9.53667594, 0.05386179, 2.48599187, 49.95424423, 92.59887831, 113.66242448, -0.00125060, -0.00050991, 0.00193609, 1222.49362201, -0.41897216, -0.28867794},
            {19.18916464, 0.04725744, 0.77263783, 313.23810451, 170.95427630, 74.01692503, -0.00196176, -0.00004397, -0.00242939, 428.48202785, 0.40805281, 0.04240589},
            {30.06992276, 0.00859048, 1.77004347, -55.12002969, 44.96476227, 131.78422574, 0.00026291, 0.00005105, 0.00035372, 218.45945325, -0.32241464, -0.00508664},
            {39.48211675, 0.24882730, 17.14001206, 238.92903833, 224.06891629, 110.30393684, -0.00031596, 0.00005170, 0.00004818, 145.20780515, -0.04062942, -0.01183482},
            {13.6553, 0.3805, 6.94969, 216.5670, 188.88, 209.2009, 0, 0, 0, 713.4176, 0, 0},
            {2.6707, 0.25545, 12.9817, 298.6888, 58.2812, 169.8712, 0, 0, 0, 8252.8181, 0, 0}};

    public SwissEph(String ephePath) {
        this.ephePath = ephePath;
    }

    /** Ids 0 Sun, 1 Moon, 2..9 Mercury..Pluto, 10 mean node, 15 Chiron, 19 Juno. x[0] longitude, x[3] its speed a day. */
    public int swe_calc_ut(double tjd_ut, int ipl, int iflag, double[] xx, StringBuffer serr) {
        if (ipl < 0 || ipl > 10 && ipl != 15 && ipl != 19) {
            serr.append("illegal planet number ").append(ipl).append('.');
            return -1;
        }
        xx[0] = lon(tjd_ut, ipl);
        if ((iflag & SweConst.SEFLG_SPEED) != 0) {
            double d = lon(tjd_ut + 0.05, ipl) - lon(tjd_ut - 0.05, ipl);
            xx[3] = (d > 180 ? d - 360 : d < -180 ? d + 360 : d) / 0.1;
        }
        return iflag;
    }

    /** Placidus (hsys 80): cusp[1..12]; ascmc[0] ascendant, [1] MC, [2] ARMC. geolon is east longitude. */
    public int swe_houses(double tjd_ut, int iflag, double geolat, double geolon, int hsys, double[] cusp, double[] ascmc) {
        double d = tjd_ut - 2451545, t = d / 36525, eps = toRadians(23.439291 - 0.0130042 * t), tf = tan(toRadians(geolat));
        double armc = norm(280.46061837 + 360.98564736629 * d + 0.000387933 * t * t + geolon), r = toRadians(armc);
        ascmc[2] = armc;
        ascmc[1] = cusp[10] = norm(toDegrees(atan2(sin(r), cos(r) * cos(eps))));
        ascmc[0] = cusp[1] = norm(toDegrees(atan2(cos(r), -(sin(r) * cos(eps) + tf * sin(eps)))));
        // Cusps 11, 12, 2, 3 lie at thirds of the semi-arcs: right ascension ARMC + 30h + f * ascensional difference.
        for (int k : new int[]{1, 2, 4, 5}) {
            double f = (k < 3 ? k : 6 - k) / 3.0, ad = 0, lam = 0;
            for (int n = 0; n < 20; n++) {
                double ra = toRadians(armc + 30 * k + f * ad);
                lam = atan2(sin(ra), cos(ra) * cos(eps));
                ad = toDegrees(asin(tf * tan(asin(sin(eps) * sin(lam)))));
            }
            cusp[(k + 9) % 12 + 1] = norm(toDegrees(lam));
        }
        for (int i = 4; i <= 9; i++) cusp[i] = norm(cusp[(i + 5) % 12 + 1] + 180);
        return 0;
    }

    private static double lon(double jd, int id) {
        double t = (jd - 2451545) / 36525;
        if (id == 10) return norm(125.0445479 - 1934.1362891 * t);
        if (id == 1) {
            double D = toRadians(297.8501921 + 445267.1114034 * t), M = toRadians(357.5291092 + 35999.0502909 * t);
            double m = toRadians(134.9633964 + 477198.8675055 * t), F = toRadians(93.2720950 + 483202.0175233 * t);
            return norm(218.3164477 + 481267.88123421 * t + 6.288774 * sin(m) + 1.274027 * sin(2 * D - m) + 0.658314 * sin(2 * D)
                    + 0.213618 * sin(2 * m) - 0.185116 * sin(M) - 0.114332 * sin(2 * F) + 0.058793 * sin(2 * D - 2 * m)
                    + 0.057066 * sin(2 * D - M - m) + 0.053322 * sin(2 * D + m) + 0.045758 * sin(2 * D - M)
                    - 0.040923 * sin(M - m) - 0.034720 * sin(D) - 0.030383 * sin(M + m));
        }
        double[] e = helio(EL[0], t), p = id == 0 ? new double[2] : helio(EL[id == 15 ? 9 : id == 19 ? 10 : id - 1], t);
        // Geocentric direction, moved from the J2000 equinox to the equinox of date by the general precession.
        return norm(toDegrees(atan2(p[1] - e[1], p[0] - e[0])) + 1.396971 * t);
    }

    private static double[] helio(double[] el, double t) {
        double[] v = new double[6];
        for (int i = 0; i < 6; i++) v[i] = el[i] + el[i + 6] * t;
        double e = v[1], inc = toRadians(v[2]), w = toRadians(v[4] - v[5]), node = toRadians(v[5]);
        double M = toRadians((v[3] - v[4]) % 360), E = M;
        for (int i = 0; i < 10; i++) E -= (E - e * sin(E) - M) / (1 - e * cos(E));
        double x = v[0] * (cos(E) - e), y = v[0] * sqrt(1 - e * e) * sin(E);
        double u = x * cos(w) - y * sin(w), s = (x * sin(w) + y * cos(w)) * cos(inc);
        return new double[]{u * cos(node) - s * sin(node), u * sin(node) + s * cos(node)};
    }

    private static double norm(double a) {
        a %= 360;
        return a < 0 ? a + 360 : a;
    }
}
