package com.bravebex.basevr.framework;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;

import com.bravebex.basevr.events.MagnetEvent;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.LinkedList;

/**
 * Detects sudden magnetic field changes and posts a {@link MagnetEvent}.
 */
public class MagnetSensor {

    /**
     * Magnetometer listener that runs on a background thread to keep the main thread
     * free and responsive. On a detected change, it posts a MagnetEvent.
     */
    private static class MagnetDetector implements SensorEventListener, Runnable {

        /**
         * Upper bound of the distance for the older samples.
         */
        public static int stillThreshold = 30;

        /**
         * Lower bound of the distance for the recent samples.
         */
        public static int movingThreshold = 60;

        /**
         * The linked list that used to store the most recent magnetometer events.
         */
        public LinkedList<float[]> samples;
        public LinkedList<Long> timestamps;
        public EventBus eventBus;
        public float[] delta;
        public long lastEventTime;
        public final Sensor magnetometer;
        public final SensorManager sensorManager;
        public Looper looper;

        /**
         * @param context the application's context.
         */
        public MagnetDetector(Context context) {
            delta = new float[4];
            lastEventTime = 0;
            samples = new LinkedList<>();
            timestamps = new LinkedList<>();
            eventBus = EventBus.getDefault();
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        }

        /**
         * Samples and timestamps stay index-aligned, oldest first.
         */
        public final void addSample(float[] values, long timeInNanos) {
            samples.add(values);
            timestamps.add(timeInNanos);

            // Keep only the last 400 ms of samples, at most 400 of them.
            while (timestamps.get(0) < timeInNanos - 400000000L || timestamps.get(0) > timeInNanos || timestamps.size() > 400) {
                samples.remove(0);
                timestamps.remove(0);
            }

            detectShake(timeInNanos);
        }

        /**
         * Posts a MagnetEvent when the field was still before the last 200 ms and moved within them.
         */
        public final void detectShake(long nowInNanos) {
            // Cooldown: at most one event per 350 ms.
            if (nowInNanos - lastEventTime < 350L * 1000L * 1000L) {
                return;
            }

            if (samples.size() < 2) {
                return;
            }

            final float[] currentSample = samples.getLast();

            int offset = 0;

            // offset becomes the index of the first sample younger than 200 ms. Because timestamps
            // are kept in arrival order, the scan can stop at that point.
            for (long timestamp : timestamps) {
                if (nowInNanos - timestamp < 200L * 1000L * 1000L) {
                    break;
                }

                offset++;
            }

            // No sample within the last 200 ms: the whole buffer counts as recent.
            if (offset == timestamps.size()) {
                offset = 0;
            }

            // Distances are measured to the newest sample, so the last entry is always 0.
            final float[] distances = new float[samples.size()];
            computeDistances(distances, currentSample);

            // If offset is 0, before is empty and minOf returns +Infinity, so no event fires.
            final float[] before = Arrays.copyOfRange(distances, 0, offset);
            final float[] after = Arrays.copyOfRange(distances, offset, samples.size());

            float a = minOf(before);
            float b = maxOf(after);

            if (a < stillThreshold && b > movingThreshold ) {
                lastEventTime = nowInNanos;
                eventBus.post(new MagnetEvent());
            }
        }

        public final void computeDistances(float[] distances, float[] currentSample) {
            int i = 0;

            for (float[] sample : samples) {
                // delta is reused to avoid allocating per sample; only its first three entries are
                // used.
                delta[0] = sample[0] - currentSample[0];
                delta[1] = sample[1] - currentSample[1];
                delta[2] = sample[2] - currentSample[2];
                distances[i++] = (float) Math.sqrt(delta[0] * delta[0] + delta[1] * delta[1] + delta[2] * delta[2]);
            }
        }

        public final float maxOf(float[] values) {
            float result = Float.NEGATIVE_INFINITY;

            for (float value : values) {
                if (value > result) {
                    result = value;
                }
            }

            return result;
        }

        public final float minOf(float[] values) {
            float result = Float.POSITIVE_INFINITY;

            for (float value : values) {
                if (value < result) {
                    result = value;
                }
            }

            return result;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {
            // Nothing to do here.
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (!event.sensor.equals(magnetometer)) {
                return;
            }

            // All-zero readings are ignored and never enter the buffer.
            if (event.values[0] == 0.0f && event.values[1] == 0.0f && event.values[2] == 0.0f) {
                return;
            }

            // Cloned so the stored sample stays fixed after the event object is handed back to the
            // framework.
            addSample(event.values.clone(), event.timestamp);
        }

        @Override
        public void run() {
            Looper.prepare();
            synchronized (this) {
                // The thread is interrupted before stop() runs, so an early stop() is seen here.
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                // Kept so stop(), called from another thread, can end Looper.loop().
                looper = Looper.myLooper();
                sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_FASTEST, new Handler(looper));
            }
            // Blocks this thread until looper.quit() is called.
            Looper.loop();
        }

        public void stop() {
            synchronized (this) {
                sensorManager.unregisterListener(this);

                // The looper is null if run() has not reached Looper.prepare() yet.
                if (looper != null) {
                    looper.quit();
                }
            }
        }
    }

    public final MagnetDetector detector;
    public Thread thread;

    /**
     * Creates a MagnetSensor with the given context.
     * <p/>
     * Call {@link #start} to start detecting.
     *
     * @param context the context the detector uses to access the system's sensors.
     */
    public MagnetSensor(Context context) {
        detector = new MagnetDetector(context);
    }

    /**
     * Starts the detector on a background thread.
     */
    public void start() {
        // Stops any running thread first, so a repeated start() leaves one thread and one
        // listener.
        stop();
        thread = new Thread(detector);
        thread.start();
    }

    /**
     * Stops the detector and unregisters its sensor listener.
     */
    public void stop() {
        if (thread != null) {
            // Interrupting does not end Looper.loop(); the thread ends once detector.stop() quits
            // the looper.
            thread.interrupt();
            detector.stop();
        }

        thread = null;
    }
}
