/*
 * Buffers analytics events in memory and sends them in batches. track builds each event as a map
 * of name, merged parameters and timestamp and appends it to the queue; flush moves the whole
 * queue into one asynchronous POST. The queue and common parameters are guarded by the tracker's
 * lock, so tracking and the hand-over in flush can happen from any thread. Nothing is sent until
 * flush is called, and a failed or unsuccessful send puts its batch back at the head of the queue.
 */
package no.dravanor.loyaltyapp.components.dmp.tracker;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.data.remote.settings.Settings;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Queues analytics events and sends them to the back end's analytics endpoint on flush.
 * Parameters set with setParams go with every later event until clearParams.
 */
public final class AnalyticsTracker {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final Settings settings;
    private final OkHttpClient client;
    private final Gson gson = new Gson();
    private final Map<String, Object> commonParams = new LinkedHashMap<>();
    private final List<Map<String, Object>> queue = new ArrayList<>();

    public AnalyticsTracker(Settings settings, OkHttpClient client) {
        this.settings = settings;
        this.client = client;
    }

    public void trackEvent(String name) {
        track(name, new EventParams());
    }

    public synchronized void track(String name, EventParams params) {
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("name", name);
        // Common parameters are copied first and the event's own are put over them, so for a
        // shared key the event wins; for example, common screen=home with event screen=cart sends
        // screen=cart.
        Map<String, Object> all = new LinkedHashMap<>(commonParams);
        all.putAll(params.asMap());
        event.put("params", all);
        // The time is taken when the event is tracked, not when it is sent, so a retried batch
        // keeps its original times.
        event.put("timestamp", System.currentTimeMillis());
        queue.add(event);
    }

    /**
     * Tracks the event, then runs onTracked.
     */
    public void track(String name, EventParams params, Runnable onTracked) {
        // onTracked runs on the calling thread right after queuing; it does not wait for the event
        // to be sent.
        track(name, params);
        onTracked.run();
    }

    public synchronized void setParams(EventParams params) {
        // putAll merges, so earlier keys keep applying to later events until overwritten or
        // cleared.
        commonParams.putAll(params.asMap());
    }

    public synchronized void clearParams() {
        commonParams.clear();
    }

    /**
     * Sends the queued events in one request; events that fail to send are queued again.
     */
    public void flush() {
        final List<Map<String, Object>> batch;
        // The queue is copied and cleared under the lock, so events tracked during the request go
        // into the next batch and are not sent twice.
        synchronized (this) {
            if (queue.isEmpty()) {
                return;
            }
            batch = new ArrayList<>(queue);
            queue.clear();
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("events", batch);
        Request request = new Request.Builder()
                .url(settings.getApiBaseUrl() + "analytics/events")
                .header("X-Api-Key", settings.getApiKey())
                .post(RequestBody.create(JSON, gson.toJson(body)))
                .build();
        // OkHttp runs these callbacks on its own threads, which is why requeue takes the lock.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                requeue(batch);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    requeue(batch);
                }
                response.close();
            }
        });
    }

    private synchronized void requeue(List<Map<String, Object>> batch) {
        // Inserting at index 0 keeps the failed events ahead of those queued since, so the next
        // flush sends everything in tracking order.
        queue.addAll(0, batch);
    }
}
