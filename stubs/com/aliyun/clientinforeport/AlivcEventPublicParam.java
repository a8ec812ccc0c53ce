package com.aliyun.clientinforeport;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for the player's event reporting (not served): the common params of its events.
 */
public class AlivcEventPublicParam {
    public enum VideoType {
        vod, live
    }

    private String requestId = UUID.randomUUID().toString();
    private String module;
    private String subModule;
    private String product;
    private String logStore;
    private String appVersion;
    private String businessId;
    private VideoType videoType;

    public AlivcEventPublicParam(Context context) {
    }

    public String getRequestId() {
        return requestId;
    }

    public void refreshRequestId() {
        requestId = UUID.randomUUID().toString();
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setSubModule(String subModule) {
        this.subModule = subModule;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setLogStore(String logStore) {
        this.logStore = logStore;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setVideoType(VideoType videoType) {
        this.videoType = videoType;
    }

    @Override
    public String toString() {
        return product + "/" + module + "/" + subModule + " " + appVersion + " " + videoType + " request " + requestId
                + (businessId == null ? "" : " business " + businessId) + " -> " + logStore;
    }
}
