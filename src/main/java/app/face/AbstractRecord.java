/*
 * Declares an empty abstract base with no fields or methods, so it cannot be instantiated itself.
 */
package app.face;

public abstract class AbstractRecord
{
}
