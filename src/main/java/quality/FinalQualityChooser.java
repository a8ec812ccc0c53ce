/*
 * Picks one PlayInfo per standard quality name (SQ, HQ, FD, LD, SD, HD, 2K, 4K, OD) from the
 * player's play info list and resolves requested qualities against that set. The constructor
 * builds finalPlayInfoMap once, so every later lookup reads that fixed map. matchPlayInfo is the
 * central entry point: unless forced, it first snaps the request to the nearest supported quality,
 * records it as the selected quality, then filters the entry by encryption mode. getWeight goes
 * through matchPlayInfo and so also updates the selected quality.
 */
package quality;

import android.text.TextUtils;

import com.alivc.player.MediaPlayer;
import com.alivc.player.VcPlayerLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import core.TagSource;
import playinfo.PlayInfo;
import playinfo.PlayInfoList;

/**
 * 合并多种格式后的清晰度数组，其中同一清晰度只有唯一的一条下载路径
 */
public class FinalQualityChooser extends QualityChooser {
    private static final String logTag = TagSource.class.getSimpleName();

    /**
     * Search order for the nearest quality: the exact value first, then distance 1, 2, and so on,
     * with the lower neighbour tried before the higher one at each distance.
     */
    private static final int[] offsets = new int[]{0, -1, 1, -2, 2, -3, 3, -4, 4, -5, 5, -6, 6, -7, 7, -8, 8, -9, 9};

    /**
     * Indexed by the values from qualityToValue, so qualityNames[qualityToValue(q)] gives back q
     * for each of the nine known names.
     */
    private static final String[] qualityNames = new String[]{"SQ", "HQ", "FD",
            "LD", "SD", "HD", "2K", "4K", "OD"};

    /**
     * Only changed by matchPlayInfo, once a non-empty quality has been resolved; it stays "OD"
     * until then.
     */
    private String currentQuality = "OD";    // 缺省为原画
    /**
     * Holds one entry per quality name; an encrypted entry replaces an unencrypted one with the
     * same name.
     */
    private Map<String, PlayInfo> finalPlayInfoMap = new HashMap<>();

    public FinalQualityChooser(PlayInfoList infoList, String label) {
        super(infoList, label);
        fillFinalPlayInfoMap();
    }

    /**
     * True only when newFormat ranks strictly above oldFormat in the order m3u8 > mp4 > flv > mp3.
     * Unknown formats rank below all four, and equal formats return false, so the first entry seen
     * is kept. For example, old "flv" and new "mp4" returns true, while old "mp4" and new "mp4"
     * returns false.
     */
    private boolean isBetterFormat(String oldFormat, String newFormat) {
        if (oldFormat.equalsIgnoreCase("m3u8")) {
            return false;
        }
        if (newFormat.equalsIgnoreCase("m3u8")) {
            return true;
        }

        if (oldFormat.equalsIgnoreCase("mp4")) {
            return false;
        }
        if (newFormat.equalsIgnoreCase("mp4")) {
            return true;
        }

        if (oldFormat.equalsIgnoreCase("flv")) {
            return false;
        }
        if (newFormat.equalsIgnoreCase("flv")) {
            return true;
        }

        if (oldFormat.equalsIgnoreCase("mp3")) {
            return false;
        }
        if (newFormat.equalsIgnoreCase("mp3")) {
            return true;
        }

        return false;
    }

