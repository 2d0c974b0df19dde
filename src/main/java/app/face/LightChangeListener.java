/*
 * Callback that receives an ambient light level in lux.
 */
package app.face;

public interface LightChangeListener {
    void onLightChanged(float lux);
}
