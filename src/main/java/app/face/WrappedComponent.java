package app.face;

import android.opengl.EGLSurface;

/**
 * An EGL display and context that GL resources (WrapperBase) are made current on.
 */
public interface WrappedComponent {
    EGLSurface createSurface(int width, int height);

    void makeCurrent(EGLSurface surface);

    void releaseSurface(EGLSurface surface);

    void release();
}
