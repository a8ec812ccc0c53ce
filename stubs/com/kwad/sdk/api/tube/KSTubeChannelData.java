package com.kwad.sdk.api.tube;

/**
 * Stand-in for the Kuaishou content SDK (not served): a tube channel.
 */
public class KSTubeChannelData {
    public String channelId;
    public String channelName;
}
