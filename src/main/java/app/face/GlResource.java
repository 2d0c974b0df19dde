package app.face;

import android.opengl.EGLSurface;

/**
 * A GL drawing surface: loader.load(handle) makes it current.
 */
public abstract class GlResource {
    public interface Loader {
        void load(EGLSurface surface);
    }

    public EGLSurface handle;
    public Loader loader;

    public abstract void release();
}
