package com.kwad.sdk.api;

import com.kwad.sdk.api.tube.KSTubeParam;

/**
 * Stand-in for the Kuaishou content SDK (not served): its tube page is a plain empty page.
 */
public class KsAdSDK {
    private static final LoadManager loadManager = new LoadManager();

    public static LoadManager getLoadManager() {
        return loadManager;
    }

    public static class LoadManager {
        public KsTubePage loadTubePage(KsScene scene, KSTubeParam param) {
            return new KsTubePage(scene, param);
        }
    }
}