    /**
     * 遍历PlayInfo，将文件格式按照m3u8 > mp4 > flv > mp3排序，放进 Map
     */
    private void fillFinalPlayInfoMap() {
        if (playInfoList == null) {
            VcPlayerLog.w(logTag, "fillFinalPlayInfoMap mPlayInfoList == null");
            return;
        }
        List<PlayInfo> playInfos = playInfoList.getPlayInfos();
        if (playInfos == null) {
            VcPlayerLog.w(logTag, "fillFinalPlayInfoMap playInfos == null");
            return;
        }

        // 分为加密和非加密两组
        List<PlayInfo> p265List = new ArrayList<>();
        List<PlayInfo> p266List = new ArrayList<>();
        // Each entry goes into exactly one of the two lists, because the second test is the
        // negation of the first.
        for (PlayInfo playInfo : playInfos) {
            if (playInfo.isEncrypted()) {
                p266List.add(playInfo);
            } else if (!playInfo.isEncrypted()) {
                p265List.add(playInfo);
            }
        }


        // 遍历加密的列表
        Map<String, PlayInfo> map266 = new HashMap<>();
        // Keeps one entry per name, replacing it only when a later entry has a strictly better
        // format. The same pass is repeated for the unencrypted group. Because map266 is merged
        // after map265, putAll overwrites any shared name with the encrypted entry.
        for (PlayInfo currPlayInfo : p266List) {
            String name = currPlayInfo.getName();
            PlayInfo playInfo = map266.get(name);
            if (playInfo == null) {
                map266.put(name, currPlayInfo);
                continue;
            } else {
                if (isBetterFormat(playInfo.getFormat(), currPlayInfo.getFormat())) {
                    map266.put(name, currPlayInfo);
                }
            }
        }

        // 遍历非加密的列表
        Map<String, PlayInfo> map265 = new HashMap<>();
        for (PlayInfo currPlayInfo : p265List) {
            String name = currPlayInfo.getName();
            PlayInfo playInfo = map265.get(name);
            if (playInfo == null) {
                map265.put(name, currPlayInfo);
                continue;
            } else {
                if (isBetterFormat(playInfo.getFormat(), currPlayInfo.getFormat())) {
                    map265.put(name, currPlayInfo);
                }
            }
        }

        // 最终的列表
        finalPlayInfoMap.putAll(map265);
        finalPlayInfoMap.putAll(map266); // 必须保证优先取到266加密的视频
    }

    // 返回支持的清晰度中最相近的一个
    private String getMostNearQuality(String srcQuality) {
        // Unknown names give -1. The offset search can still land on a valid value, for example -1
        // + 1 = 0, which is SQ.
        int targetQualityValue = qualityToValue(srcQuality);
        List<Integer> supportedQualities = getSupportedQualityValues();
        // Example: a request for "HD" (5) with only {3, 8} supported tries 5, then 4, then 6, then
        // 3 and returns "LD". Offsets up to ±9 cover every pair of values from 0 to 8.
        for (int offset : offsets) {
            int otherTarget = offset + targetQualityValue;
            if (supportedQualities.contains(otherTarget)) {
                return qualityNames[otherTarget];
            }
        }

        // This is reached only when no supported value is within reach, for example when the map
        // has no known names. A known request is then returned unchanged, and an unknown one gives
        // null.
        if (targetQualityValue < 0) {
            VcPlayerLog.e(logTag, "getMostNear reutnr NULL@@@ ,  targert = " + srcQuality);
            return null;
        }
        return qualityNames[targetQualityValue];
    }

    /**
     * Converts the map's keys to distinct numeric values and skips names outside the nine known
     * ones.
     */
    private List<Integer> getSupportedQualityValues() {
        List<Integer> result = new ArrayList<>();
        VcPlayerLog.e(logTag, "getSupportQualities  = " + finalPlayInfoMap.keySet());

        for (String qualityStr : finalPlayInfoMap.keySet()) {
            int qualityValue = qualityToValue(qualityStr);
            if (qualityValue == -1) {
                VcPlayerLog.e(logTag, "!!!! server unkown quality value = " + qualityStr);
                continue;
            }

            if (!result.contains(qualityValue)) {
                result.add(qualityValue);
            }
        }
        return result;
    }

    /**
     * Gives SQ through OD the values 0 to 8 in the same order as qualityNames, and -1 for anything
     * else.
     */
    private int qualityToValue(String qualityStr) {
        if ("HQ".equals(qualityStr)) {
            return 1;
        } else if ("SQ".equals(qualityStr)) {
            return 0;
        } else if ("FD".equals(qualityStr)) {
            return 2;
        } else if ("LD".equals(qualityStr)) {
            return 3;
        } else if ("SD".equals(qualityStr)) {
            return 4;
        } else if ("HD".equals(qualityStr)) {
            return 5;
        } else if ("2K".equals(qualityStr)) {
            return 6;
        } else if ("4K".equals(qualityStr)) {
            return 7;
        } else if ("OD".equals(qualityStr)) {
            return 8;
        } else {
            return -1;
        }
    }

