/*
 * Estimates head orientation from the accelerometer and gyroscope. startTracking registers a
 * listener on a DeviceSensorLooper, and each event is remapped for the display rotation in
 * initialRotation and fed into an OrientationEKF. getLastHeadView then reads a forward-predicted
 * matrix from that filter. The sensor callback and the reader both lock on the tracker object,
 * while start and stop are serialized on a separate lock.
 */
package com.bravebex.viewer

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.opengl.Matrix
import android.view.Surface
import com.bravebex.viewer.internal.DeviceSensorLooper
import com.bravebex.viewer.internal.OrientationEKF

internal class ViewerHeadTracker(context: Context) {
    private val sensorManager: SensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private var sensorLooper: DeviceSensorLooper = DeviceSensorLooper(sensorManager)
    private var sensorEventListener: SensorEventListener? = null
    private val lockObject = Any()

    /**
     * Fixed correction multiplied onto the filter's matrix, a -180 degree rotation about X set in
     * init.
     */
    private val ekfToHeadTracker = FloatArray(16)
    private val tmpHeadView = FloatArray(16)
    private val tmpRotatedEvent = FloatArray(3)
    private val tmpAccelEvent = FloatArray(3)
    private val tracker = OrientationEKF()

    /**
     * While this stays -1, or holds ROTATION_180, every sensor event is discarded.
     */
    @Volatile
    var initialRotation = -1
    var isGyroTracking: Boolean = false

    @Volatile
    private var tracking: Boolean = false
    
    /**
     * Arrival time of the latest accepted gyro event on the System.nanoTime clock, used to size
     * the prediction interval.
     */
    private var lastGyroEventTimeNanos: Long = 0


    init {
        Matrix.setRotateEulerM(ekfToHeadTracker, 0, -180f, 0f, 0f)
    }

    fun startTracking() {
        synchronized(lockObject) {
            if (!tracking) {
                tracking = true
                // Clearing the filter on each start keeps estimates from an earlier session out of
                // the new one.
                tracker.reset()
                // Kept in a field so stopTracking unregisters the same instance.
                sensorEventListener = object : SensorEventListener {
                    override fun onSensorChanged(event: SensorEvent) {
                        processSensorEvent(event)
                    }

                    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {

                    }
                }

                sensorLooper.registerListener(sensorEventListener)
                sensorLooper.start()
            }
        }
    }

    fun stopTracking() {
        synchronized(lockObject) {
            if (tracking) {
                sensorLooper.unregisterListener(sensorEventListener)
                sensorLooper.stop()
                sensorEventListener = null
                tracking = false
            }
        }
    }

    fun getLastHeadView(headView: FloatArray, offset: Int) {
        // Needs 16 floats from offset onward, so offset 16 requires a size of at least 32.
        if (headView.size < 16 + offset) {
            throw IllegalArgumentException("Not enough space to write the result")
        }
        synchronized(tracker) {
            val now = System.nanoTime()
            val secondsSinceLastGyroEvent = (now - lastGyroEventTimeNanos).toDouble() * NANOS_TO_SECONDS
            // Predicts past the last gyro sample plus one 30 fps frame: 10 ms since the last gyro
            // event gives 0.01 + 0.0333, about 0.043 s.
            val secondsToPredictForward = secondsSinceLastGyroEvent + PREDICTION_TIME_S
            val mat = tracker.getPredictedGLMatrix(secondsToPredictForward)

            for (i in tmpHeadView.indices) {
                tmpHeadView[i] = mat[i].toFloat()
            }

            // The filter's double matrix is narrowed to floats and then multiplied with the fixed
            // correction into the caller's array.
            Matrix.multiplyMM(headView, offset, tmpHeadView, 0, ekfToHeadTracker, 0)
        }
    }

    private fun processSensorEvent(event: SensorEvent) {
        val arrivalTimeNanos = System.nanoTime()

        synchronized(tracker) {
            val type = event.sensor.type
            if (type == Sensor.TYPE_ACCELEROMETER) {
                // remap the axes for the initial display rotation
                when (initialRotation) {
                    Surface.ROTATION_0 -> {
                        tmpAccelEvent[0] = event.values[0]
                        tmpAccelEvent[1] = event.values[1]
                        tmpAccelEvent[2] = -event.values[2]
                    }
                    Surface.ROTATION_90 -> {
                        // At ROTATION_90 an accelerometer reading (a, b, c) becomes (-b, a, -c),
                        // and Z is negated for every supported rotation.
                        tmpAccelEvent[0] = -event.values[1]
                        tmpAccelEvent[1] = event.values[0]
                        tmpAccelEvent[2] = -event.values[2]
                    }
                    Surface.ROTATION_270 -> {
                        tmpAccelEvent[0] = event.values[1]
                        tmpAccelEvent[1] = -event.values[0]
                        tmpAccelEvent[2] = -event.values[2]
                    }
                    else -> {
                        return
                    }
                }
                tracker.processAcc(tmpAccelEvent, event.timestamp)
            } else if (type == Sensor.TYPE_GYROSCOPE) {
                when (initialRotation) {
                    Surface.ROTATION_0 -> {
                        // Gyro remapping differs from the accelerometer's: at ROTATION_0, X and Y
                        // are negated and Z is kept.
                        tmpRotatedEvent[0] = -event.values[0]
                        tmpRotatedEvent[1] = -event.values[1]
                        tmpRotatedEvent[2] = event.values[2]
                    }
                    Surface.ROTATION_90 -> {
                        tmpRotatedEvent[0] = event.values[1]
                        tmpRotatedEvent[1] = -event.values[0]
                        tmpRotatedEvent[2] = event.values[2]
                    }
                    Surface.ROTATION_270 -> {
                        tmpRotatedEvent[0] = -event.values[1]
                        tmpRotatedEvent[1] = event.values[0]
                        tmpRotatedEvent[2] = event.values[2]
                    }
                    else -> {
                        return
                    }
                }
                // Only accepted gyro events move the prediction base, and accelerometer events
                // never do.
                lastGyroEventTimeNanos = arrivalTimeNanos
                tracker.processGyro(tmpRotatedEvent, event.timestamp)
            }
        }
    }

    fun setGyroEnabled(enabled: Boolean) {
        if (isGyroTracking != enabled) {
            isGyroTracking = enabled
            // Enabling resets the filter, while disabling only clears the flag.
            if (isGyroTracking) {
                tracker.reset()
            }
        }
    }

    companion object {
        private val TAG = ViewerHeadTracker::class.java.simpleName
        private const val NANOS_TO_SECONDS = 1e-9
        private const val PREDICTION_TIME_S = 1.0 / 30.0
    }
}
