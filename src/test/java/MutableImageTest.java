import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * A frame of a kept-pixels image drawn scaled, mirrored and rotated. The frame (2, 1, 4, 3)
 * touches the 6x4 image's right and bottom edges; pixel 9 is the key colour.
 */
public class MutableImageTest {
    int[] source = new int[6 * 4];
    Image screen;

    /**
     * Each call resets the device, refills the source and clears the screen to black, so every
     * case starts alike.
     */
    MutableImage image() {
        Device.setUp();
        for (int i = 0; i < source.length; ++i) {
            // Opaque and distinct: 24 steps of 0x040404 never carry between channels.
            source[i] = 0xff102030 + i * 0x040404;
        }
        // Index 9 is (3, 1), inside the frame, so the clear key colour leaves the black showing.
        source[9] = 0xfff800f8;
        screen = Image.createImage(16, 16);
        Graphics g = screen.getGraphics();
        g.setColor(0);
        g.fillRect(0, 0, 16, 16);
        return new MutableImage(Image.createRGBImage(source, 6, 4, false), true);
    }

    int[] expected(int width, int height, boolean mirror, int scale) {
        int[] expected = new int[16 * 16];
        java.util.Arrays.fill(expected, 0xff000000);
        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                // From output (x, y) back into the frame at (2, 1): mirror over the output width
                // first, then divide by scale.
                int pixel = source[2 + (mirror ? width - 1 - x : x) / scale + (1 + y / scale) * 6];
                expected[x + y * 16] = pixel == 0xfff800f8 ? 0xff000000 : pixel;
            }
        }
        return expected;
    }

    @Test
    public void frameIsDrawnScaledMirroredAndRotated() {
        image().drawResizedPart(2, 1, 4, 3, 0, 0, 8, 6, 0, false, 255, DirectUtils.getDirectGraphics(screen.getGraphics()));
        assertArrayEquals("twice the size", expected(8, 6, false, 2), Device.pixels(screen));

        image().drawResizedPart(2, 1, 4, 3, 0, 0, 4, 3, 0, true, 255, DirectUtils.getDirectGraphics(screen.getGraphics()));
        assertArrayEquals("mirrored", expected(4, 3, true, 1), Device.pixels(screen));

        image();
        Image mutable = Image.createImage(6, 4);
        mutable.getGraphics().drawImage(Image.createRGBImage(source, 6, 4, false), 0, 0, Graphics.TOP | Graphics.LEFT);
        // The same pixels copied into a mutable image, which MIDP keeps opaque; the key colour
        // must still come out clear.
        new MutableImage(mutable, true).drawResizedPart(2, 1, 4, 3, 0, 0, 4, 3, 0, false, 255, DirectUtils.getDirectGraphics(screen.getGraphics()));
        assertArrayEquals("from a mutable image", expected(4, 3, false, 1), Device.pixels(screen));

        // The bottom two rows turned a quarter: a 2x4 box drawn from (1, -1), so its top row is
        // cut off by the screen's edge; its left column falls outside the source.
        image().drawResizedPart(2, 2, 4, 2, 0, 0, 4, 2, 90, false, 255, DirectUtils.getDirectGraphics(screen.getGraphics()));
        int[] argb = Device.pixels(screen);
        for (int y = 0; y < 3; ++y) {
            assertEquals(0xff000000, argb[1 + y * 16]);
            // Output column 2 holds source row 3, columns 3 to 5.
            assertEquals(source[2 + y + 1 + 3 * 6], argb[2 + y * 16]);
        }
    }
}
