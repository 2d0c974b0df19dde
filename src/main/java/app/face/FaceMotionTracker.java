/*
 * Classifies face stability from a stream of bounding boxes inside a 500 ms sliding window. Each
 * update turns the box into center and size, appends it, drops samples older than the window, and
 * compares the spread of centers and sizes against the average size. Timestamps are expected to
 * rise; a backward step or a gap over 500 ms restarts the window.
 */
package app.face;

import java.util.ArrayDeque;

public final class FaceMotionTracker {

    /**
     * Oldest sample sits at the head and newest at the tail; update and reset both change it.
     */
    public final ArrayDeque<TimedFaceBox> history = new ArrayDeque<>();
    /**
     * Long.MIN_VALUE marks that no sample has been seen since construction or reset.
     */
    public long lastTimestamp = Long.MIN_VALUE;

    // Kết quả: 1 = chưa đủ dữ liệu, 2 = ổn định, 3 = đang chuyển động (cửa sổ 500 ms)
    public int update(int left, int top, int right, int bottom, long timestamp) {
        int width = right - left;
        int height = bottom - top;

        // Empty or inverted boxes clear all state, so the next valid box starts a fresh window.
        if (width <= 0 || height <= 0) {
            reset();
            return 1;
        }

        // Time going backwards or a gap over 500 ms makes older samples meaningless, so they are
        // dropped before the new one is added.
        if (lastTimestamp != Long.MIN_VALUE && (timestamp < lastTimestamp || timestamp - lastTimestamp > 500L)) {
            history.clear();
        }

        lastTimestamp = timestamp;
        history.addLast(new TimedFaceBox((left + right) / 2f, (top + bottom) / 2f, width, height, timestamp));
        long minTimestamp = timestamp - 500L;
        // A sample exactly 500 ms old is kept, since only strictly older ones are removed.
        while (!history.isEmpty() && history.peekFirst().timestamp < minTimestamp) {
            history.removeFirst();
        }
        // Fewer than three samples in the window is reported as not enough data.
        if (history.size() < 3) return 1;

        float minCenterX = Float.MAX_VALUE;
        float maxCenterX = -Float.MAX_VALUE;
        float minCenterY = Float.MAX_VALUE;
        float maxCenterY = -Float.MAX_VALUE;
        float minWidth = Float.MAX_VALUE;
        float maxWidth = -Float.MAX_VALUE;
        float minHeight = Float.MAX_VALUE;
        float maxHeight = -Float.MAX_VALUE;
        float sumWidth = 0f;
        float sumHeight = 0f;

        for (TimedFaceBox item : history) {
            minCenterX = Math.min(minCenterX, item.centerX);
            maxCenterX = Math.max(maxCenterX, item.centerX);
            minCenterY = Math.min(minCenterY, item.centerY);
            maxCenterY = Math.max(maxCenterY, item.centerY);
            minWidth = Math.min(minWidth, item.width);
            maxWidth = Math.max(maxWidth, item.width);
            minHeight = Math.min(minHeight, item.height);
            maxHeight = Math.max(maxHeight, item.height);
            sumWidth += item.width;
            sumHeight += item.height;
        }

        float averageWidth = sumWidth / history.size();
        float averageHeight = sumHeight / history.size();
        // Example: centers spanning 100 to 110 px with average width 100 give 0.1, above 0.08, so
        // the face counts as moving; averages are positive because only positive sizes are stored.
        boolean movedEnough = (maxCenterX - minCenterX) / averageWidth > 0.08f || (maxCenterY - minCenterY) / averageHeight > 0.08f;
        // Size change counts as motion above 10%, e.g. widths 95 to 106 over an average of 100
        // give 0.11.
        boolean scaledEnough = (maxWidth - minWidth) / averageWidth > 0.1f || (maxHeight - minHeight) / averageHeight > 0.1f;
        if (movedEnough || scaledEnough) {
            return 3;
        }

        return 2;
    }

    public void reset() {
        history.clear();
        lastTimestamp = Long.MIN_VALUE;
    }
}
