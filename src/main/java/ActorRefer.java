/*
 * Holds the shared animation data of a sprite set and draws from it. The constructor takes the
 * sprite sheets and caches their sizes. load then fills frame rectangles, composite parts, attack
 * and hurt boxes, bounds and action points from a binary resource, and must run before any
 * drawing. drawParts walks the pieces of one part and hands each to drawFrame, which clips to the
 * frame and draws its sheet region with the requested flip or rotation.
 */
import com.nokia.mid.ui.DirectGraphics;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ActorRefer
{
    private final byte maxFrames = 4;
    private final byte maxLayers = 4;
    private final byte maxParts = 4;
    private final byte maxBoxes = 4;
    private final byte maxSprites = 4;
    private final byte maxAnims = 4;
    private final byte maxFlags = 2;
    /**
     * One row per frame: the frame's x and y inside its sheet, then its width and height.
     */
    short[][] frameRects;
    /**
     * Sheet index per frame; stays null for format version 1 or lower, in which case every frame
     * is taken from sheet 0.
     */
    byte[] imageIndices;
    /**
     * parts[part][piece] holds a frame index, a transform code, an x offset and a y offset.
     */
    short[][][] parts;
    /**
     * Per part, rows of four shorts; an entry is null, not an empty array, when that part's box
     * count was zero.
     */
    short[][][] attackBoxes;
    /**
     * Same layout and null rule as attackBoxes.
     */
    short[][][] hurtBoxes;
    short boundLeft;
    short boundTop;
    short boundRight;
    short boundBottom;
    /**
     * actionPoints[i] is a list of two-byte pairs, read from the end of the resource.
     */
    byte[][][] actionPoints;
    Image[] images;
    short[] imageWidths;
    short[] imageHeights;

    /**
     * Sizes are cached as shorts for drawFrame, which needs the full sheet size to place flipped
     * and rotated frames.
     */
    public ActorRefer(Image[] imagesArr) {
        int numSheets = imagesArr.length;
        this.images = imagesArr;
        this.imageWidths = new short[numSheets];
        this.imageHeights = new short[numSheets];

        for (int i = 0; i < numSheets; ++i) {
            this.imageWidths[i] = (short) this.images[i].getWidth();
            this.imageHeights[i] = (short) this.images[i].getHeight();
        }

    }

    /**
     * transform is a code: 1 is a horizontal flip, 2 a vertical flip and 3 a half turn. 4
     * and 7 are quarter turns, and 5 and 6 a quarter turn plus a flip. Any other value draws
     * untransformed. Bits 0 and 1 are toggled for the requested flips. The clip on g stays at the
     * frame's rectangle on return.
     */
    void drawFrame(int frameIndex, int x, int y, int transform, Graphics g, DirectGraphics dg, boolean flipHorizontal, boolean flipVertical) {
        if (flipHorizontal) {
            transform ^= 1;
        }

        if (flipVertical) {
            transform ^= 2;
        }

        int imageSheetIndex = this.imageIndices == null ? 0 : this.imageIndices[frameIndex];
        // Each case clips to the frame at (x, y) and shifts the whole sheet so the frame's region
        // lands in the clip. For a horizontal flip the frame's left edge moves to sheetWidth - fx
        // - fw: with sheet width 100, fx 10 and fw 20 that is 70, so the sheet is drawn at x - 70.
        switch (transform) {
            case 1:
                g.setClip(x, y, this.frameRects[frameIndex][2], this.frameRects[frameIndex][3]);
                dg.drawImage(this.images[imageSheetIndex], x - (this.imageWidths[imageSheetIndex] - this.frameRects[frameIndex][0] - this.frameRects[frameIndex][2]), y - this.frameRects[frameIndex][1], Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                break;
            case 2:
                g.setClip(x, y, this.frameRects[frameIndex][2], this.frameRects[frameIndex][3]);
                dg.drawImage(this.images[imageSheetIndex], x - this.frameRects[frameIndex][0], y - (this.imageHeights[imageSheetIndex] - this.frameRects[frameIndex][1] - this.frameRects[frameIndex][3]), Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_VERTICAL);
                break;
            case 3:
                g.setClip(x, y, this.frameRects[frameIndex][2], this.frameRects[frameIndex][3]);
                dg.drawImage(this.images[imageSheetIndex], x - (this.imageWidths[imageSheetIndex] - this.frameRects[frameIndex][0] - this.frameRects[frameIndex][2]), y - (this.imageHeights[imageSheetIndex] - this.frameRects[frameIndex][1] - this.frameRects[frameIndex][3]), Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_180);
                break;
            // Quarter turns swap the frame's width and height in the clip, and the x offset comes
            // from the frame's y values and vice versa.
            case 4:
                g.setClip(x, y, this.frameRects[frameIndex][3], this.frameRects[frameIndex][2]);
                dg.drawImage(this.images[imageSheetIndex], x - (this.imageHeights[imageSheetIndex] - this.frameRects[frameIndex][1] - this.frameRects[frameIndex][3]), y - this.frameRects[frameIndex][0], Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_270);
                break;
            case 5:
                g.setClip(x, y, this.frameRects[frameIndex][3], this.frameRects[frameIndex][2]);
                dg.drawImage(this.images[imageSheetIndex], x - this.frameRects[frameIndex][1], y - this.frameRects[frameIndex][0], Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_VERTICAL | DirectGraphics.ROTATE_90);
                break;
            case 6:
                g.setClip(x, y, this.frameRects[frameIndex][3], this.frameRects[frameIndex][2]);
                dg.drawImage(this.images[imageSheetIndex], x - (this.imageHeights[imageSheetIndex] - this.frameRects[frameIndex][1] - this.frameRects[frameIndex][3]), y - (this.imageWidths[imageSheetIndex] - this.frameRects[frameIndex][0] - this.frameRects[frameIndex][2]), Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL | DirectGraphics.ROTATE_90);
                break;
            case 7:
                g.setClip(x, y, this.frameRects[frameIndex][3], this.frameRects[frameIndex][2]);
                dg.drawImage(this.images[imageSheetIndex], x - this.frameRects[frameIndex][1], y - (this.imageWidths[imageSheetIndex] - this.frameRects[frameIndex][0] - this.frameRects[frameIndex][2]), Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_90);
                break;
            // Untransformed frames are drawn with plain Graphics, not DirectGraphics.
            default:
                g.setClip(x, y, this.frameRects[frameIndex][2], this.frameRects[frameIndex][3]);
                g.drawImage(this.images[imageSheetIndex], x - this.frameRects[frameIndex][0], y - this.frameRects[frameIndex][1], Graphics.TOP | Graphics.LEFT);
        }

    }

    /**
     * Offsets are relative to (x, y). When flipping, each offset is negated and the piece's drawn
     * size subtracted, so the piece mirrors about x or y: offset 5 with width 10 draws at x - 15,
     * covering x - 15 to x - 5 instead of x + 5 to x + 15. Codes 4 and above are quarter turns, so
     * their drawn width is the frame's height and the reverse. The flip flags also go on to
     * drawFrame, which toggles the transform bits.
     */
    void drawParts(int partIndex, int x, int y, Graphics g, DirectGraphics dg, boolean flipHorizontal, boolean flipVertical) {
        for (int i = 0; i < this.parts[partIndex].length; ++i) {
            this.drawFrame(parts[partIndex][i][0],
                    x + (flipHorizontal ? -parts[partIndex][i][2] - ((parts[partIndex][i][1] < 4) ? frameRects[parts[partIndex][i][0]][2] : frameRects[parts[partIndex][i][0]][3])
                            : parts[partIndex][i][2]),
                    y + (flipVertical ? -parts[partIndex][i][3] - ((parts[partIndex][i][1] < 4) ? frameRects[parts[partIndex][i][0]][3] : frameRects[parts[partIndex][i][0]][2])
                            : parts[partIndex][i][3]),
                    parts[partIndex][i][1], g, dg, flipHorizontal, flipVertical);
        }

    }

    /**
     * Reads, in order: a version byte, a frame count, one sheet index byte per frame if the
     * version is above 1, four shorts per frame, a part count, then per part its pieces, attack
     * boxes and hurt boxes, then four bound shorts and the action point lists. Nothing is
     * delimited, so each field must be read in exactly this order.
     */
    public void load(String name) {
        DataInputStream in = null;
        try {
            in = new DataInputStream(GameScreen.openResource(this.getClass(), name));
            byte formatVersion = in.readByte();
            this.frameRects = new short[in.readShort()][4];
            int i;
            int j;
            int partCount;
            if (formatVersion > 1) {
                this.imageIndices = new byte[this.frameRects.length];

                for (i = 0; i < this.frameRects.length; ++i) {
                    this.imageIndices[i] = in.readByte();
                }
            }

            for (i = 0; i < this.frameRects.length; ++i) {
                for (j = 0; j < 4; ++j) {
                    this.frameRects[i][j] = in.readShort();
                }
            }

            this.parts = new short[partCount = in.readShort()][][];
            this.attackBoxes = new short[partCount][][];
            this.hurtBoxes = new short[partCount][][];

            for (i = 0; i < partCount; ++i) {
                // Piece, box and action point counts are signed bytes, so values above 127 read as
                // negative.
                this.parts[i] = new short[in.readByte()][4];

                for (j = 0; j < this.parts[i].length; ++j) {
                    for (int k = 0; k < 4; ++k) {
                        this.parts[i][j][k] = in.readShort();
                    }
                }

                byte boxCount;
                if ((boxCount = in.readByte()) > 0) {
                    this.attackBoxes[i] = new short[boxCount][4];

                    for (j = 0; j < boxCount; ++j) {
                        for (int k = 0; k < 4; ++k) {
                            this.attackBoxes[i][j][k] = in.readShort();
                        }
                    }
                }

                if ((boxCount = in.readByte()) > 0) {
                    this.hurtBoxes[i] = new short[boxCount][4];

                    for (j = 0; j < boxCount; ++j) {
                        for (int k = 0; k < 4; ++k) {
                            this.hurtBoxes[i][j][k] = in.readShort();
                        }
                    }
                }
            }

            this.boundLeft = in.readShort();
            this.boundTop = in.readShort();
            this.boundRight = in.readShort();
            this.boundBottom = in.readShort();
            this.actionPoints = new byte[in.readShort()][][];

            for (i = 0; i < this.actionPoints.length; ++i) {
                this.actionPoints[i] = new byte[in.readByte()][2];

                for (j = 0; j < this.actionPoints[i].length; ++j) {
                    for (int k = 0; k < 2; ++k) {
                        this.actionPoints[i][j][k] = in.readByte();
                    }
                }
            }

            in.close();

        } catch (Exception e) {
            // Fields filled before the failure keep their values, so a failed load can leave the
            // object partly set up; if the stream was never created, in is null and the close
            // below throws, which the inner catch absorbs.
            System.out.println("ActorRefer - loadFile() error: " + e);
            // A read error still closes the stream.
            try {
                in.close();
            } catch (Exception e2) {
            }
        }
    }
}
