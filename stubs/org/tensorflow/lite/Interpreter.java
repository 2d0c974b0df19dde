// Stand-in for TensorFlow Lite's org.tensorflow.lite.Interpreter running the face-embedding model.
package org.tensorflow.lite;

import java.nio.ByteBuffer;
import java.util.Random;

/**
 * TFLite's native library does not load on the JVM, and the model is not present (the asset is a
 * placeholder). This stand-in computes the 1 x 192 embedding from the 112 x 112 x 3 float input
 * itself:
 * <ol>
 * <li>the inner face of the aligned crop (x 24..87, y 28..107: eyes, nose, mouth and cheeks, without
 *     the outline, hair or background) is pooled into an 8 x 8 grid of RGB means (192 values), which
 *     is scaled to length 1;</li>
 * <li>192 fixed random Fourier features of that vector, scaled to length 1, are the embedding. Their
 *     dot product approximates exp(-d^2 / (2 SIGMA^2)) for two pooled vectors d apart.</li>
 * </ol>
 * So the same face image gives the same embedding (similarity 1 under 1 - |a-b|^2 / 4); frames of
 * it that differ a little (moved, scaled, rolled, another background, sensor noise, YUV round trips,
 * a few degrees of yaw) stay above 0.95; faces whose inner parts differ clearly score below 0.75:
 * for synthetic faces, skin colours 40 or more apart (RGB distance), or eyes or mouth of another
 * size or shape. An open mouth or closed eyes also lower the score of the same face.
 */
public final class Interpreter implements AutoCloseable {
    private static final int SIDE = 112, GRID = 8, DIM = GRID * GRID * 3, OUT = 192;
    private static final int X0 = 24, Y0 = 28, CELL_W = 8, CELL_H = 10;
    private static final float SIGMA = 0.15f;
    private static final float[][] W = new float[OUT][DIM];
    private static final float[] B = new float[OUT];

    static {
        Random random = new Random(0x5EEDFACEL);
        for (int k = 0; k < OUT; k++) {
            for (int i = 0; i < DIM; i++) W[k][i] = (float) (random.nextGaussian() / SIGMA);
            B[k] = (float) (random.nextDouble() * 2 * Math.PI);
        }
    }

    private boolean closed;

    /** The model buffer must hold the (placeholder) model bytes; nothing is read from them. */
    public Interpreter(ByteBuffer model) {
        if (model == null || model.limit() == 0) throw new IllegalArgumentException("Model ByteBuffer is empty");
    }

    /** input: a ByteBuffer of 112 x 112 x 3 floats read from index 0; output: float[1][192]. */
    public void run(Object input, Object output) {
        if (closed) throw new IllegalStateException("Internal error: The Interpreter has already been closed.");
        if (!(input instanceof ByteBuffer) || ((ByteBuffer) input).capacity() < SIDE * SIDE * 3 * 4) {
            throw new IllegalArgumentException("input must be a ByteBuffer of 112 x 112 x 3 floats");
        }
        if (!(output instanceof float[][]) || ((float[][]) output)[0].length != OUT) {
            throw new IllegalArgumentException("output must be float[1][192]");
        }
        ByteBuffer in = (ByteBuffer) input;
        float[] pooled = new float[DIM];
        for (int y = Y0; y < Y0 + GRID * CELL_H; y++) {
            for (int x = X0; x < X0 + GRID * CELL_W; x++) {
                int cell = (((y - Y0) / CELL_H) * GRID + (x - X0) / CELL_W) * 3;
                int o = (y * SIDE + x) * 12;
                pooled[cell] += in.getFloat(o);
                pooled[cell + 1] += in.getFloat(o + 4);
                pooled[cell + 2] += in.getFloat(o + 8);
            }
        }
        normalise(pooled);
        float[] out = ((float[][]) output)[0];
        for (int k = 0; k < OUT; k++) {
            double dot = B[k];
            for (int i = 0; i < DIM; i++) dot += W[k][i] * pooled[i];
            out[k] = (float) Math.cos(dot);
        }
        normalise(out);
    }

    @Override
    public void close() {
        closed = true;
    }

    private static void normalise(float[] v) {
        double norm = 0;
        for (float f : v) norm += f * f;
        norm = Math.sqrt(norm);
        if (norm < 1e-9) return;
        for (int i = 0; i < v.length; i++) v[i] /= (float) norm;
    }
}
