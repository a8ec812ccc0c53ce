/*
 * Writes a play's start and its load result as debug lines under the PlayStat tag.
 */
package report;

import com.alivc.player.VcPlayerLog;
import com.aliyun.clientinforeport.AlivcEventPublicParam;

/**
 * The start of a play and whether its source loaded, to the player's log.
 */
public final class PlayStatReporter {
    private PlayStatReporter() {
    }

    public static void reportStart(AlivcEventPublicParam param, String playerType, boolean isLive) {
        // " live" is appended only for a live play; otherwise the line ends with the player type.
        VcPlayerLog.d("PlayStat", "start " + param + " player " + playerType + (isLive ? " live" : ""));
    }

    public static void reportResult(AlivcEventPublicParam param, boolean success) {
        VcPlayerLog.d("PlayStat", "result " + param + " success " + success);
    }
}
