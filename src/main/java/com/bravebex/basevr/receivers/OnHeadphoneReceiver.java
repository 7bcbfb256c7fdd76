package com.bravebex.basevr.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.bravebex.basevr.events.MagnetEvent;

import de.greenrobot.event.EventBus;

/**
 * Receives the headset media button (registered by SceneActivity): releasing it counts as the
 * same click as the Cardboard magnet, so it posts a MagnetEvent.
 */
public class OnHeadphoneReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            return;
        }
        final KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
            EventBus.getDefault().post(new MagnetEvent());
        }
    }
}
