/*
 * Times named phases of SDK initialization and reports all durations as one event. start stamps
 * the current time under a name, end stores the elapsed milliseconds for that name, setSyncInit
 * records the init mode and starts the "sdkInit" phase, and init ends that phase and hands the
 * report to SdkSupport.execute. The public timing methods start, end and init do nothing while
 * SdkSupport.isTracing() is false; setSyncInit still stores the mode but starts no phase. One
 * shared instance is reached through getInstance.
 */
package sdkinit;

import android.content.Context;

import com.qumeng.advlib.common.SdkSupport;

import java.util.HashMap;
import java.util.Map;

import extras.InitExtras;

/**
 * SDK初始化过程中, 分阶段耗时统计器
 */
public class InitTracer {

    public static InitTracer getInstance() {
        // The holder class creates the instance the first time this is called.
        return InstanceHolder.instance;
    }

    /**
     * Created lazily; calling start again with a name replaces its earlier entry.
     */
    private Map<String, TimingEntry> entries;

    private boolean syncInit = true;

    private void report(Context context) {
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, TimingEntry> entry : getEntries().entrySet()) {
            // An entry whose end was never called reports 0; "sdkInit" after 120 ms becomes
            // "opt_ct_sdkInit" = "120".
            params.put("opt_ct_" + entry.getKey(), String.valueOf(entry.getValue().duration));
        }

        params.put("opt_isSyncInit", syncInit ? "1" : "0");

        // Extras are added last, so they overwrite any timing key of the same name.
        addExtraParams(params);
        SdkSupport.reportEvent(context, "SDK_INIT_TRACE", params);
    }

    private void addExtraParams(Map<String, String> params) {
        // Any throwable from the extras is swallowed so the event is still reported without them.
        try {
            Map<String, String> extraParams = InitExtras.getParams();
            if (extraParams != null) {
                params.putAll(extraParams);
            }
        } catch (Throwable ignore) {
        }
    }

    private Map<String, TimingEntry> getEntries() {

        if (entries == null) {
            entries = new HashMap<>();
        }

        return entries;
    }

    /**
     * 上报初始化统计信息
     * @param context context
     */
    private void reportAsync(final Context context) {

        if (!isEnabled()) {
            return;
        }

        // The report runs through SdkSupport.execute; its exceptions are printed and not passed to
        // the caller.
        SdkSupport.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    report(context);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private boolean isEnabled() {
        return SdkSupport.isTracing();
    }

    /**
     * 记录某个耗时任务的开始时间
     * @param name entry名字
     */
    public void start(String name) {
        if (!isEnabled()) {
            return;
        }

        getEntries().put(name, new TimingEntry());
    }

    /**
     * 设置当前sdk是否为同步初始化过程
     * @param isTrue 同步初始化:true; 异步:false
     */
    public void setSyncInit(boolean isTrue) {
        // The mode is stored even when tracing is off, before the enabled check.
        this.syncInit = isTrue;
        if (!isEnabled()) {
            return;
        }
        start("sdkInit"); // 从这里才开始统计sdk初始化时间
    }


    /**
     * 记录任务耗时(如果这个任务在之前被调用过start的话)
     * @param name entry名字
     */
    public void end(String name) {

        if (!isEnabled()) {
            return;
        }

        // Returns early so that no map is created when nothing was started.
        if (entries == null || entries.isEmpty()) {
            return;
        }

        TimingEntry entry = getEntries().get(name);
        if (entry == null) {
            return;
        }

        // Calling end again overwrites the duration with the time elapsed since start.
        entry.duration = System.currentTimeMillis() - entry.startTime;
    }

    /**
     * 结束sdk初始化计时, 开始上报初始化耗时统计
     * @param context context
     */
    public void init(Context context) {
        if (!isEnabled()) {
            return;
        }

        if (context == null) {
            return;
        }

        // Ended before reporting so the total is included; if setSyncInit was never called there
        // is no "sdkInit" entry and end returns without recording.
        end("sdkInit");
        reportAsync(context);
    }

    private static class TimingEntry {
        /**
         * Stamped at construction, so a new entry from start records the moment start was called.
         */
        private long startTime = System.currentTimeMillis();
        private long duration;

        public TimingEntry() {

        }
    }

    private static final class InstanceHolder {
        private static final InitTracer instance = new InitTracer();
    }
}
