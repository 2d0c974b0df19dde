package app.face;

import android.opengl.EGLSurface;

/**
 * An EGL display and context that GL resources (PbufferSurface) are made current on.
 */
public interface EglContextHolder {
    EGLSurface createSurface(int width, int height);

    void makeCurrent(EGLSurface surface);

    void releaseSurface(EGLSurface surface);

    void release();
}
