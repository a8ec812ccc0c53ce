/*
 * A LocalFlow for live sources that can stamp its single stream with the current time in unix
 * seconds.
 */
package live;

import android.content.Context;

import api.PlaySource;

import local.LocalFlow;

/**
 * A live stream: one stream, and the time at which playing joined it.
 */
public class LiveFlow extends LocalFlow {
    public LiveFlow(Context context, PlaySource source) {
        super(context, source);
    }

    /**
     * Marks the stream with the time (unix seconds) at which it is joined.
     */
    public void prepareLiveTime() {
        // load must have run first; a clock reading of 12345678 ms stores "12345".
        streams.getPlayInfos().get(0).setNow(String.valueOf(System.currentTimeMillis() / 1000));
    }
}
