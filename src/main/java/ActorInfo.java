/**
 * Extends AnimatedActor with plain per-instance fields; the constructor passes the shared
 * ActorRefer up and sets defaultMode from the static MODE_DEFAULT, which starts at 0.
 */
public class ActorInfo extends AnimatedActor {
    public byte defaultMode;
    public static byte MODE_DEFAULT = 0;
    public static byte MODE_ALT = 1;
    public static byte MODE_THIRD = 2;
    public int timer;
    public byte facing;
    public byte layer;
    public short speed;
    public short spriteIndex;
    public byte state2;
    public int elapsedTicks;

    public ActorInfo(ActorRefer ref) {
        super(ref);
        this.defaultMode = MODE_DEFAULT;
    }
}
