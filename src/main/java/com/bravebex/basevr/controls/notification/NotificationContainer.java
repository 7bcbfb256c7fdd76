/*
 * Shows text messages as a stack of notification controls inside this frame layout. Messages wait
 * in pendingMessages, and onUpdate turns at most one per update into a new NotificationControl,
 * only while fewer than five are showing. Each new notification is placed one spacing further
 * along y than the last. When one reports its removal, every remaining one is asked to move by one
 * spacing to close the gap.
 */
package com.bravebex.basevr.controls.notification;

import android.view.animation.Interpolator;

import com.bravebex.basevr.controls.Entity;
import com.bravebex.basevr.controls.FrameLayout;
import com.bravebex.basevr.framework.ControlsBuilder;
import com.bravebex.basevr.framework.BravebexContext;
import com.bravebex.basevr.framework.ParentProvider;
import com.bravebex.basevr.framework.animation.Animation;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class NotificationContainer extends FrameLayout {
    public float spacing = 8;
    public List<NotificationControl> notifications = new LinkedList<>();
    public Queue<String> pendingMessages = new LinkedList<>();

    public NotificationContainer(final BravebexContext bravebexContext) {
        super(bravebexContext);
    }

    @Override
    public void init() {
        super.init();
        // Animations started by children are forwarded to the scene manager. Without a scene
        // manager, null is returned and nothing starts.
        setParent(new ParentProvider() {
            @Override
            public Animation startAnimation(Animation animation, Entity entity, String property, Interpolator interpolator) {
                if (NotificationContainer.this.getSceneManager() != null) {
                    NotificationContainer.this.getSceneManager().startAnimation(animation, entity, property, interpolator);
                    return animation;
                }
                return null;
            }
        });
    }

    @Override
    public void onUpdate(long delta) {
        super.onUpdate(delta);
        if (!pendingMessages.isEmpty() && notifications.size() < 5) {
            addNotification(pendingMessages.poll());
        }
    }

    public void fixRotate(float[] rotate) {
        // X is passed as given, while Y and Z are negated.
        parent.setPreRotateX(rotate[0]);
        parent.setPreRotateY(-rotate[1]);
        parent.setPreRotateZ(-rotate[2]);
    }

    public final void addNotification(final String message) {
        final float speed = 30f;
        // This is the time to travel one spacing at 30 units per second: 8 / 30 * 1000 ≈ 266.7 ms
        // with the default spacing. A tenth of it, 26 ms after the int cast, becomes the show
        // delay.
        final float animTime = spacing / speed * 1000f;
        final float x = getWidth() / 2f;
        // The slot index is the current count. For example, a height of 40 with two showing gives
        // y = -20 + 2 * 8 = -4.
        final float y = -getHeight() / 2 + notifications.size() * spacing;

        final NotificationControl notification = new NotificationControl(getBravebexContext());
        ControlsBuilder.setBaseProperties(notification, x, y, 0, 0.5f, 0.5f, getWidth() * 0.9f, spacing * 0.9f);
        // The fixed size equals the control size, so the view is captured at that size times
        // pixelScale.
        notification.setFixedSize(getWidth() * 0.9f, spacing * 0.9f);
        notification.setMessage(message);
        notification.setListener(() -> removeNotification(notification));

        addControl(notification);

        notification.show((int) (animTime * 0.1f));
        // The new control is queued to move 0.9 of a spacing, at the same 30 units per second that
        // NotificationControl applies.
        notification.moveUp(spacing * 0.9f);

        notifications.add(notification);
    }

    private void removeNotification(final NotificationControl notification) {
        removeControl(notification);
        notifications.remove(notification);
        for (final NotificationControl control : notifications) {
            control.moveUp(spacing);
        }
    }

}
