package com.alivc.player;

/**
 * Stand-in for the native media player SDK (not served): whether a stream may be cached, by the
 * cache's limits: at most maxDurationS seconds long and maxSizeMB megabytes large.
 */
public class CacheRuleChecker {
    private final String cacheDir;
    private final int maxSizeMB;
    private final long maxDurationS;

    public CacheRuleChecker(String cacheDir, int maxSizeMB, long maxDurationS) {
        this.cacheDir = cacheDir;
        this.maxSizeMB = maxSizeMB;
        this.maxDurationS = maxDurationS;
    }

    /**
     * @param duration   the media's duration in seconds
     * @param streamSize the stream's size in bytes, null when unknown
     */
    public boolean canCache(long duration, Long streamSize) {
        return cacheDir != null && streamSize != null && duration <= maxDurationS
                && streamSize <= (long) maxSizeMB * 1024 * 1024;
    }
}
