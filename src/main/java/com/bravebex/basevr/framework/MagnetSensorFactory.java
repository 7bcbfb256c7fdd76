/*
 * Holds one shared MagnetSensor, created on the first start or getInstance call; later contexts
 * are ignored, and stop before creation does nothing.
 */
package com.bravebex.basevr.framework;

import android.content.Context;

public class MagnetSensorFactory {
    public static MagnetSensor instance;

    public static void start(Context context) {
        getInstance(context).start();
    }

    public static void stop() {
        if(instance != null) {
            instance.stop();
        }
    }

    public static MagnetSensor getInstance(Context context) {
        if(instance == null) {
            instance = new MagnetSensor(context);
        }

        return instance;
    }
}
