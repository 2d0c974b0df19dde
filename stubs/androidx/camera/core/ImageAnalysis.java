// Stand-in for CameraX's androidx.camera.core.ImageAnalysis: hands the bound camera's frames to an analyzer.
package androidx.camera.core;

import android.graphics.Bitmap;

import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;
    public static final int OUTPUT_IMAGE_FORMAT_YUV_420_888 = 1;

    private Executor executor;
    private Analyzer analyzer;

    private ImageAnalysis() {
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    @Override
    void onFrame(Bitmap sensor, int rotation, long timestampNs, FrameGate gate) {
        Executor e = executor;
        Analyzer a = analyzer;
        if (e == null || a == null) return;
        ImageProxy proxy = FolderFrames.toImageProxy(sensor, rotation, timestampNs, gate.hold());
        e.execute(() -> a.analyze(proxy));
    }

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    public static final class Builder {
        /**
         * Ignored: frames keep their files' size, where CameraX picks a resolution by ratio.
         */
        public Builder setTargetAspectRatio(int aspectRatio) {
            return this;
        }

        /**
         * Ignored: rotation comes from camera.rotation, not from this target as in CameraX.
         */
        public Builder setTargetRotation(int rotation) {
            return this;
        }

        public Builder setBackpressureStrategy(int strategy) {
            return this;
        }

        public Builder setOutputImageFormat(int format) {
            // CameraX also accepts RGBA_8888 output; this stub refuses it.
            if (format != OUTPUT_IMAGE_FORMAT_YUV_420_888) throw new IllegalArgumentException("only YUV_420_888 frames");
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
