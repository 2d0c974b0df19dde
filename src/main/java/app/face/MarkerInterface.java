package app.face;

/**
 * Declares no methods. Types implement it only to be marked.
 */
public interface MarkerInterface
{
    // Marker chỉ để giao tiếp — không có method
}
