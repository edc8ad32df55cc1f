// Stand-in for the ad SDK (not served by any registry): the video of a full-screen ad; a.c() tells
// whether it plays.
package com.tapsdk.tapad;

public class te {

    public final State a = new State();

    public void start() {
        a.playing = true;
    }

    public void pause() {
        a.playing = false;
    }

    /** Releases the video. */
    public void a() {
        a.playing = false;
        a.released = true;
    }

    public static final class State {
        boolean playing;
        public boolean released;

        public boolean c() {
            return playing;
        }
    }
}
