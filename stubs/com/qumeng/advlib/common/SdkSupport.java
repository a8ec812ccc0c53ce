package com.qumeng.advlib.common;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the ad SDK's internals that sdkinit.InitTracer calls (the SDK is not served): its
 * background executor, its event report (logged and kept in memory) and its tracing switch.
 */
public class SdkSupport {
    /**
     * Whether the SDK traces its init; on unless a test turns it off.
     */
    public static volatile boolean tracing = true;
    /**
     * Every event reported, in order.
     */
    public static final List<Report> reports = new CopyOnWriteArrayList<>();
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * Nothing is sent: the event is only logged and appended to reports, which grows for the
     * process's life, and the context is ignored.
     */
    public static void reportEvent(Context context, String event, Map<String, String> params) {
        Log.i("advlib", event + " " + params);
        reports.add(new Report(event, params));
    }

    public static boolean isTracing() {
        return tracing;
    }

    public static final class Report {
        public final String event;
        public final Map<String, String> params;

        Report(String event, Map<String, String> params) {
            this.event = event;
            this.params = params;
        }
    }
}
