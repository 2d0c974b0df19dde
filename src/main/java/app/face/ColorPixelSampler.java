package app.face;

import android.graphics.Color;

/**
 * Colour sample of a face crop for the colour-flash liveness, carried in a ColorSample: red, green
 * and blue are the means of the usable pixels, pixelCount their count, usableShare the share of
 * usable pixels (neither near-black nor clipped, 0..1) and clippedShare the share of clipped pixels
 * (0..1).
 */
public final class ColorPixelSampler {
    private static final int DARK = 16;
    private static final int CLIPPED = 250;

    private ColorPixelSampler() {
    }

    public static ColorSample sample(int[] argbPixels) {
        long r = 0, g = 0, b = 0;
        int usable = 0, clipped = 0;
        for (int p : argbPixels) {
            int red = Color.red(p), green = Color.green(p), blue = Color.blue(p);
            int max = Math.max(red, Math.max(green, blue));
            if (max >= CLIPPED) {
                clipped++;
            } else if (max > DARK) {
                r += red;
                g += green;
                b += blue;
                usable++;
            }
        }
        if (usable == 0) {
            return new ColorSample(0, 0, 0, 0, 0f, argbPixels.length == 0 ? 0f : (float) clipped / argbPixels.length);
        }
        return new ColorSample((double) r / usable, (double) g / usable, (double) b / usable, usable,
                (float) usable / argbPixels.length, (float) clipped / argbPixels.length);
    }

    /** A sample counts when most of the crop was usable; the all-zero failed read never does. */
    public static boolean isValid(ColorSample sample) {
        return sample != null && sample.pixelCount > 0 && sample.usableShare >= 0.5f && sample.clippedShare < 0.5f;
    }
}