    /**
     * SQ, HQ and FD all map to ud. Names outside the known set map to custom.
     */
    @Override
    public MediaPlayer.Definition getDefinition(String qualityStr) {
        if ("HQ".equals(qualityStr)) {
            return MediaPlayer.Definition.ud;
        } else if ("SQ".equals(qualityStr)) {
            return MediaPlayer.Definition.ud;
        } else if ("FD".equals(qualityStr)) {
            return MediaPlayer.Definition.ud;
        } else if ("LD".equals(qualityStr)) {
            return MediaPlayer.Definition.ld;
        } else if ("SD".equals(qualityStr)) {
            return MediaPlayer.Definition.sd;
        } else if ("HD".equals(qualityStr)) {
            return MediaPlayer.Definition.hd;
        } else if ("2K".equals(qualityStr)) {
            return MediaPlayer.Definition._2k;
        } else if ("4K".equals(qualityStr)) {
            return MediaPlayer.Definition._4k;
        } else if ("OD".equals(qualityStr)) {
            return MediaPlayer.Definition.od;
        } else {
            return MediaPlayer.Definition.custom;
        }
    }

    /**
     * With isAuto false, the name is first snapped to the nearest supported quality. The call
     * allows either encryption state, and like any matchPlayInfo call it updates currentQuality.
     * It returns 0 when nothing matches.
     */
    @Override
    public double getWeight(String qualityStr, boolean isAuto) {
        PlayInfo playInfo = matchPlayInfo(qualityStr, isAuto, EncryptionMode.EncryptionNormal);
        if (playInfo == null) {
            return 0;
        }
        return playInfo.getWeight();
    }

    @Override
    public String getSelectedQuality() {
        return currentQuality;
    }

    /**
     * With force true, the name is used as given. Otherwise getMostNearQuality replaces it, which
     * can yield null.
     */
    @Override
    public PlayInfo matchPlayInfo(String inputQualityStr, boolean force, EncryptionMode mode) {
        if (finalPlayInfoMap == null || finalPlayInfoMap.isEmpty()) {
            VcPlayerLog.w(logTag, "getMatchPlayInfo mPlayInfoList == null");
            return null;
        }
        String finalQualityStr = inputQualityStr;
        if (!force) {
            finalQualityStr = getMostNearQuality(inputQualityStr); // 修改清晰度
        }
        VcPlayerLog.w(logTag, "finalQualityStr == " + finalQualityStr);

        // An empty or null result stops here, before currentQuality is changed. Past this check,
        // currentQuality is set even if the map has no entry for the name.
        if (TextUtils.isEmpty(finalQualityStr)) {
            return null;
        }

        // 保存下当前的清晰度值
        currentQuality = finalQualityStr;

        PlayInfo playInfo = finalPlayInfoMap.get(finalQualityStr);
        if (playInfo == null) {
            return null;
        }

        // 可以选择的
        boolean canUseEncryption = (mode == EncryptionMode.EncryptionNormal) || (mode == EncryptionMode.EncryptionOnly);
        // EncryptionNormal allows both states, while the other two modes each allow only one. Each
        // name holds a single entry, so a mode that rejects that entry gives null instead of
        // falling back to another entry.
        boolean canUseNormal = (mode == EncryptionMode.EncryptionNormal) || (mode == EncryptionMode.NormalOnly);

        if (canUseEncryption && playInfo.isEncrypted()) {
            return playInfo;
        }

        if (canUseNormal && !playInfo.isEncrypted()) {
            return playInfo;
        }

        VcPlayerLog.w(logTag, "return null ");
        return null;
    }

    /**
     * Keys in finalPlayInfoMap are the entries' own names, so the name is read directly from the
     * PlayInfo.
     */
    @Override
    public String nameOf(PlayInfo playInfo) {
        if (playInfo == null) {
            return null;
        } else {
            return playInfo.getName();
        }
    }
}
