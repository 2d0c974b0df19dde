/*
 * Immutable colour reading of a face crop, built by ColorPixelSampler.sample and judged by its
 * isValid.
 */
package app.face;

public final class ColorSample {
    public final double red;
    public final double green;
    public final double blue;
    /**
     * Zero when no pixel was usable, and the colour means are then 0.
     */
    public final int pixelCount;
    public final float usableShare;
    public final float clippedShare;

    public ColorSample(double r,double g,double b,int count,float usable,float clipped){
        red=r; green=g; blue=b; pixelCount=count; usableShare=usable; clippedShare=clipped;
    }
}
