import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The four logos in turn for 2, 4, 8 and 16 paints, then the hand-over.
 */
public class SplashScreenTest {
    @Test
    public void logosShowInTurnThenTheGameScreenTakesOver() {
        Device.setUp();
        GameScreen.screenState = 0;
        // With no game screen, paint alone moves the splash on.
        SplashScreen splash = new SplashScreen(null);
        Image screen = Image.createImage(240, 320);
        Graphics g = screen.getGraphics();
        int[] logoColours = {0xC00000, 0x00A000, 0x0000C0, 0xE0A000};
        StringBuffer shown = new StringBuffer();
        int[] centre = new int[1];
        // 40 exceeds the 2 + 4 + 8 + 16 = 30 logo paints, so the loop ends once screenState
        // reaches 5.
        for (int paints = 0; paints < 40 && GameScreen.screenState != 5; ++paints) {
            splash.paint(g);
            screen.getRGB(centre, 0, 1, 120, 160, 1, 1);
            for (int logo = 0; logo < 4; ++logo) {
                if ((centre[0] & 0xffffff) == logoColours[logo]) {
                    shown.append(logo);
                }
            }
        }

        // The last logo shows for one more paint, the 31st, before the hand-over.
        assertEquals("00" + "1111" + "22222222" + "3333333333333333" + "3", shown.toString());
        assertEquals(5, GameScreen.screenState);
        assertNull(splash.logoImages[0]);
    }
}
