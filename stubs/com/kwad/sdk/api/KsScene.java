package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou content SDK (not served): where content is placed.
 */
public class KsScene {
    final String posId;

    private KsScene(String posId) {
        this.posId = posId;
    }

    public static class Builder {
        private final String posId;

        public Builder(String posId) {
            this.posId = posId;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}
