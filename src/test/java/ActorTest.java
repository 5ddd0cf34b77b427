import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The actor sheet and its animations as the game screen loads them, and the level's
 * units of every kind.
 */
public class ActorTest {
    static ActorRefer sheet;
    /**
     * JUnit makes a new instance per test, so each test starts on a fresh white 240x320 image.
     */
    Image screen = Image.createImage(240, 320);
    Graphics g = screen.getGraphics();
    DirectGraphics dg = DirectUtils.getDirectGraphics(g);

    @BeforeClass
    public static void load() throws Exception {
        // Must come first: Image.createImage(String) finds resources through the current MIDlet
        // that setUp makes.
        Device.setUp();
        sheet = new ActorRefer(new Image[]{Image.createImage("/actor.png")});
        sheet.load("/actor.bin");
        GameScreen.eyeOverlay = new MutableImage(Image.createImage("/eye.png"), true);
    }

    int pixel(int x, int y) {
        int[] argb = new int[1];
        screen.getRGB(argb, 0, 1, x, y, 1, 1);
        // Alpha is dropped, so colours compare as 0xRRGGBB.
        return argb[0] & 0xffffff;
    }

    /**
     * Animation 26 shows parts 24 to 27 for 3 draws each, then stays on its last frame.
     */
    @Test
    public void animationIsPlayedAndDrawn() {
        AnimatedActor actor = new AnimatedActor(sheet);
        // Positions are fixed point with 10 fraction bits: 100 << 10 is x = 100.
        actor.setFixedX(100 << 10);
        actor.setFixedY(100 << 10);
        actor.play(2, 0, (byte) 26, false, false);
        StringBuffer parts = new StringBuffer();
        // 4 parts times 3 draws is 12; the two extra draws show it holds on part 27.
        for (int i = 0; i < 14; ++i) {
            actor.draw(g, dg, 0, 0);
            parts.append(actor.currentFrame).append(' ');
        }
        assertEquals("24 24 24 25 25 25 26 26 26 27 27 27 27 27 ", parts.toString());
        assertEquals(0, actor.state);
        // Part 27: frame 3 half turned at (-8, -8), frame 6 (16x16) quarter turned at (0, 0).
        assertEquals(-8, actor.getMinX(true));
        // The 32-wide piece starting at -8 ends at 24.
        assertEquals(24, actor.getMaxX(true));
        // (93, 93) lies inside frame 3, drawn from (92, 92); sheetColour(3) is 0xE0E030.
        assertEquals(0xE0E030, pixel(93, 93));

        // A negative frame starts at the last one; flipped, part 27's first piece (32 wide at
        // x - 8) is mirrored about x to x - 24.
        actor.play(2, -1, (byte) 26, true, false);
        assertEquals(3, actor.frameIndex);
        // A new Graphics draws in black, whatever colour g holds.
        screen.getGraphics().fillRect(0, 0, 240, 320);
        actor.draw(g, dg, 0, 0);
        // x - 24 = 76, so 77 is inside the mirrored piece.
        assertEquals(0xE0E030, pixel(77, 93));
        assertEquals(0, pixel(125, 93));
    }

    /**
     * Transform codes 0-7 put each pixel of a frame where its flip or turn takes it, and nothing
     * outside the frame's drawn rectangle.
     */
    @Test
    public void drawFrameFlipsAndTurnsTheFrame() {
        int[] source = new int[12 * 8];
        for (int i = 0; i < source.length; ++i) {
            // i times 0x020301 stays below 2^24 for all 96 pixels, so each pixel has its own
            // colour and any misplaced one shows.
            source[i] = 0xff000000 | i * 0x020301;
        }
        ActorRefer coded = new ActorRefer(new Image[]{Image.createRGBImage(source, 12, 8, false)});
        // A 5x3 frame at (3, 2), matching the indexes below.
        coded.frameRects = new short[][]{{3, 2, 5, 3}};
        for (int layer = 0; layer < 8; ++layer) {
            Image out = Image.createImage(16, 16);
            Graphics og = out.getGraphics();
            // The layer argument carries the transform code; the frame goes at (4, 4).
            coded.drawFrame(0, 4, 4, layer, og, DirectUtils.getDirectGraphics(og), false, false);
            int[] expected = new int[16 * 16];
            // A new mutable image is white, so anything drawn outside the frame's rectangle fails
            // the compare.
            java.util.Arrays.fill(expected, 0xffffffff);
            // Codes 4 to 7 turn a quarter, so 5x3 becomes 3x5.
            for (int dy = 0; dy < (layer < 4 ? 3 : 5); ++dy) {
                for (int dx = 0; dx < (layer < 4 ? 5 : 3); ++dx) {
                    int[] from = new int[][]{{dx, dy}, {4 - dx, dy}, {dx, 2 - dy}, {4 - dx, 2 - dy},
                            {dy, 2 - dx}, {dy, dx}, {4 - dy, 2 - dx}, {4 - dy, dx}}[layer];
                    expected[4 + dx + (4 + dy) * 16] = source[3 + from[0] + (2 + from[1]) * 12];
                }
            }
            assertArrayEquals("transform " + layer, expected, Device.pixels(out));
        }
    }

