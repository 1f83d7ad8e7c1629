// Stand-in for the base SDK's HttpHelper: a form-encoded POST on a background thread. The system
// property ocr.server (for example http://127.0.0.1:8765), when set, replaces the url's scheme and
// host and keeps its path, so requests reach the server stand-in on this machine.
package com.youdao.sdk.common.network;

import com.youdao.sdk.app.HttpErrorCode;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class HttpHelper {

    public interface HttpJsonListener {
        void onResult(String json);

        void onError(HttpErrorCode error);
    }

    /** Returns at once; the listener is called on the request's own thread. */
    public static void postRequest(final String url, final Map<String, String> params,
                                   final HttpJsonListener listener, final int timeoutMs) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json;
                try {
                    json = post(url, params, timeoutMs);
                } catch (IOException e) {
                    listener.onError(HttpErrorCode.HTTP_REQUEST_ERROR);
                    return;
                }
                if (json == null) {
                    listener.onError(HttpErrorCode.HTTP_STATUS_ERROR);
                } else {
                    listener.onResult(json);
                }
            }
        }).start();
    }

    /** The body of a 200 answer, or null for any other status. */
    private static String post(String url, Map<String, String> params, int timeoutMs) throws IOException {
        URL target = new URL(url);
        String server = System.getProperty("ocr.server");
        if (server != null && !server.isEmpty()) {
            target = new URL(server + target.getPath());
        }
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> en : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(en.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(en.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) target.openConnection();
        try {
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
