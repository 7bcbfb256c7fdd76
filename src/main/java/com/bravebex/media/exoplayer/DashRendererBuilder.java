/*
 * Turns a DASH manifest URL into video and audio renderers and delivers them to the player wrapper
 * asynchronously. Each buildRenderers call creates a fresh inner builder that loads the manifest
 * once on the player's main looper. For a live manifest with a timing element, the inner builder
 * first resolves the server clock offset and then builds. Building checks the first period for
 * content protection, sets up a Widevine session when needed, and creates video and audio chunk
 * sources that share one bandwidth meter and one load control. Manifest and DRM failures go to
 * onRenderersError, and cancel() silences the callbacks the inner builder would still receive.
 */
package com.bravebex.media.exoplayer;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.android.exoplayer.DefaultLoadControl;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.chunk.ChunkSampleSource;
import com.google.android.exoplayer.chunk.FormatEvaluator;
import com.google.android.exoplayer.dash.DashChunkSource;
import com.google.android.exoplayer.dash.DefaultDashTrackSelector;
import com.google.android.exoplayer.dash.mpd.AdaptationSet;
import com.google.android.exoplayer.dash.mpd.MediaPresentationDescription;
import com.google.android.exoplayer.dash.mpd.MediaPresentationDescriptionParser;
import com.google.android.exoplayer.dash.mpd.Period;
import com.google.android.exoplayer.dash.mpd.UtcTimingElement;
import com.google.android.exoplayer.dash.mpd.UtcTimingElementResolver;
import com.google.android.exoplayer.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer.drm.MediaDrmCallback;
import com.google.android.exoplayer.drm.StreamingDrmSessionManager;
import com.google.android.exoplayer.drm.UnsupportedDrmException;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.google.android.exoplayer.upstream.UriDataSource;
import com.google.android.exoplayer.util.ManifestFetcher;
import com.google.android.exoplayer.util.Util;

import java.io.IOException;

public class DashRendererBuilder implements ExoPlayerWrapper.RendererBuilder {

  public final Context context;
  public final String userAgent;
  public final String url;
  public final MediaDrmCallback drmCallback;

  public AsyncRendererBuilder currentAsyncBuilder;

  public DashRendererBuilder(Context context, String userAgent, String url,
      MediaDrmCallback drmCallback) {
    this.context = context;
    this.userAgent = userAgent;
    this.url = url;
    this.drmCallback = drmCallback;
  }

  @Override
  public void buildRenderers(ExoPlayerWrapper player) {
    // Each call replaces the stored builder, and only the stored builder is the one cancel() will
    // later reach.
    currentAsyncBuilder = new AsyncRendererBuilder(context, userAgent, url, drmCallback, player);
    currentAsyncBuilder.init();
  }

  @Override
  public void cancel() {
    if (currentAsyncBuilder != null) {
      currentAsyncBuilder.cancel();
      currentAsyncBuilder = null;
    }
  }

