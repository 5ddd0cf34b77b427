import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Points, rectangles and segments.
 */
public class CollisionUtilTest {
    @Test
    public void pointsRectsAndSegments() {
        // x excludes the right edge, y includes the bottom one.
        assertTrue(CollisionUtil.containsPoint(10, 10, 10, 10, 5, 5));
        // 15 is the right edge, 10 + 5, so it is outside.
        assertFalse(CollisionUtil.containsPoint(15, 12, 10, 10, 5, 5));
        assertTrue(CollisionUtil.containsPoint(12, 15, 10, 10, 5, 5));
        assertFalse(CollisionUtil.containsPoint(12, 16, 10, 10, 5, 5));

        // Touching rectangles overlap.
        assertTrue(CollisionUtil.rectsOverlap(0, 0, 10, 10, 10, 10, 5, 5));
        // 11 is one past the first rect's right edge at 10.
        assertFalse(CollisionUtil.rectsOverlap(0, 0, 10, 10, 11, 0, 5, 5));

        // On the line from (0, 0) to (10, 5), x 4 gives y = 4 * 5 / 10 = 2, and y 4 gives x 8.
        assertEquals(2, CollisionUtil.lineYAtX(0, 0, 10, 5, 4));
        assertEquals(8, CollisionUtil.lineXAtY(0, 0, 10, 5, 4));

        // A diagonal through the rect, one passing above it, both ends beyond one side, and a
        // horizontal segment across it.
        assertTrue(CollisionUtil.segmentIntersectsRect(0, 0, 20, 20, 5, 5, 5, 5));
        assertFalse(CollisionUtil.segmentIntersectsRect(0, 0, 20, 2, 5, 5, 5, 5));
        assertFalse(CollisionUtil.segmentIntersectsRect(0, 0, 4, 20, 5, 5, 5, 5));
        assertTrue(CollisionUtil.segmentIntersectsRect(0, 7, 20, 7, 5, 5, 5, 5));
    }
}
