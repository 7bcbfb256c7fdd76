/*
 * Sends DRM provisioning and key requests as HTTP POSTs and returns the raw response bytes. Key
 * requests go to the URL the DRM supplies. When it supplies none, they go to a test-proxy URL
 * built from the content id and provider. Provisioning requests go to their default URL, with the
 * request data in the query string.
 */
package com.bravebex.media.exoplayer;

import android.media.MediaDrm;
import android.text.TextUtils;

import com.google.android.exoplayer.drm.MediaDrmCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * Gets Widevine licenses from Google's Widevine test proxy for the given content id and provider.
 */
public class WidevineTestMediaDrmCallback implements MediaDrmCallback {
    public static final String WIDEVINE_GTS_DEFAULT_BASE_URI = "https://proxy.uat.widevine.com/proxy";

    public final String defaultUri;

    public WidevineTestMediaDrmCallback(String contentId, String provider) {
        // Both values are appended as given. For contentId "abc" and provider "p", the result is
        // the base URI followed by "?video_id=abc&provider=p".
        String params = "?video_id=" + contentId + "&provider=" + provider;
        defaultUri = WIDEVINE_GTS_DEFAULT_BASE_URI + params;
    }

    public byte[] executeProvisionRequest(UUID uuid, MediaDrm.ProvisionRequest request) throws Exception {
        // The request data is read as UTF-8 text and sent as a query parameter, so this POST
        // carries no body.
        String url = request.getDefaultUrl() + "&signedRequest=" + new String(request.getData(), "UTF-8");
        return executePost(url, null);
    }

    public byte[] executeKeyRequest(UUID uuid, MediaDrm.KeyRequest request) throws Exception {
        String url = request.getDefaultUrl();
        // Null and empty URLs both fall back to defaultUri.
        if (TextUtils.isEmpty(url)) {
            url = defaultUri;
        }
        return executePost(url, request.getData());
    }

    private static byte[] executePost(String url, byte[] data) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(data != null);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            if (data != null) {
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(data);
                }
            }
            // An HTTP error status makes getInputStream throw, so the exception reaches the
            // caller; the finally block still disconnects.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream result = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    result.write(buffer, 0, n);
                }
                return result.toByteArray();
            }
        } finally {
            connection.disconnect();
        }
    }
}
