package app.face;

/**
 * A 1x1 pbuffer surface on a component's EGL context.
 */
public class PbufferSurface extends GlResource {
    private final EglContextHolder component;

    public PbufferSurface(EglContextHolder component) {
        this.component = component;
        this.loader = component::makeCurrent;
    }

    /** Drops the current surface, if any, and creates a fresh one. */
    public void reset() {
        release();
        handle = component.createSurface(1, 1);
    }

    @Override
    public void release() {
        if (handle != null) {
            component.releaseSurface(handle);
            handle = null;
        }
    }
}
