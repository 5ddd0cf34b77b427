import java.io.InputStream;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * MicroEmulator's device without a window, set up as its Headless launcher does, so that the
 * lcdui classes work outside a running emulator.
 */
final class Device {
    static void setUp() {
        // Each call builds a new device and a new Game, so tests may call it more than once.
        J2SEDevice device = new J2SEDevice();
        device.init(new EmulatorContext() {
            private DisplayComponent displayComponent = new NoUiDisplayComponent();
            private InputMethod inputMethod = new J2SEInputMethod();
            private DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
            private FontManager fontManager = new J2SEFontManager();

            public DisplayComponent getDisplayComponent() {
                return displayComponent;
            }

            public InputMethod getDeviceInputMethod() {
                return inputMethod;
            }

            public DeviceDisplay getDeviceDisplay() {
                return deviceDisplay;
            }

            public FontManager getDeviceFontManager() {
                return fontManager;
            }

            public InputStream getResourceAsStream(String name) {
                // Resources come from the test class path.
                return Device.class.getResourceAsStream(name);
            }

            public boolean platformRequest(String url) {
                // Every platform request is declined.
                return false;
            }
        });
        // Set before any lcdui call, since those go through the device that DeviceFactory holds.
        DeviceFactory.setDevice(device);
        // A MIDlet made on this thread becomes its current MIDlet, through whose class
        // Image.createImage(String) finds resources; it is never started.
        new Game();
    }

    static int[] pixels(javax.microedition.lcdui.Image image) {
        // Row by row: pixel (x, y) is at x + y * width.
        int[] argb = new int[image.getWidth() * image.getHeight()];
        image.getRGB(argb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        return argb;
    }
}
