package app.face;

public final class TimestampState {
    /**
     * -1 means no session has started. reset() restores this and clears lastUpdateTime.
     */
    public long sessionStart = -1;
    public long lastUpdateTime = 0;

    public synchronized void reset() {
        sessionStart = -1;
        lastUpdateTime = 0;

    }
}