    /**
     * Each kind 0-12 made with createAt, as the game screen makes the level's units, painted for
     * 13 frames; kind 3 is the trail made with createDetached and moved with setPlacement.
     */
    @Test
    public void unitsOfEveryKindArePainted() {
        int[] drawn = new int[13];
        StringBuffer kind10 = new StringBuffer();
        for (short kind = 0; kind < 13; ++kind) {
            screen = Image.createImage(240, 320);
            g = screen.getGraphics();
            g.setColor(0);
            g.fillRect(0, 0, 240, 320);
            CombatUnit unit = CombatUnit.createAt(sheet, kind, 120 << 10, 160 << 10);
            for (int frame = 0; frame < 13; ++frame) {
                ++GameScreen.frameCounter;
                // Scroll (20, 40) puts the unit at (120, 160) on screen at (100, 120).
                unit.paint(g, DirectUtils.getDirectGraphics(g), 20, 40);
                if (kind == 10) {
                    kind10.append(unit.currentFrame).append(' ');
                }
            }
            int[] argb = Device.pixels(screen);
            for (int i = 0; i < argb.length; ++i) {
                drawn[kind] += (argb[i] & 0xffffff) != 0 ? 1 : 0;
                // Particles in the palette's colours other than white.
                if (kind == 2 && " 9437071 8644963 7654745 6664783 4883515 2711581 ".indexOf(" " + (argb[i] & 0xffffff) + " ") >= 0) {
                    // A million per particle pixel, so drawn[2] > 1000000 below proves a particle
                    // colour apart from the plain count.
                    drawn[kind] += 1000000;
                }
            }
            assertTrue("kind " + kind, drawn[kind] > 0);
            if (kind == 0) {
                // Part 16's first piece is frame 0 at (-8, -8).
                assertEquals(sheetColour(0), pixel(93, 113));
            } else if (kind == 11) {
                // The eye's pupil in the middle of its 19x17 overlay; its key colour is clear.
                assertEquals(0x202020, pixel(100, 120));
                // (91, 112) is (100 - 9, 120 - 8), the overlay's top-left corner.
                assertEquals(0, pixel(91, 112));
            }
        }
        assertTrue("kind 2 particles", drawn[2] > 1000000);
        // After parts 24 to 27 at 3 draws each, the 13th draw starts again at 24.
        assertEquals("24 24 24 25 25 25 26 26 26 27 27 27 24 ", kind10.toString());

        CombatUnit trail = CombatUnit.createDetached((short) 3, 100 << 10, 150 << 10, 140 << 10, 150 << 10, 3, null);
        trail.paint(g, dg, 0, 0);
        assertEquals(0xFFFFFF, pixel(120, 150));
        assertEquals(8429818, pixel(120, 151));
        assertEquals(3958267, pixel(120, 152));
        trail.setPlacement(200 << 10, 200 << 10, 200 << 10, 240 << 10);
        trail.paint(g, dg, 0, 0);
        assertEquals(0xFFFFFF, pixel(200, 220));
    }

    static int sheetColour(int frame) {
        return new int[]{0xE03030, 0x30C030, 0x3030E0, 0xE0E030, 0x30E0E0, 0xE08030, 0xF0F0F0, 0x707070}[frame];
    }
}
