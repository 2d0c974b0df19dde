/*
 * One timestamped face box sample in center-and-size form, created by FaceMotionTracker and read
 * when measuring spread over its window.
 */
package app.face;

public final class TimedFaceBox {

    public final float centerX;
    public final float centerY;
    public final float width;
    public final float height;
    public final long timestamp;

    public TimedFaceBox(float cx, float cy, float w, float h, long ts) {
        this.centerX = cx;
        this.centerY = cy;
        this.width = w;
        this.height = h;
        this.timestamp = ts;
    }
}
