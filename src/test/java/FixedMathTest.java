import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Sines and cosines times 1024 by whole degrees, tangent, truncated square root, square and
 * summed lengths.
 */
public class FixedMathTest {
    @Test
    public void trigonometryTimes1024() {
        // Scaled by 1024: sin 30 = 0.5 gives 512.
        assertEquals(512, FixedMath.sin(30));
        assertEquals(1024, FixedMath.sin(90));
        assertEquals(-512, FixedMath.sin(-30));
        // Angles outside 0 to 359 wrap: -30 and 210 give -512, and 390 gives the same as 30.
        assertEquals(-512, FixedMath.sin(210));
        assertEquals(512, FixedMath.sin(390));
        assertEquals(1024, FixedMath.cos(0));
        assertEquals(-512, FixedMath.cos(120));
        assertEquals(-1024, FixedMath.cos(180));
        assertEquals(512, FixedMath.cos(300));
        assertEquals(1024, FixedMath.tan(45));
        assertEquals(-1024, FixedMath.tan(135));
    }

    @Test
    public void sqrtIsTheTruncatedRoot() {
        for (int n = 0; n <= 50000; ++n) {
            assertEquals("sqrt " + n, (int) Math.sqrt(n), FixedMath.sqrt(n));
        }
        // Up to Integer.MAX_VALUE, whose root truncates to 46340.
        int[] large = {160000, 20000000, 21474837, 1000000007, Integer.MAX_VALUE};
        for (int i = 0; i < large.length; ++i) {
            assertEquals("sqrt " + large[i], (int) Math.sqrt(large[i]), FixedMath.sqrt(large[i]));
        }
    }

    @Test
    public void squareAndTotalLength() {
        assertEquals(49, FixedMath.square(-7));
        String[] words = {"a", "bb", "ccc", "dddd"};
        // Only indexes 1 and 2, "bb" and "ccc", count, so the end is excluded. A start past the
        // end gives 0.
        assertEquals(5, FixedMath.totalLength(words, 1, 3));
        assertEquals(0, FixedMath.totalLength(words, 3, 1));
    }
}
