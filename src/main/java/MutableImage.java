/*
 * Keeps an image in one of two forms: a Graphics-backed image, or, when pixels are requested, a
 * one-off ARGB copy in an int array with the image dropped. drawResizedPart works only on the
 * array form: it samples a sub-rectangle into a new buffer with nearest-neighbour scaling,
 * optional mirroring and a fixed alpha, then draws it directly or through drawRotated. Both paths
 * treat pixels matching the 0xfff800f8 key mask specially.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MutableImage {
    private Image source;
    private Graphics sourceGraphics;
    /**
     * Row-major ARGB with a row stride of width; filled only when keepPixels is set.
     */
    private int[] pixels;
    private int width;
    private int height;
    private boolean keepPixels;

    public MutableImage(Image source, boolean keepPixelsNeeded) {
        this.width = source.getWidth();
        this.height = source.getHeight();
        if (source.isMutable()) {
            // A mutable source is kept by reference, so later drawing through sourceGraphics
            // changes the caller's image.
            this.source = source;
            this.sourceGraphics = source.getGraphics();
        } else {
            // An immutable source is copied onto a new image filled with -524040, which is
            // 0xfff800f8, the key colour. Uncovered areas therefore count as transparent later.
            this.source = DirectUtils.createImage(this.width, this.height, -524040);
            this.sourceGraphics = this.source.getGraphics();
            this.sourceGraphics.drawImage(source, 0, 0, Graphics.TOP | Graphics.LEFT);

        }

        this.keepPixels = keepPixelsNeeded;
        if (keepPixelsNeeded) {
            this.pixels = new int[this.width * this.height];
            // After the copy, the image and its Graphics are dropped so only the array is kept.
            DirectUtils.getDirectGraphics(this.sourceGraphics).getPixels(this.pixels, 0, this.width, 0, 0, this.width, this.height, DirectGraphics.TYPE_INT_8888_ARGB);
            this.sourceGraphics = null;
            this.source = null;
        }

    }

    public void drawResizedPart(int framex, int framey, int framew, int frameh, int resizedx, int resizedy, int neww, int newh, int degree, boolean mirror, int alpha, DirectGraphics g) {
        if (this.keepPixels) {
            int[] px = new int[neww * newh];
            for (int index = 0; index < px.length; ++index) {
                // Ratios are 1024 times the scale factor, and each destination pixel maps back to
                // the source by dividing by it. Scaling a 10-wide frame to 20 gives 2048, so
                // destination column 5 reads column 5 * 1024 / 2048 = 2 of the frame.
                int ratioX = neww * 1024 / framew;
                int ratioY = newh * 1024 / frameh;
                // Mirroring reads destination columns from the right, so the sampled frame comes
                // out flipped horizontally.
                int imageX = ((mirror ? neww - 1 - index%neww : index%neww)*1024)/ratioX + framex;
                int imageY = ((index/neww)*1024)/ratioY + framey;
                px[index] = this.pixels[imageX + imageY * this.width];
                // key colour becomes fully transparent, everything else gets the requested alpha
                if ((px[index] & 0xfff800f8) == 0xfff800f8) {
                    px[index] = 16253176;
                } else {
                    // alpha lands in the top byte, so values 0 to 255 map directly.
                    px[index] = (px[index] & 0x00ffffff) | ((alpha << 24));
                }
            }
            if (degree == 0) {
                g.drawPixels(px, true, 0, neww, resizedx, resizedy, neww, newh, 0, DirectGraphics.TYPE_INT_8888_ARGB);
            } else {
                drawRotated(px, neww, newh, degree, resizedx, resizedy, g);
            }
            px = null;
        } else {
            System.out.println("----------> MutableImage: drawResizedPart() can not be used in a 'unMutable' MutableImage");
        }

    }

    public static void drawRotated(int[] imageData, int imageWidth, int imageHeight, int rotation, int x, int y, DirectGraphics g) {
        // Every product with sin or cos is shifted right 10 bits, the same scale that tan in
        // FixedMath assumes.
        int centerX = imageWidth >> 1;
        int centerY = imageHeight >> 1;
        int sin = FixedMath.sin(rotation);
        int cos = FixedMath.cos(rotation);
        int ox = 0;
        int oy = 0;
        int[] xx = new int[4];
        int[] yy = new int[4];
        // rotated corners of the image, relative to its top-left corner
        xx[0] = 0;
        yy[0] = 0;
        xx[1] = imageWidth * cos >> 10;
        yy[1] = imageWidth * sin >> 10;
        xx[2] = -imageHeight * sin >> 10;
        yy[2] = imageHeight * cos >> 10;
        xx[3] = imageWidth * cos - imageHeight * sin >> 10;
        yy[3] = imageWidth * sin + imageHeight * cos >> 10;
        int minX = xx[0];
        int maxX = xx[0];
        int minY = yy[0];
        int maxY = yy[0];

        for (int i = 0; i < 4; ++i) {
            minX = Math.min(minX, xx[i]);
            maxX = Math.max(maxX, xx[i]);
            minY = Math.min(minY, yy[i]);
            maxY = Math.max(maxY, yy[i]);
        }

        // The bounding box of the four rotated corners sets the output size; dx and dy centre the
        // source inside it, and the draw at x - dx, y - dy keeps the image centre where the
        // unrotated one would be.
        int w = maxX - minX;
        int h = maxY - minY;
        int[] rotatedImageData = new int[w * h];
        int dx = w - imageWidth >> 1;
        int dy = h - imageHeight >> 1;

        for (int i = 0; i < rotatedImageData.length; ++i) {
            int u = i % w;
            int v = i / w;
            int ru = u - dx;
            int rv = v - dy;
            // Inverse mapping: each output pixel is rotated back about the centre to find its
            // source pixel, so no output pixel is left unset.
            int sx = ru * cos + rv * sin + (centerX << 10) - centerX * cos - centerY * sin >> 10;
            int sy = rv * cos - ru * sin + (centerY << 10) + centerX * sin - centerY * cos >> 10;
            if (sx >= 0 && sx < imageWidth && sy >= 0 && sy < imageHeight) {
                rotatedImageData[i] = imageData[sx + sy * imageWidth];
            } else {
                // Pixels that fall outside the source get 0, which is fully transparent in ARGB.
                rotatedImageData[i] = 0;
            }

            if ((rotatedImageData[i] & 0xfff800f8) == 0xfff800f8) {
                rotatedImageData[i] = 0xfff800f8;
            }
        }

        g.drawPixels(rotatedImageData, true, 0, w, x - dx, y - dy, w, h, 0, DirectGraphics.TYPE_INT_8888_ARGB);
        rotatedImageData = null;
    }
}
