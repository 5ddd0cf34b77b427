import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The full-screen 240x320 canvas that runs the game: first the splash (screenState 0 to 4),
 * then, once SplashScreen sets screenState to 5, the level with its units, drawn every frame.
 */
public class GameScreen extends Canvas implements Runnable {
    /**
     * Static and shared by both kinds of screen: the splash loop polls it until SplashScreen sets
     * it to 5.
     */
    public static int screenState;
    /**
     * Advanced once per game-screen frame.
     */
    public static int frameCounter;
    public static MutableImage eyeOverlay;
    private static Random random = new Random();
    /**
     * The game screen whose frame loop runs; a newer one ends the loop of the one before.
     */
    private static GameScreen running;
    private Game midlet;
    private SplashScreen splash;
    private CombatUnit[] units;
    private int heldAction;

    /**
     * The splash screen; it makes itself current on the MIDlet's display.
     */
    public GameScreen(Game midlet, int state) {
        this.midlet = midlet;
        screenState = state;
        this.splash = new SplashScreen(this);
        this.setFullScreenMode(true);
        Display.getDisplay(midlet).setCurrent(this);
    }

    /**
     * The game screen: loads the level, the actor sheet and the eye overlay, and makes a unit of
     * each level object.
     */
    public GameScreen(Game midlet) {
        this.midlet = midlet;
        this.setFullScreenMode(true);
        TileMap.reset();
        TileMap.loadResource(0, "/level_header.bin", null, this.getClass());
        TileMap.loadResource(1, "/level_map.bin", null, this.getClass());
        TileMap.loadResource(2, "/level_sprites.bin", null, this.getClass());
        ActorRefer sheet = null;
        // A failure here is only printed. The units below are still made with whatever sheet there
        // is, possibly null, and eyeOverlay, being static, keeps any earlier value.
        try {
            sheet = new ActorRefer(new Image[]{Image.createImage("/actor.png")});
            sheet.load("/actor.bin");
            eyeOverlay = new MutableImage(Image.createImage("/eye.png"), true);
        } catch (Exception e) {
            System.out.println(e.toString());
        }

        // One unit per level sprite, in the same order, with the sprite's groupId as the unit's
        // kind. Every element must be an AnimatedActor, or the cast throws.
        this.units = new CombatUnit[TileMap.sprites.size()];
        for (int i = 0; i < this.units.length; ++i) {
            AnimatedActor spawn = (AnimatedActor) TileMap.sprites.elementAt(i);
            this.units[i] = CombatUnit.createAt(sheet, spawn.groupId, spawn.getFixedX(), spawn.getFixedY());
        }
    }

    /**
     * For the splash screen. It leaves running alone, so on a game screen that startGameLoop has
     * not set, run returns at once.
     */
    public void startThread() {
        new Thread(this).start();
    }

    /**
     * Setting running first makes any earlier game screen's loop stop at its next check.
     */
    public void startGameLoop() {
        running = this;
        new Thread(this).start();
    }

    public void run() {
        if (this.splash != null) {
            while (screenState != 5) {
                this.repaint();
                // serviceRepaints waits for the paint, so each pass paints exactly once; the
                // splash counts its paints.
                this.serviceRepaints();
                pause();
            }
            this.midlet.startGame();
            return;
        }

        while (running == this) {
            // Static, so tests can wait on it; it advances only in this loop, never during the
            // splash.
            ++frameCounter;
            this.scroll();
            this.repaint();
            this.serviceRepaints();
            pause();
        }
    }

    private static void pause() {
        try {
            Thread.sleep(50L);
        } catch (InterruptedException e) {
            ;
        }
    }

    protected void paint(Graphics g) {
        if (this.splash != null) {
            // The splash's last paint releases its logos.
            if (screenState != 5) {
                this.splash.paint(g);
            }
            return;
        }

        // The clip is reset to the full screen, whatever area the repaint asked for.
        g.setClip(0, 0, 240, 320);
        TileMap.drawMap(g, true, 0, 0);
        for (int layer = 0; layer < TileMap.tilesetImages.size(); ++layer) {
            TileMap.drawSprites(g, layer, TileMap.scrollX, TileMap.scrollY);
        }

        DirectGraphics dg = DirectUtils.getDirectGraphics(g);
        // Units are drawn last, so they cover the map and its sprites.
        for (int i = 0; i < this.units.length; ++i) {
            this.units[i].paint(g, dg, TileMap.scrollX, TileMap.scrollY);
        }
    }

    protected void keyPressed(int keyCode) {
        // Only the latest key's action is held. Releasing any key clears it, so with two keys
        // held, scrolling stops when either is let go.
        this.heldAction = this.getGameAction(keyCode);
    }

    protected void keyReleased(int keyCode) {
        this.heldAction = 0;
    }

    /**
     * Moves the view by a quarter tile for the held arrow key, kept inside the map; drawMap draws
     * one new column or row per frame, so the view moves less than a tile between two draws.
     */
    private void scroll() {
        // With 16-pixel tiles this is 4 pixels a frame. Horizontal keys win, so only one axis
        // moves per frame.
        int step = TileMap.tileWidth / 4;
        if (this.heldAction == LEFT || this.heldAction == RIGHT) {
            // Kept from 0 to the map width less the screen: 48 tiles of 16 give 768 - 240 = 528. A
            // map narrower than the screen stays at 0.
            TileMap.scrollX = Math.max(0, Math.min(TileMap.scrollX + (this.heldAction == LEFT ? -step : step), TileMap.mapWidth * TileMap.tileWidth - 240));
        } else if (this.heldAction == UP || this.heldAction == DOWN) {
            step = TileMap.tileHeight / 4;
            TileMap.scrollY = Math.max(0, Math.min(TileMap.scrollY + (this.heldAction == UP ? -step : step), TileMap.mapHeight * TileMap.tileHeight - 320));
        }
    }

    /**
     * A random int from min to max, both included.
     */
    public static int randomRange(int min, int max) {
        // max must be at least min; otherwise nextInt gets a bound of 0 or less and throws
        // IllegalArgumentException.
        return min + random.nextInt(max - min + 1);
    }

    public static InputStream openResource(Class cls, String name) {
        // Gives null when there is no such resource. A name without a leading slash resolves in
        // cls's package.
        return cls.getResourceAsStream(name);
    }
}
