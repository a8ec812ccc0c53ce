/*
 * Logs a replay's outcome as one debug line under the Replay tag, with the event param and the
 * success flag.
 */
package report;

import com.alivc.player.VcPlayerLog;
import com.aliyun.clientinforeport.AlivcEventPublicParam;

/**
 * Whether a replay started, to the player's log.
 */
public final class ReplayReporter {
    private ReplayReporter() {
    }

    public static void reportResult(AlivcEventPublicParam param, boolean success) {
        VcPlayerLog.d("Replay", "result " + param + " success " + success);
    }
}
