package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

/**
 * Stand-in for Nokia's UI API DirectGraphics, which no registry serves: only the members that the
 * game calls, done with MIDP 2.0 calls by DirectUtils.getDirectGraphics. The manipulation is 0 or
 * one of the codes that ActorRefer.drawFrame passes; pixels are in format 8888 (ARGB).
 */
public interface DirectGraphics {
    void drawImage(Image img, int x, int y, int anchor, int manipulation);

    void drawPixels(int[] pixels, boolean transparency, int offset, int scanlength, int x, int y, int width, int height, int manipulation, int format);

    void getPixels(int[] pixels, int offset, int scanlength, int x, int y, int width, int height, int format);
}
