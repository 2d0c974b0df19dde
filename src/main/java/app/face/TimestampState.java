package app.face;

public final class TimestampState {
    /**
     * -1 means no session has started. reset() restores this and clears nextFrameTime.
     */
    public long startTime = -1;
    public long nextFrameTime = 0;

    public synchronized void reset() {
        startTime = -1;
        nextFrameTime = 0;

    }
}
