import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * MicroEmulator starts the MIDlet Game, which runs its splash and then the game
 * screen; the MIDlet's life afterwards.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {
    static Game game;

    @BeforeClass
    public static void start() throws Exception {
        // The system class loader makes Game and GameScreen the same classes this test reads,
        // statics included.
        Headless.main(new String[]{"--usesystemclassloader", "Game"});
        game = (Game) MIDletBridge.getCurrentMIDlet();
        // frameCounter moves only in the game screen's loop, so this waits until the splash is
        // over.
        waitForFrames(3);
    }

    static void waitForFrames(int frames) throws InterruptedException {
        int until = GameScreen.frameCounter + frames;
        // At most 200 sleeps of 50 ms, about 10 seconds, before the assert fails.
        for (int i = 0; i < 200 && GameScreen.frameCounter < until; ++i) {
            Thread.sleep(50);
        }
        assertTrue("the game screen's frames advance", GameScreen.frameCounter >= until);
    }

    /**
     * Runs first in name order: startShows sorts before thenPause, which destroys the MIDlet.
     */
    @Test
    public void startShowsTheLevelWithItsUnits() {
        assertEquals(1, Game.startCount);
        assertEquals(5, GameScreen.screenState);
        assertEquals(48, TileMap.mapWidth);
        assertEquals(13, TileMap.sprites.size());
        assertTrue(GameScreen.eyeOverlay != null);
        // Map tile (1, 0) holds backdrop tile 1, brown, at the top of the screen.
        Image screen = DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage();
        int[] pixel = new int[1];
        screen.getRGB(pixel, 0, 1, 20, 5, 1, 1);
        assertEquals(0x8C6432, pixel[0] & 0xffffff);
    }

    @Test
    public void thenPauseResumeRestartAndDestroy() throws Exception {
        Displayable screen = Display.getDisplay(game).getCurrent();
        // Pausing, starting again and startAppBackup must neither start a second game nor change
        // the screen.
        game.pauseApp();
        game.startApp();
        game.startAppBackup(game);
        assertEquals(1, Game.startCount);
        assertSame(screen, Display.getDisplay(game).getCurrent());

        game.restartGame();
        // Display.setCurrent only queues the change on MicroEmulator's event thread.
        Displayable restarted = Display.getDisplay(game).getCurrent();
        for (int i = 0; i < 200 && restarted == screen; ++i) {
            Thread.sleep(50);
            restarted = Display.getDisplay(game).getCurrent();
        }
        assertNotSame(screen, restarted);
        assertTrue(restarted instanceof GameScreen);
        waitForFrames(3);

        game.destroyApp(true);
        assertNull(MIDletBridge.getMIDletContext(game));
    }
}
