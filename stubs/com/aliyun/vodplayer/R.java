package com.aliyun.vodplayer;

/**
 * Stand-in for the player view SDK's resource ids (not served; aapt cannot make its field names):
 * the speed choices of the more panel, which are the app's own ids.
 */
public final class R {
    public static final class id {
        public static final int ˏˏ = com.lt.plugin.R.id.speed_one;
        public static final int ˑˑ = com.lt.plugin.R.id.speed_one_quartern;
        public static final int ˎˎ = com.lt.plugin.R.id.speed_one_half;
        public static final int ᵔᵔ = com.lt.plugin.R.id.speed_twice;
    }
}
