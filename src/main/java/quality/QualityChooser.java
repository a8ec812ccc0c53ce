/*
 * Base class for quality choosers: each subclass is given the play info list and a label, and must
 * map quality names to PlayInfo entries, player definitions and weights. It also tracks which
 * quality was last selected.
 */
package quality;

import com.alivc.player.MediaPlayer;

import playinfo.PlayInfo;
import playinfo.PlayInfoList;

/**
 * quality chooser base class
 */
public abstract class QualityChooser {
    public enum ChooserType {
        Mts, Saas
    }

    /**
     * Sets which entries matchPlayInfo may return: only unencrypted, only encrypted, or either.
     */
    public enum EncryptionMode {
        NormalOnly, EncryptionOnly, EncryptionNormal;
    }

    protected String label;
    /**
     * Set before the subclass constructor body runs, so subclasses can build their maps from it
     * during construction.
     */
    protected PlayInfoList playInfoList;

    public QualityChooser(PlayInfoList infoList, String label) {
        this.playInfoList = infoList;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public abstract MediaPlayer.Definition getDefinition(String qualityName);
    public abstract double getWeight(String qualityName, boolean force);

    public abstract String getSelectedQuality();
    public abstract PlayInfo matchPlayInfo(String inputQualityStr, boolean force, EncryptionMode mode);
    public abstract String nameOf(PlayInfo playInfo);

}
