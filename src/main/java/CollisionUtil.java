/**
 * Integer geometry tests on axis-aligned rectangles given as x, y, width and height, plus the line
 * interpolation used by the segment test.
 */
public class CollisionUtil {
    public CollisionUtil() {
    }

    /**
     * x is half-open and y closed: for a rectangle at 0,0 of size 10, px = 10 misses but py = 10
     * hits.
     */
    public static boolean containsPoint(int px, int py, int rectX, int rectY, int width, int height) {
        return px >= rectX && px < rectX + width && py >= rectY && py <= rectY + height;
    }

    /**
     * All edges are inclusive, so rectangles that only touch count as overlapping, e.g.
     * (0,0,10,10) and (10,0,5,5).
     */
    public static boolean rectsOverlap(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        return x1 <= x2 + w2 && x1 + w1 >= x2 && y1 <= y2 + h2 && y1 + h1 >= y2;
    }

    /**
     * Integer interpolation that truncates; x1 must differ from x2. From (0,0) to (10,20) at x = 5
     * it gives 100 / 10 = 10.
     */
    public static int lineYAtX(int x1, int y1, int x2, int y2, int x) {
        return (y1 * (x2 - x1) + (x - x1) * (y2 - y1)) / (x2 - x1);
    }

    public static int lineXAtY(int x1, int y1, int x2, int y2, int y) {
        return (x1 * (y2 - y1) + (y - y1) * (x2 - x1)) / (y2 - y1);
    }

    public static boolean segmentIntersectsRect(int x1, int y1, int x2, int y2, int rectX, int rectY, int width, int height) {
        // Rejects when both endpoints lie beyond the same side; any axis-aligned segment that gets
        // past this is reported as hitting.
        if (x1 < rectX && x2 < rectX || x1 > rectX + width && x2 > rectX + width || y1 < rectY && y2 < rectY || y1 > rectY + height && y2 > rectY + height) {
            return false;
        }
        // diagonal segment: compare the line's height at both rect edges with the rect's top and bottom
        if (x1 != x2 && y1 != y2) {
            int leftX = Math.min(x1, x2);
            int leftY = leftX == x1 ? y1 : y2;
            int rightX = leftX == x1 ? x2 : x1;
            int rightY = leftX == x1 ? y2 : y1;
            int yAtLeft = lineYAtX(leftX, leftY, rightX, rightY, rectX);
            int yAtRight = lineYAtX(leftX, leftY, rightX, rightY, rectX + width);
            return (rectY >= yAtLeft || rectY >= yAtRight || rectY + height >= yAtLeft || rectY + height >= yAtRight)
                    && (rectY <= yAtLeft || rectY <= yAtRight || rectY + height <= yAtLeft || rectY + height <= yAtRight);
        }

        return true;
    }
}
