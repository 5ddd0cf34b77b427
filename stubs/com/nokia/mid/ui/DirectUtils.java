package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Stand-in for Nokia's UI API DirectUtils, which no registry serves: only the members that the
 * game calls, doing their work with MIDP 2.0 calls on MicroEmulator.
 */
public class DirectUtils {
    /**
     * A mutable image filled with the colour; MIDP's mutable images are opaque.
     */
    public static Image createImage(int width, int height, int argb) {
        Image image = Image.createImage(width, height);
        Graphics g = image.getGraphics();
        // Alpha is dropped, so a see-through colour fills opaque here, unlike Nokia's createImage,
        // which keeps it.
        g.setColor(argb & 0xffffff);
        g.fillRect(0, 0, width, height);
        return image;
    }

    public static DirectGraphics getDirectGraphics(final Graphics g) {
        return new DirectGraphics() {
            public void drawImage(Image img, int x, int y, int anchor, int manipulation) {
                g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), transform(manipulation), x, y, anchor);
            }

            /**
             * Drawn as an image, so it is clipped as a phone clips (MicroEmulator's drawRGB throws
             * for a rectangle that reaches outside a mutable image).
             */
            public void drawPixels(int[] pixels, boolean transparency, int offset, int scanlength, int x, int y, int width, int height, int manipulation, int format) {
                if (width <= 0 || height <= 0) {
                    return;
                }
                int[] rgb = new int[width * height];
                for (int row = 0; row < height; ++row) {
                    System.arraycopy(pixels, offset + row * scanlength, rgb, row * width, width);
                }
                drawImage(Image.createRGBImage(rgb, width, height, transparency), x, y, Graphics.TOP | Graphics.LEFT, manipulation);
            }

            /**
             * Reads the image that g draws on, through MicroEmulator's DisplayGraphics.getImage;
             * called by reflection, as the MIDlet's class loader has its own copy of that
             * interface.
             */
            public void getPixels(int[] pixels, int offset, int scanlength, int x, int y, int width, int height, int format) {
                try {
                    Image image = (Image) g.getClass().getMethod("getImage").invoke(g);
                    image.getRGB(pixels, offset, scanlength, x, y, width, height);
                } catch (Exception e) {
                    throw new RuntimeException(e.toString());
                }
            }
        };
    }

    /**
     * Nokia's flips and anticlockwise turns, as MIDP's Sprite transforms.
     */
    static int transform(int manipulation) {
        switch (manipulation) {
            case DirectGraphics.FLIP_HORIZONTAL:
                return Sprite.TRANS_MIRROR;
            case DirectGraphics.FLIP_VERTICAL:
                return Sprite.TRANS_MIRROR_ROT180;
            case DirectGraphics.ROTATE_180:
                return Sprite.TRANS_ROT180;
            case DirectGraphics.ROTATE_270:
                return Sprite.TRANS_ROT90;
            case DirectGraphics.ROTATE_90:
                return Sprite.TRANS_ROT270;
            case DirectGraphics.FLIP_VERTICAL | DirectGraphics.ROTATE_90:
                return Sprite.TRANS_MIRROR_ROT270;
            case DirectGraphics.FLIP_HORIZONTAL | DirectGraphics.ROTATE_90:
                return Sprite.TRANS_MIRROR_ROT90;
            default:
                // Other combinations, such as both flips, are drawn unchanged here; Nokia's
                // DirectGraphics applies them.
                return Sprite.TRANS_NONE;
        }
    }
}
