/*
 * Public mutable fields for the tube call. Any field left unset keeps the Java default: null, 0 or
 * false.
 */
package model;

/**
 * The JS args of tobid.ksTube: the placement and the tube page's settings.
 */
public class KsTubeParams {
    public String adId;
    public int freeEpisodeCount;
    public int unlockEpisodeCount;
    public boolean showTitleBar;
    public String userId;
    public String userName;
    public boolean disableUnLockTipDialog;
    public boolean disableAutoOpenPlayPage;
    public boolean disableShowTubePanelEntry;
    public boolean hideDetailBottomTitle;
    public boolean hideDetailBottomDesc;
    public boolean hideDetailPlaySeekbar;
    public boolean hideDetailTitleBar;
}
