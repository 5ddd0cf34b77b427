import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * The level loaded from its three files as the game screen loads it, drawn through
 * the ring buffer and scrolled.
 */
public class TileMapTest {
    /**
     * Loaded once. Both tests share TileMap's static state, scroll included, so each sets its
     * scroll first.
     */
    @BeforeClass
    public static void load() {
        Device.setUp();
        TileMap.reset();
        TileMap.loadResource(0, "/level_header.bin", null, GameScreen.class);
        TileMap.loadResource(1, "/level_map.bin", null, GameScreen.class);
        TileMap.loadResource(2, "/level_sprites.bin", null, GameScreen.class);
    }

    @Test
    public void levelIsLoadedAndDrawn() {
        assertEquals(16, TileMap.tileWidth);
        assertEquals(48, TileMap.tileMap.length);
        // Collision is 1 exactly where the tile is 4.
        assertEquals(TileMap.tileMap[0][5] == 4 ? 1 : 0, TileMap.collisionMap[0][5]);
        assertEquals(1, TileMap.spriteLayers.size());
        assertEquals(1, TileMap.tilesetImages.size());
        for (int i = 0; i < 13; ++i) {
            assertEquals(i, ((AnimatedActor) TileMap.sprites.elementAt(i)).groupId);
        }

        TileMap.scrollX = 0;
        TileMap.scrollY = 0;
        Image screen = Image.createImage(240, 320);
        Graphics g = screen.getGraphics();
        TileMap.drawMap(g, true, 0, 0);
        TileMap.drawSprites(g, 0, 0, 0);
        int[] argb = Device.pixels(screen);
        // Map tile (1, 0) is backdrop tile 1, brown; sprite 0 is rect 0, white, at (20, 10).
        assertEquals(0x8C6432, argb[17 + 5 * 240] & 0xffffff);
        // (21, 11) is one pixel inside the sprite at (20, 10).
        assertEquals(0xF0F0F0, argb[21 + 11 * 240] & 0xffffff);
    }

    /**
     * Whole and part tiles each way; 17 columns and 22 rows take the ring past its wrap point and
     * back.
     */
    @Test
    public void bufferedDrawingEqualsPlainDrawingAfterEveryStep() {
        TileMap.scrollX = 0;
        TileMap.scrollY = 0;
        assertBufferedEqualsPlain("first view");
        // Each entry is dx, dy and a step count, and each pair returns to 0. Nine 4-pixel steps
        // cross two tiles and a quarter.
        int[][] moves = {{4, 0, 9}, {-4, 0, 9}, {0, 4, 9}, {0, -4, 9}, {16, 0, 17}, {-16, 0, 17}, {0, 16, 22}, {0, -16, 22}};
        for (int m = 0; m < moves.length; ++m) {
            for (int step = 0; step < moves[m][2]; ++step) {
                TileMap.scrollX += moves[m][0];
                TileMap.scrollY += moves[m][1];
                assertBufferedEqualsPlain("at " + TileMap.scrollX + ", " + TileMap.scrollY);
            }
        }
    }

    private static void assertBufferedEqualsPlain(String view) {
        Image buffered = Image.createImage(240, 320);
        TileMap.drawMap(buffered.getGraphics(), true, 0, 0);
        Image plain = Image.createImage(240, 320);
        Graphics g = plain.getGraphics();
        // Fresh mutable images are white, so the buffered draw must cover every pixel to equal
        // this black-cleared one.
        g.setColor(0);
        g.fillRect(0, 0, 240, 320);
        TileMap.drawMap(g, false, 0, 0);
        assertArrayEquals(view, Device.pixels(plain), Device.pixels(buffered));
    }
}
