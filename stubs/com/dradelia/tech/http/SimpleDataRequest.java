// Stand-in for the host app's HTTP layer: a GET of path with params from the API server, whose
// reply {"code", "message", "data"} reaches onRequestCompleted on the main thread with data parsed
// into the subclass's type argument. A connection or parse failure arrives as code -1.
package com.dradelia.tech.http;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class SimpleDataRequest<T> {
    /**
     * The setting that holds the API server's base address.
     */
    public static final String BASE_URL_PROPERTY = "forecast.api.base";

    private static final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    private static final ExecutorService sender = Executors.newCachedThreadPool();
    private static final AtomicInteger inFlight = new AtomicInteger();

    protected String path;
    protected final Map<String, String> params = new HashMap<>();

    /**
     * How many requests have not reported back yet; a host waits on it for the replies.
     */
    public static int inFlight() {
        return inFlight.get();
    }

    public abstract void onRequestCompleted(int resultCode, String message, Object resultData);

    public void send() {
        Uri.Builder url = Uri.parse(System.getProperty(BASE_URL_PROPERTY, "http://127.0.0.1:8080/"))
                .buildUpon().appendEncodedPath(path);
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getValue() != null)
                url.appendQueryParameter(param.getKey(), param.getValue());
        }
        Handler main = new Handler(Looper.getMainLooper());
        inFlight.incrementAndGet();
        sender.execute(() -> {
            int code = -1;
            String message;
            Object data = null;
            try (InputStream in = new URL(url.build().toString()).openStream()) {
                JsonNode reply = mapper.readTree(in);
                JsonNode body = reply.path("data");
                if (!body.isMissingNode() && !body.isNull()) {
                    data = mapper.readValue(mapper.treeAsTokens(body), mapper.getTypeFactory().constructType(
                            ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]));
                }
                code = reply.path("code").getIntValue();
                message = reply.path("message").getTextValue();
            } catch (Exception e) {
                message = "网络请求失败：" + e;
            }
            int resultCode = code;
            String resultMessage = message;
            Object resultData = data;
            main.post(() -> {
                inFlight.decrementAndGet();
                onRequestCompleted(resultCode, resultMessage, resultData);
            });
        });
    }
}
