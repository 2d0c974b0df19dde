/*
 * Pbuffer surface subclass that calls reset immediately after the parent constructor.
 */
package app.face;

public final class OffscreenSurface extends PbufferSurface {
    public OffscreenSurface(EglContextHolder component) {
        super(component);
        reset();
    }
}
