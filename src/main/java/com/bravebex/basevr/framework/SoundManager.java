/*
 * Keeps a list of asset file names and loads them into a SoundPool. The index from addSound
 * matches the slot in soundIds once initSounds has run. Three defaults are added at construction,
 * and files added after initSounds load only on the next call. dismiss unloads everything and
 * empties the list, defaults included.
 */
package com.bravebex.basevr.framework;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import java.io.IOException;
import java.util.ArrayList;

public class SoundManager {
    public SoundPool soundPool = null;
    public int[] soundIds = null;
    public ArrayList<String> soundFiles = new ArrayList<String>();

    public SoundManager() {
        addSound("click.mp3");
        addSound("click2.mp3");
        addSound("camera_click.ogg");
    }

    public int addSound(String file) {
        boolean result = soundFiles.add(file);
        // ArrayList.add returns true, so this is the new index: the constructor's calls give 0, 1,
        // 2.
        return result ? soundFiles.size() - 1 : -1;
    }

    public void initSounds(Context context) {
        // Releasing the old pool lets initSounds be called again.
        if (soundPool != null)
            soundPool.release();
        if (Build.VERSION.SDK_INT >= 21) {
            soundPool = createSoundPool();
        } else {
            soundPool = createLegacySoundPool();
        }

        // A file that fails to open leaves its slot at 0.
        soundIds = new int[soundFiles.size()];
        AssetManager assets = context.getAssets();
        for(int i = 0; i < soundFiles.size(); i++) {
            try {
                AssetFileDescriptor afd = assets.openFd(soundFiles.get(i));
                soundIds[i] = soundPool.load(afd, 0);
                afd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressWarnings("deprecation")
    public final SoundPool createLegacySoundPool() {
        // Up to 5 streams, played on the notification stream.
        return new SoundPool(5, AudioManager.STREAM_NOTIFICATION, 0);
    }

    @TargetApi(21)
    public final SoundPool createSoundPool() {
        SoundPool.Builder spb = new SoundPool.Builder();
        spb.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build());
        return spb.build();
    }

    public void pauseAllSounds() {
        try {
            if (soundPool != null)
                soundPool.autoPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resumeSounds() {
        try {
            if (soundPool != null)
                soundPool.autoResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * soundIds and soundPool are set together in initSounds, so a non-null soundIds means the pool
     * exists.
     */
    public void dismiss() {
        if (soundIds != null)
            for (int soundId : soundIds)
                if (soundId >= 0)
                    soundPool.unload(soundId);
        soundIds = null;
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        soundFiles.clear();
    }
}
