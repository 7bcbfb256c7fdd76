/*
 * Runs one dispatcher listener on a HandlerThread of its own and passes its events on to a
 * synchronized list of listeners. start creates the thread and registers the dispatcher for the
 * accelerometer and the gyroscope, skipping any sensor the device lacks. stop unregisters the
 * dispatcher and quits the thread. Listeners can be added or removed whether or not the looper is
 * running.
 */
package com.bravebex.viewer.internal

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.os.HandlerThread

/**
 * Delivers accelerometer and gyroscope events, as fast as the device gives them, on a looper
 * thread of its own to every registered listener.
 */
class DeviceSensorLooper(private val sensorManager: SensorManager) {
    /**
     * Guarded by its own monitor. The dispatcher holds the lock while calling listeners, so a slow
     * listener delays registration from other threads.
     */
    private val listeners = ArrayList<SensorEventListener>()
    /**
     * Non-null only between start and stop; both methods read and write it without locking.
     */
    private var thread: HandlerThread? = null

    private val dispatcher = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            synchronized(listeners) {
                listeners.forEach { it.onSensorChanged(event) }
            }
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
            synchronized(listeners) {
                listeners.forEach { it.onAccuracyChanged(sensor, accuracy) }
            }
        }
    }

    fun registerListener(listener: SensorEventListener?) {
        if (listener == null) return
        synchronized(listeners) {
            // Duplicates are ignored, so a listener registered twice gets each event once and is
            // removed by a single unregister.
            if (!listeners.contains(listener)) listeners.add(listener)
        }
    }

    fun unregisterListener(listener: SensorEventListener?) {
        synchronized(listeners) {
            listeners.remove(listener)
        }
    }

    /**
     * A second start while running does nothing.
     */
    fun start() {
        if (thread != null) return
        val sensorThread = HandlerThread("DeviceSensorLooper").apply { start() }
        val handler = Handler(sensorThread.looper)
        for (type in intArrayOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE)) {
            sensorManager.getDefaultSensor(type)?.let {
                sensorManager.registerListener(dispatcher, it, SensorManager.SENSOR_DELAY_FASTEST, handler)
            }
        }
        thread = sensorThread
    }

    fun stop() {
        val sensorThread = thread ?: return
        sensorManager.unregisterListener(dispatcher)
        // quitSafely lets messages already queued run before the looper ends.
        sensorThread.quitSafely()
        thread = null
    }
}
