package app.face;

import android.graphics.Color;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class TrackingState {
    public final ArrayList<ColorSample> capturedSamples = new ArrayList<>(4);
    public final ArrayList<ColorSample> pendingSamples = new ArrayList<>(3);
    public int lastIndex = -1;
    public long lastFaceTime = -1, lastDetectTime = -1, lastUpdateTime;
    public final int[] palette;

    public TrackingState() {
        // black first, then red, green and blue in random order
        palette = new int[4];
        palette[0] = Color.BLACK;
        List<Integer> colors = Arrays.asList(Color.RED, Color.GREEN, Color.BLUE);
        ArrayList<Integer> shuffled = new ArrayList<>(colors);
        Collections.shuffle(shuffled, new SecureRandom());
        palette[1] = shuffled.get(0);
        palette[2] = shuffled.get(1);
        palette[3] = shuffled.get(2);
    }

    public boolean needsRefresh(long now) {
        // now must use the same units as the stored times. The result is true only after a face
        // was seen and while lastIndex is not 4. For example, lastFaceTime 1000 and now 13000
        // give 12000, which triggers.
        return lastFaceTime >= 0 && lastIndex != palette.length && (now - lastFaceTime >= 12000 || now - lastUpdateTime >= 3000);
    }
}
