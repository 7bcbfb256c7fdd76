// Stand-in for ExoPlayer r1 (com.google.android.exoplayer.ExoPlayer): a player that decodes
// nothing. It keeps playWhenReady and the seek position, moves IDLE -> PREPARING -> READY on
// prepare and back to IDLE on stop or release, and tells its listeners about each change on the
// looper it was created on. Messages go straight to their target component.
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

public interface ExoPlayer {

    int STATE_IDLE = 1;
    int STATE_PREPARING = 2;
    int STATE_BUFFERING = 3;
    int STATE_READY = 4;
    int STATE_ENDED = 5;

    /** Returned by getDuration when the duration is not known. */
    long UNKNOWN_TIME = -1;

    interface Listener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayWhenReadyCommitted();

        void onPlayerError(ExoPlaybackException error);
    }

    /** Something that can receive messages through sendMessage, e.g. a TrackRenderer. */
    interface ExoPlayerComponent {
        void handleMessage(int messageType, Object message);
    }

    final class Factory {
        private Factory() {
        }

        public static ExoPlayer newInstance(int rendererCount) {
            return new StandInPlayer();
        }
    }

    Looper getPlaybackLooper();

    void addListener(Listener listener);

    void prepare(TrackRenderer... renderers);

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    int getPlaybackState();

    void seekTo(long positionMs);

    long getCurrentPosition();

    long getDuration();

    int getBufferedPercentage();

    void sendMessage(ExoPlayerComponent target, int messageType, Object message);

    void stop();

    void release();

    /** The player behind Factory.newInstance. */
    final class StandInPlayer implements ExoPlayer {
        private final Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        private final Handler handler = new Handler(looper);
        private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
        private volatile boolean playWhenReady;
        private volatile int playbackState = STATE_IDLE;
        private volatile long positionMs;

        @Override
        public Looper getPlaybackLooper() {
            return looper;
        }

        @Override
        public void addListener(Listener listener) {
            listeners.add(listener);
        }

        @Override
        public void prepare(TrackRenderer... renderers) {
            setState(STATE_PREPARING);
            setState(STATE_READY);
        }

        @Override
        public void setPlayWhenReady(boolean playWhenReady) {
            if (this.playWhenReady != playWhenReady) {
                this.playWhenReady = playWhenReady;
                notifyListeners(playWhenReady, playbackState);
            }
        }

        @Override
        public boolean getPlayWhenReady() {
            return playWhenReady;
        }

        @Override
        public int getPlaybackState() {
            return playbackState;
        }

        @Override
        public void seekTo(long positionMs) {
            this.positionMs = positionMs;
        }

        @Override
        public long getCurrentPosition() {
            return positionMs;
        }

        @Override
        public long getDuration() {
            return UNKNOWN_TIME;
        }

        @Override
        public int getBufferedPercentage() {
            return 0;
        }

        @Override
        public void sendMessage(ExoPlayerComponent target, int messageType, Object message) {
            target.handleMessage(messageType, message);
        }

        @Override
        public void stop() {
            setState(STATE_IDLE);
        }

        @Override
        public void release() {
            setState(STATE_IDLE);
            listeners.clear();
        }

        private void setState(int state) {
            if (playbackState != state) {
                playbackState = state;
                notifyListeners(playWhenReady, state);
            }
        }

        private void notifyListeners(final boolean playWhenReady, final int state) {
            for (final Listener listener : listeners) {
                handler.post(() -> listener.onPlayerStateChanged(playWhenReady, state));
            }
        }
    }
}
