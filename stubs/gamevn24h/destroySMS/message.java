package gamevn24h.destroySMS;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the maker's SMS module, which no registry serves; a messaging service is not
 * rebuilt here. Only the constructor that Game.startApp calls: it sends nothing and answers
 * nothing.
 */
public class message {
    public message(MIDlet midlet) {
    }
}
