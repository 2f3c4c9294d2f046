/**
 * Arc tangent for CLDC 1.1, whose Math has no atan.
 */
final class MathUtil {

    /**
     * Returns atan(v) in radians, between -pi/2 and pi/2.
     */
    static double atan(double v) {
        // atan(v) = ±pi/2 - atan(1/v) brings the argument into [-1, 1] before the series.
        if (v > 1.0 || v < -1.0) {
            return (v > 0 ? Math.PI / 2 : -Math.PI / 2) - atan(1.0 / v);
        }
        // atan(v) = 2 atan(v / (1 + sqrt(1 + v*v))) brings |v| under 0.42, where the series
        // v - v^3/3 + v^5/5 - ... is exact to 1e-9 within 12 terms.
        double t = v / (1.0 + Math.sqrt(1.0 + v * v));
        double sum = 0.0;
        double power = t;
        // Odd n from 1 to 23 gives the 12 terms. power changes sign each step through -t*t.
        for (int n = 1; n < 24; n += 2) {
            sum += power / n;
            power *= -t * t;
        }
        return 2.0 * sum;
    }
}
