/*
 * A single notification: a view inflated from the notification layout showing its message, faded
 * in, kept for a while, faded out, then removed through its listener. onUpdate drives this
 * timeline only after show() has been called. It waits for the delay, requests full alpha, counts
 * down 5000 ms of lifetime, then lowers alpha to zero and calls the listener. Moves requested with
 * moveUp add up in pendingMoveY and are applied during the same updates.
 */
package com.bravebex.basevr.controls.notification;

import android.view.View;
import android.widget.TextView;

import com.bravebex.basevr.R;
import com.bravebex.basevr.controls.ViewControl;
import com.bravebex.basevr.framework.BravebexContext;

public class NotificationControl extends ViewControl {
    public String message;

    public boolean shown = false;
    public boolean fadeDelayPending = true;
    public long delayRemaining = 0;
    public long lifetimeRemaining = 0;

    public RemoveListener listener;

    public float pendingMoveY = 0;

    public NotificationControl(BravebexContext bravebexContext) {
        super(bravebexContext);
    }

    @Override
    public void onUpdate(long delta) {
        super.onUpdate(delta);
        if (!shown) {
            return;
        }
        if (fadeDelayPending) {
            // The delay counts down by frame time, and full alpha is requested on the first update
            // after it reaches zero or below.
            if (delayRemaining > 0) {
                delayRemaining -= delta;
            } else {
                setTargetAlpha(1.0f);
                fadeDelayPending = false;
            }
        } else {
            final float alpha = getAlpha();
            // Fade-out lowers alpha by 0.001 per ms, so from 1 it takes about 1000 ms. The min
            // keeps alpha from dropping below zero.
            if (lifetimeRemaining < 0) {
                if (alpha > 0) {
                    setAlpha(alpha - Math.min(alpha, delta * 0.001f));
                } else {
                    // The listener is called without a null check, so setListener must have been
                    // called before the fade-out ends.
                    listener.onRemove();
                }
            } else {
                lifetimeRemaining -= delta;
            }

            // Moves run only after the show delay, at 30 units per second, for example 0.48 units
            // in a 16 ms update. Each step decreases y.
            if (pendingMoveY > 0) {
                float moveStep = Math.min(pendingMoveY, (float)delta / 1000f * 30f);
                setY(getY() - moveStep);
                pendingMoveY -= moveStep;
            }
        }
    }

    @Override
    public void init() {
        super.init();
        setLayoutId(R.layout.notification);
        // The message is bound as soon as the layout is inflated, before the first capture, so
        // setMessage must come before the first draw.
        setOnInflateListener(this::bindMessageView);
        // Alpha starts at zero, so nothing is visible before show() and its delay.
        setAlpha(0f);
        shown = false;
        fadeDelayPending = true;
    }

    private void bindMessageView(final View view) {
        final TextView textMessage = (TextView) findViewById(R.id.message);
        textMessage.setText(message);
    }

    public void setListener(RemoveListener listener) {
        this.listener = listener;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void show(final long delay) {
        shown = true;
        delayRemaining = delay;
        lifetimeRemaining = 5000;
    }

    public void moveUp(float value) {
        pendingMoveY += value;
    }

    interface RemoveListener {
        void onRemove();
    }
}
