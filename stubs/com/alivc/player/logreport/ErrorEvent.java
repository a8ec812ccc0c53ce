package com.alivc.player.logreport;

import com.alivc.player.VcPlayerLog;
import com.aliyun.clientinforeport.AlivcEventPublicParam;

/**
 * Stand-in for the native media player SDK's error event report (not served): sent to its log.
 */
public class ErrorEvent {
    public static void sendEvent(ErrorEventArgs args, AlivcEventPublicParam param) {
        VcPlayerLog.e("ErrorEvent", "request " + (param == null ? null : param.getRequestId()) + " error "
                + args.error_code + " " + args.error_msg + " at " + args.videoTimeStampMs + " ms, server request "
                + args.servier_requestID);
    }

    public static class ErrorEventArgs {
        public int error_code;
        public String error_msg;
        public long videoTimeStampMs;
        public String servier_requestID;
    }
}
