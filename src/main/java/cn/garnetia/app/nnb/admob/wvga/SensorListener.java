/*
 * Copies each accelerometer reading's x, y and z values into Main's static fields, so the latest
 * sample replaces the previous one. Other sensor types and accuracy changes are ignored.
 */
package cn.garnetia.app.nnb.admob.wvga;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class SensorListener implements SensorEventListener
{

    private Main owner;

    SensorListener(Main owner)
    {
        this.owner = owner;
    }

    public final void onAccuracyChanged(Sensor sensor, int accuracy)
    {
    }

    public final void onSensorChanged(SensorEvent event)
    {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
        {
            Main.accelX = event.values[0];
            Main.accelY = event.values[1];
            Main.accelZ = event.values[2];
        }
    }
};
