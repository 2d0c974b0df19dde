package app.face;

public final class ResettableWrapper extends WrapperBase {
    public ResettableWrapper(WrappedComponent component) {
        // reset() runs once, right after the base constructor finishes.
        super(component);
        reset();
    }
}
