package bridge;

import com.lt.plugin.ActivityBase;

/**
 * A plugin that may show a splash ad when the app starts.
 */
public interface SplashAdProvider {
    /**
     * @return true when a splash is shown
     */
    boolean showSplash(ActivityBase launcher);
}
