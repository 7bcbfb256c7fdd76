/*
 * Static helpers for reading text from streams and assets, for arithmetic on float arrays used as
 * vectors and quaternions, for wrapping angle differences and for linear interpolation. The vector
 * helpers write into a caller-supplied result array and return early when their checked inputs are
 * null. interpolateQuaternion is built from dotProduct, product, subVector, addVector and
 * normalizeVector.
 */
package com.bravebex.basevr.framework;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class Utilities {
    public static final Object lock = new Object();

    /**
     * Picks whichever of test minus base, or test minus base shifted one full turn either way, has
     * the smallest magnitude, giving the signed shortest step in radians. Example: base 0.1 and
     * test 6.2 give candidates 6.1, -0.183 and 12.383, so the result is about -0.183. Ties keep
     * the unshifted difference.
     */
    public static float getDifferenceAngle(float base, float test) {
        float directNext = base + (float) Math.PI * 2;
        float directPrev = base - (float) Math.PI * 2;

        float difference = Math.abs(test - base);
        float differenceNext = Math.abs(test - directNext);
        float differencePrev = Math.abs(test - directPrev);

        float result;
        if (differenceNext < differencePrev) {
            if (differenceNext < difference) {
                result = test - directNext;
            } else {
                result = test - base;
            }
        } else {
            if (differencePrev < difference) {
                result = test - directPrev;
            } else {
                result = test - base;
            }
        }

        return result;
    }

    /**
     * Reads to the end in 10000-byte chunks and decodes the bytes as UTF-8; any exception is
     * printed and yields null. The input stream is left open for the caller to close.
     */
    public static String readString(InputStream stream) {
        ByteArrayOutputStream byteStream = null;

        try {
            byteStream = new ByteArrayOutputStream();

            byte[] buffer = new byte[10000];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                byteStream.write(buffer, 0, n);
            }

            return new String(byteStream.toByteArray(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (byteStream != null) {
                try {
                    byteStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * Returns null when the asset cannot be opened or read, and closes the stream in either case.
     */
    public static String readAssetFile(AssetManager assetManager, String filename) {
        InputStream is = null;
        String result = null;

        try {
            is = assetManager.open(filename);
            result = readString(is);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }

        return result;
    }


    public static float dotProduct(float[] lhand, float[] rhand) {
        float result = 0;
        // Null or unequal-length arrays give 0 rather than an error.
        if (lhand == null || rhand == null || lhand.length != rhand.length) {
            return result;
        }
        for (int i = 0; i < lhand.length; i++) {
            result += lhand[i] * rhand[i];
        }
        return result;
    }

    /**
     * result must be at least as long as lhand; it may be the same array, since each element is
     * read before it is written.
     */
    public static void product(float[] lhand, float rhand, float[] result) {
        if (lhand == null) {
            return;
        }
        for (int i = 0; i < lhand.length; i++) {
            result[i] = lhand[i] * rhand;
        }
    }

    public static void normalizeVector(float[] src, float[] dst) {
        if (src == null) {
            return;
        }
        float len = (float)Math.sqrt(dotProduct(src, src));
        // A zero-length vector cannot be scaled, so dst is left unchanged.
        if (Float.compare(len, 0) == 0) {
            return;
        }
        for (int i = 0; i < src.length; i++) {
            dst[i] = src[i] / len;
        }
    }

    public static void subVector(float[] lhand, float[] rhand, float[] result) {
        if (lhand == null || rhand == null || lhand.length != rhand.length) {
            return;
        }
        for (int i = 0; i < lhand.length; i++) {
            result[i] = lhand[i] - rhand[i];
        }
    }

    public static void addVector(float[] lhand, float[] rhand, float[] result) {
        if (lhand == null || rhand == null || lhand.length != rhand.length) {
            return;
        }
        for (int i = 0; i < lhand.length; i++) {
            result[i] = lhand[i] + rhand[i];
        }
    }

    /**
     * Normalized linear interpolation: r becomes normalize(q1 + ti * (q2 - q1)). A ti outside 0 to
     * 1 leaves r unchanged.
     */
    public static void interpolateQuaternion(float[] q1, float[] q2, float ti, float[] r) {
        if (q1 == null || q2 == null || r == null) {
            return;
        }
        if (ti > 1 || ti < 0) {
            return;
        }
        // q1 is copied because r may be the same array, and r is written before q1 is last read.
        float[] local = Arrays.copyOf(q1, q1.length);
        // A negative dot product means q2 lies the long way round, so its negation is used; q2 and
        // -q2 describe the same rotation.
        if (Utilities.dotProduct(local, q2) < 0) {
            Utilities.product(q2, -1, r);
            q2 = r;
        }
        // The difference is written into q2 itself, which is r after the negation above and
        // otherwise the caller's own q2 array, whose contents change.
        Utilities.subVector(q2, local, q2);
        Utilities.product(q2, ti, q2);
        Utilities.addVector(local, q2, r);
        Utilities.normalizeVector(r, r);
    }

    /**
     * Maps target linearly from source..destination onto srcValue..dstValue without clamping.
     * Example: target 5 in 0..10 onto 2..4 gives 2 + 2 * 5 / 10 = 3. Equal range ends return
     * srcValue and so avoid dividing by zero.
     */
    public static float interpolate(float target, float source, float destination, float srcValue, float dstValue) {
        if (dstValue == srcValue || source == destination) {
            return srcValue;
        }

        return srcValue + (dstValue - srcValue) * (target - source) / (destination - source);
    }

    /**
     * Same mapping for int positions; the float factor dstValue - srcValue makes the product a
     * float, so no integer division occurs.
     */
    public static float interpolate(int target, int source, int destination, float srcValue, float dstValue) {
        if (dstValue == srcValue || source == destination) {
            return srcValue;
        }

        return srcValue + (dstValue - srcValue) * (target - source) / (destination - source);
    }
}
