/*
 * Writes quality change events as debug lines under the ChangeQuality tag.
 */
package report;

import com.alivc.player.VcPlayerLog;
import com.aliyun.clientinforeport.AlivcEventPublicParam;

/**
 * Changes of quality and their time, to the player's log.
 */
public final class ChangeQualityReporter {
    private ChangeQualityReporter() {
    }

    public static void reportStart(AlivcEventPublicParam param) {
        VcPlayerLog.d("ChangeQuality", "start " + param);
    }

    public static void reportResult(AlivcEventPublicParam param, String from, String to, long costMs) {
        // A change from SD to HD that took 350 ms logs "result", the param, then "SD -> HD in 350
        // ms".
        VcPlayerLog.d("ChangeQuality", "result " + param + " " + from + " -> " + to + " in " + costMs + " ms");
    }
}
