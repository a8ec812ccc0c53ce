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
 * background executor (a), its event report (b: logged and kept in memory) and its tracing switch (c).
 */
public class d_2 {
    /**
     * Whether the SDK traces its init; on unless a test turns it off.
     */
    public static volatile boolean tracing = true;
    /**
     * Every event reported, in order.
     */
    public static final List<Report> reports = new CopyOnWriteArrayList<>();
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void a(Runnable runnable) {
        executor.execute(runnable);
    }

    public static void b(Context context, String event, Map<String, String> params) {
        Log.i("advlib", event + " " + params);
        reports.add(new Report(event, params));
    }

    public static boolean c() {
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
