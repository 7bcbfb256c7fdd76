// Stand-in for ExoPlayer r1 AudioCapabilitiesReceiver: only its Listener interface is used.
package com.google.android.exoplayer.audio;

public final class AudioCapabilitiesReceiver {

    public interface Listener {
        void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities);
    }

    private AudioCapabilitiesReceiver() {
    }
}
