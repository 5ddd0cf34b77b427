/**
 * Integer trigonometry over whole degrees, plus a truncated square root and two small helpers. sin
 * and cos reduce any angle to 0..359 and mirror it into the 91-entry quarter-wave table, so both
 * return values on the table's scale.
 */
public class FixedMath {
    static short[] SINE_TABLE = {
            0, 18, 36, 54, 71, 89, 107, 125, 143, 160, 178, 195, 213, 230, 248, 265,
            282, 299, 316, 333, 350, 367, 384, 400, 416, 433, 449, 465, 481, 496, 512, 527,
            543, 558, 573, 587, 602, 616, 630, 644, 658, 672, 685, 698, 711, 724, 737, 749,
            761, 773, 784, 796, 807, 818, 828, 839, 849, 859, 868, 878, 887, 896, 904, 912,
            920, 928, 935, 943, 949, 956, 962, 968, 974, 979, 984, 989, 994, 998, 1002, 1005,
            1008, 1011, 1014, 1016, 1018, 1020, 1022, 1023, 1023, 1024, 1024
    };

    public static int sin(int angle) {
        // Java's % keeps the sign, so -30 stays -30 and then becomes 330, which the last branch
        // maps to -SINE_TABLE[30].
        angle %= 360;
        if (angle < 0) {
            angle += 360;
        }

        if (angle < 90) {
            return SINE_TABLE[angle];
        } else if (angle < 180) {
            return SINE_TABLE[180 - angle];
        } else if (angle < 270) {
            return -SINE_TABLE[angle - 180];
        } else {
            return -SINE_TABLE[360 - angle];
        }
    }

    public static int cos(int angle) {
        angle %= 360;
        if (angle < 0) {
            angle += 360;
        }

        // cos reads the table from the other end: index 90 - angle in the first quadrant, folded
        // the same way as sin elsewhere.
        if (angle < 90) {
            return SINE_TABLE[90 - angle];
        } else if (angle < 180) {
            return -SINE_TABLE[90 - (180 - angle)];
        } else if (angle < 270) {
            return -SINE_TABLE[90 - (angle - 180)];
        } else {
            return SINE_TABLE[90 - (360 - angle)];
        }
    }

    public static int tan(int angle) {
        // The quotient is 1024 times sin / cos, so the ratio keeps ten fraction bits instead of
        // truncating to a whole number.
        return (sin(angle) << 10) / cos(angle);
    }

    /**
     * Truncated integer square root by Newton's method on number*100. Since sqrt(100n) is
     * 10*sqrt(n), the result is divided by 10 at the end. For 2, 200 gives estimates 100, 51, 27,
     * 17, 14, 14, then 14/10 = 1.
     */
    public static int sqrt(int number) {
        // Widening before multiplying keeps number * 100 from overflowing int for inputs above
        // about 21 million.
        long scaled = (long) number * 100;
        if (number < 0) {
            System.out.println("Paramater must >= 0 !!! : " + String.valueOf(number));
        }
        if (number == 0) {
            return 0;
        }
        if (number == 1) {
            return 1;
        }
        long xn_1 = scaled / 2L;
        long xn = (xn_1 + scaled / xn_1) / 2L;

        // The estimates fall from above; the first one that does not fall is the truncated root.
        while (xn < xn_1) {
            xn_1 = xn;
            if (xn_1 == 0L) {
                System.out.println("divisor is zero!!");
            }
            xn = (xn_1 + scaled / xn_1) / 2L;
        }

        xn_1 /= 10L;
        return (int) xn_1;
    }

    public static int square(int i) {
        // Wraps on int overflow for magnitudes above 46340.
        return i * i;
    }

    /**
     * Sums the lengths of strings[start] up to strings[end - 1]; an empty range gives 0.
     */
    public static int totalLength(String[] strings, int start, int end){
        int n = 0;
        for (int i = start; i < end; ++i) n += strings[i].length();
        return n;
    }
}
