/*
 * One process-wide map of extra params; getParams hands out the map itself, so every caller reads
 * and writes the same entries.
 */
package extras;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The extra params that go with the SDK's init report.
 */
public final class InitExtras {
    /**
     * A ConcurrentHashMap, so entries can be put from any thread, though it throws on a null key
     * or value.
     */
    private static final Map<String, String> params = new ConcurrentHashMap<>();

    private InitExtras() {
    }

    public static Map<String, String> getParams() {
        return params;
    }
}
