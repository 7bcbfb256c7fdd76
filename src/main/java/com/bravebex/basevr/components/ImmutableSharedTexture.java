/*
 * Gives a read-only view of another SharedTexture: texture id reads go to the wrapped object,
 * while setBitmap and deleteTexture only log an error and change nothing.
 */
package com.bravebex.basevr.components;

import android.graphics.Bitmap;

import com.bravebex.basevr.utils.FdLog;

public class ImmutableSharedTexture extends SharedTexture {
    public static final String TAG = "ImmutableSharedTexture";
    public final SharedTexture delegate;

    public ImmutableSharedTexture(SharedTexture delegate) {
        this.delegate = delegate;
    }

    @Override
    public synchronized void setBitmap(Bitmap bitmap, boolean recycle) {
        FdLog.e(TAG, "call method setBitmap!!");
    }

    @Override
    public synchronized void setBitmap(Bitmap bitmap) {
        FdLog.e(TAG, "call method setBitmap!!");
    }

    /**
     * May still upload the delegate's pending bitmap, since the delegate's getTextureId() does
     * that work; the fields this wrapper inherits are never touched here.
     */
    @Override
    public synchronized int getTextureId() {
        return delegate.getTextureId();
    }

    @Override
    public synchronized void deleteTexture() {
        FdLog.e(TAG, "call method deleteTexture!!");
    }
}
