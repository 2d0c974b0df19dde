/*
 * Listens to the device's default light sensor and forwards readings to a LightChangeListener with
 * throttling. The first reading after register is always passed on. Later readings are passed on
 * only when they differ from the last reported value by at least 2 lx, or when 600 ms have passed
 * since the last report. lastLux and lastUpdateTime hold that last report.
 */
package app.face;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

public final class LightSensorListener implements SensorEventListener {
    public final SensorManager sensorManager;
    public Sensor lightSensor;
    public LightChangeListener listener;

    public LightSensorListener(Context context,LightChangeListener listener) {
        this.listener=listener;
        // The service comes from the application context, so the given Context itself is not kept.
        sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        if (null != sensorManager) {
            lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        }
        if(null==lightSensor) {
            Log.e("LightSensor", "设备不支持光线传感器或初始化失败");
        }
    }

    /**
     * Does nothing when the sensor is unavailable; resetting lastLux to the -1 sentinel makes the
     * next reading report at once.
     */
    public void register() {
        if (sensorManager != null && lightSensor != null) {
            lastLux = -1; // 重置
            lastUpdateTime=0;
            sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void unregister() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        // With the listener cleared, a later register still receives readings but reports nothing
        // until listener is set again.
        this.listener=null;
    }

    public float lastLux = -1;
    public long lastUpdateTime=0;


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
            float lux = event.values[0];
            if (lastLux == -1) {
                lastLux = lux;
                lastUpdateTime = System.currentTimeMillis();
                if (listener != null) {
                    listener.onLightChanged(lux); // 首次上报
                }
            } else if (Math.abs(lux - lastLux) >= 2.f) {
                lastLux = lux;
                lastUpdateTime = System.currentTimeMillis();
                if (listener != null) {
                    listener.onLightChanged(lux); // 变化达到 2 lx 上报
                }
            }else if(System.currentTimeMillis()-lastUpdateTime>=600) {
                // 变化很小，但超过 600ms，也上报一次
                lastLux = lux;
                lastUpdateTime = System.currentTimeMillis();
                if (listener != null) {
                    listener.onLightChanged(lux);
                }
            }
        }
    }
}