  private static final class AsyncRendererBuilder
      implements ManifestFetcher.ManifestCallback<MediaPresentationDescription>,
      UtcTimingElementResolver.UtcTimingCallback {

    public final Context context;
    public final String userAgent;
    public final MediaDrmCallback drmCallback;
    public final ExoPlayerWrapper player;
    public final ManifestFetcher<MediaPresentationDescription> manifestFetcher;
    /**
     * Kept as a field because the timing resolver reuses it after the manifest arrives.
     */
    public final UriDataSource manifestDataSource;

    /**
     * Set only by cancel(). Each callback checks it first and returns, so a canceled builder never
     * reports renderers or errors to the player, although the load itself is not stopped here.
     */
    public boolean canceled;
    public MediaPresentationDescription manifest;
    /**
     * Stays 0 unless a live manifest's timing element resolves; both chunk sources receive this
     * value.
     */
    public long elapsedRealtimeOffset;

    public AsyncRendererBuilder(Context context, String userAgent, String url,
        MediaDrmCallback drmCallback, ExoPlayerWrapper player) {
      this.context = context;
      this.userAgent = userAgent;
      this.drmCallback = drmCallback;
      this.player = player;
      MediaPresentationDescriptionParser parser = new MediaPresentationDescriptionParser();
      // No bandwidth meter is passed, so manifest traffic does not feed the estimate that the
      // media data sources use.
      manifestDataSource = new DefaultUriDataSource(context, null, userAgent, true);
      manifestFetcher = new ManifestFetcher<>(url, manifestDataSource, parser);
    }

    public void init() {
      // Callbacks are delivered on the main handler's looper, so every callback below, and
      // buildRenderers, runs there.
      manifestFetcher.singleLoad(player.getMainHandler().getLooper(), this);
    }

    public void cancel() {
      canceled = true;
    }

    @Override
    public void onSingleManifest(MediaPresentationDescription manifest) {
      if (canceled) {
        return;
      }

      this.manifest = manifest;
      // Only a dynamic manifest that carries a timing element waits for clock resolution; a static
      // manifest, or a live one without the element, builds at once with a zero offset.
      if (manifest.dynamic && manifest.utcTiming != null) {
        UtcTimingElementResolver.resolveTimingElement(manifestDataSource, manifest.utcTiming,
            manifestFetcher.getManifestLoadCompleteTimestamp(), this);
      } else {
        buildRenderers();
      }
    }

    @Override
    public void onSingleManifestError(IOException e) {
      if (canceled) {
        return;
      }

      player.onRenderersError(e);
    }

    @Override
    public void onTimestampResolved(UtcTimingElement utcTiming, long elapsedRealtimeOffset) {
      if (canceled) {
        return;
      }

      this.elapsedRealtimeOffset = elapsedRealtimeOffset;
      buildRenderers();
    }

    @Override
    public void onTimestampError(UtcTimingElement utcTiming, IOException e) {
      if (canceled) {
        return;
      }

      Log.e("DashRendererBuilder",
          "Failed to resolve UtcTiming element [" + utcTiming + "]", e);
      // Continue using the device clock.
      buildRenderers();
    }

    public final void buildRenderers() {
      // Only the first period is inspected and used.
      Period period = manifest.getPeriod(0);
      Handler mainHandler = player.getMainHandler();
      DefaultLoadControl loadControl = new DefaultLoadControl(new DefaultAllocator(
          65536));
      DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter(player.getMainHandler(), player);

      // Check drm support if necessary.
      boolean filterHdFormats = false;
      StreamingDrmSessionManager<FrameworkMediaCrypto> drmSessionManager = null;
      for (int i = 0; i < period.adaptationSets.size(); i++) {
        AdaptationSet adaptationSet = period.adaptationSets.get(i);
        // Adaptation sets of unknown type are ignored, so a single protected set of known type is
        // enough to set the flag.
        boolean hasContentProtection = (adaptationSet.type != AdaptationSet.TYPE_UNKNOWN)
            && adaptationSet.hasContentProtection();
        filterHdFormats |= hasContentProtection;
      }
      if (filterHdFormats) {
        // The platform MediaDrm API needs SDK 18, so older devices get an unsupported-scheme error
        // and no renderers.
        if (Util.SDK_INT < 18) {
          player.onRenderersError(new UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME));
          return;
        }
        try {
          drmSessionManager = StreamingDrmSessionManager.newWidevineInstance(
                  player.getPlaybackLooper(), drmCallback, null, player.getMainHandler(), player);
          // The flag is reused here: from this point it means HD formats are filtered only when
          // the device is not at security level 1. For example, an "L3" property gives 3, so the
          // flag is true; "L1" gives 1, so it is false.
          filterHdFormats = getWidevineSecurityLevel(drmSessionManager) != 1;
        } catch (UnsupportedDrmException e) {
          player.onRenderersError(e);
          return;
        }
      }

      // Build the video renderer.
      DefaultUriDataSource videoDataSource = new DefaultUriDataSource(context, bandwidthMeter,
          userAgent, true);
      // Video adapts its format with an evaluator fed by the shared bandwidth meter, and reports
      // events under source id 0.
      DashChunkSource videoChunkSource = new DashChunkSource(manifestFetcher,
          DefaultDashTrackSelector.newVideoInstance(context, true, filterHdFormats),
          videoDataSource, new FormatEvaluator.AdaptiveEvaluator(bandwidthMeter), 30000L,
          elapsedRealtimeOffset, mainHandler, player, 0);
      ChunkSampleSource videoSampleSource = new ChunkSampleSource(videoChunkSource, loadControl,
          13107200, mainHandler, player, 0);
      TrackRenderer videoRenderer = new MediaCodecVideoTrackRenderer(context, videoSampleSource,
          MediaCodecSelector.DEFAULT, 1, 5000L, drmSessionManager, true,
          mainHandler, player, 50);

      // Build the audio renderer.
      DefaultUriDataSource audioDataSource = new DefaultUriDataSource(context, bandwidthMeter,
          userAgent, true);
      // Audio gets no format evaluator and reports events under source id 1; both chunk sources
      // share the manifest fetcher, so they see the same manifest.
      DashChunkSource audioChunkSource = new DashChunkSource(manifestFetcher,
          DefaultDashTrackSelector.newAudioInstance(), audioDataSource, null, 30000L,
          elapsedRealtimeOffset, mainHandler, player, 1);
      // Both sample sources register with the one load control, each with its own buffer
      // contribution.
      ChunkSampleSource audioSampleSource = new ChunkSampleSource(audioChunkSource, loadControl,
          3538944, mainHandler, player, 1);
      TrackRenderer audioRenderer = new MediaCodecAudioTrackRenderer(audioSampleSource,
          MediaCodecSelector.DEFAULT, drmSessionManager, true, mainHandler, player,
          AudioCapabilities.getCapabilities(context), 3);

      // Build the renderers.
      TrackRenderer[] renderers = new TrackRenderer[4];
      // Video sits at index 0 and audio at index 1; the other two slots stay null.
      renderers[0] = videoRenderer;
      renderers[1] = audioRenderer;

      // Invoke the callback.
      player.onRenderers(renderers, bandwidthMeter);
    }

    public static int getWidevineSecurityLevel(
        StreamingDrmSessionManager sessionManager) {
      String securityLevelProperty = sessionManager.getPropertyString("securityLevel");
      // Maps the Widevine "securityLevel" property: "L1" gives 1, "L3" gives 3, and any other
      // string gives -1, which the caller treats the same as L3.
      return securityLevelProperty.equals("L1") ? 1
          : securityLevelProperty.equals("L3") ? 3 : -1;
    }
  }
}
