/*
 * Builds a map of selectable qualities from the play info list, allowing several bitrates per
 * quality name. Construction removes duplicates within the encrypted group and within the
 * unencrypted group, then drops unencrypted entries that an encrypted entry already covers. Next,
 * for each name, it keeps only the entries of the best format and keys them by name, or by name
 * and bitrate. matchPlayInfo, getWeight and nameOf all read that fixed map, and matchPlayInfo
 * records the key it returns as the selected quality.
 */
package quality;

import android.text.TextUtils;

import com.alivc.player.MediaPlayer;
import com.alivc.player.VcPlayerLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import playinfo.PlayInfo;
import playinfo.PlayInfoList;

public class MtsQualityChooser extends QualityChooser {
    /**
     * Stays null until matchPlayInfo returns an entry.
     */
    private String selectedQuality;
    /**
     * Keys are either a bare name, such as "HD", for the lowest bitrate of that name, or a name
     * and bitrate, such as "HD_1200", for the others.
     */
    private Map<String, PlayInfo> playInfoMap = new HashMap<>();    // 合并去重后的最终结果

    public MtsQualityChooser(PlayInfoList infoList, String label) {
        super(infoList, label);
        fillPlayInfoQualityMap();
    }

    private void fillPlayInfoQualityMap() {
        if (playInfoList == null) {
            VcPlayerLog.w("MtsQualityChooser", "fillPlayInfoQualityStrMap mPlayInfoList == null");
            return;
        }
        List<PlayInfo> playInfos = playInfoList.getPlayInfos();
        if (playInfos == null) {
            VcPlayerLog.w("MtsQualityChooser", "fillPlayInfoQualityStrMap playInfos == null");
            return;
        }

        // 分为加密和非加密两组
        List<PlayInfo> p266List = new ArrayList<>();
        List<PlayInfo> p265List = new ArrayList<>();
        // Encrypted entries are placed first in the merged list, so buildQualityMap considers them
        // before unencrypted ones.
        for (PlayInfo playInfo : playInfos) {
            if (playInfo.isEncrypted()) {
                p266List.add(playInfo);
            } else {
                p265List.add(playInfo);
            }
        }

        // 同组内去重
        List<PlayInfo> dedupeP266 = dedupePlayInfos(p266List);
        // Within each group, entries count as duplicates when width, bitrate and name all match,
        // and the first one is kept.
        List<PlayInfo> dedupeP265 = dedupePlayInfos(p265List);

        // 加密和非加密间去重
        if (dedupeP266.size() != 0 && dedupeP265.size() != 0) {
            // The name comparison ignores case here, unlike dedupePlayInfos. Only the unencrypted
            // copy is removed.
            List<PlayInfo> duplicateInfos = new ArrayList<>();
            for (PlayInfo basePlayInfo : dedupeP266) {
                for (PlayInfo playInfo : dedupeP265) {
                    if (playInfo.getName().equalsIgnoreCase(basePlayInfo.getName()) &&
                            playInfo.getWidth() == basePlayInfo.getWidth() &&
                            playInfo.getBitrate() == basePlayInfo.getBitrate()) {
                        duplicateInfos.add(playInfo);
                    }
                }
            }
            dedupeP265.removeAll(duplicateInfos);
        }

        // 加密、非加密合并
        List<PlayInfo> allPlayInfos = new ArrayList<>();
        allPlayInfos.addAll(dedupeP266);
        allPlayInfos.addAll(dedupeP265);

        // formatRank throws IllegalArgumentException for formats other than m3u8, mp4, flv or mp3,
        // so an unknown format aborts construction.
        Map<String, PlayInfo> resultMap = buildQualityMap(allPlayInfos);
        playInfoMap.putAll(resultMap);
    }


    /**
     * m3u8 > mp4 > flv > mp3
     */


    private Map<String, PlayInfo> buildQualityMap(List<PlayInfo> queryPlayInfos) {
        // Each pass takes the name of the first remaining entry and gathers the entries with
        // exactly that name and the highest format rank. It adds them to the result, then removes
        // every entry whose name matches ignoring case. The list shrinks every pass because the
        // first entry always matches its own name. The caller's list is emptied.
        Map<String, PlayInfo> resultMap = new HashMap<>();
        // 遍历所有清晰度,如果清晰度相同则进行格式优选
        while (!queryPlayInfos.isEmpty()) {
            List<PlayInfo> maxPiList = new ArrayList<>();
            String compareName = null;
            int maxFormatWeight = 0;
            for (PlayInfo playInfo : queryPlayInfos) {
                if (TextUtils.isEmpty(compareName)) {
                    maxFormatWeight = formatRank(playInfo.getFormat());
                    compareName = playInfo.getName();
                    maxPiList.add(playInfo);
                } else {
                    if (!playInfo.getName().equals(compareName)) {
                        continue;
                    }
                    int maxQualityWeight = formatRank(playInfo.getFormat());
                    if (maxQualityWeight < maxFormatWeight) {
                        continue;
                    }
                    if (maxQualityWeight == maxFormatWeight) {
                        maxPiList.add(playInfo);
                        continue;
                    }
                    // A better format discards the entries gathered so far. Entries of a lower
                    // format are never included.
                    if (maxQualityWeight > maxFormatWeight) {
                        maxPiList.clear();
                        maxPiList.add(playInfo);
                        compareName = playInfo.getName();
                        maxFormatWeight = maxQualityWeight;
                    }
                }
            }
            Map<String, PlayInfo> infoMap = toKeyedMap(maxPiList);
            resultMap.putAll(infoMap);

            // 一轮分析完毕,删去```(相同清晰度)```的结果
            Iterator<PlayInfo> iterator = queryPlayInfos.iterator();
            // The removal ignores case, so an entry named "hd" is removed alongside "HD" without
            // having been considered.
            while (iterator.hasNext()) {
                PlayInfo next = iterator.next();
                if (next.getName().equalsIgnoreCase(compareName)) {
                    iterator.remove();
                }
            }
        }

        return resultMap;
    }

    /**
     * Higher numbers mean a more preferred format.
     */
    private int formatRank(String format) {
        int ret = -1;
        if ("m3u8".equalsIgnoreCase(format)) {
            ret = 3;
        } else if ("mp4".equalsIgnoreCase(format)) {
            ret = 2;
        } else if ("flv".equalsIgnoreCase(format)) {
            ret = 1;
        } else if ("mp3".equalsIgnoreCase(format)) {
            ret = 0;
        } else {
            throw new IllegalArgumentException("unSupport format " + format);
        }
        return ret;
    }

    /**
     * Sorts the list ascending by bitrate. The lowest bitrate gets the bare name as its key, and
     * each later entry is keyed "name_bitrate". Example: HD entries at 1200 and 800 become "HD"
     * mapped to 800 and "HD_1200" mapped to 1200. Equal bitrates beyond the first produce the same
     * key, so the later entry wins.
     */
    private Map<String, PlayInfo> toKeyedMap(List<PlayInfo> infos) {
        if (infos.isEmpty()) {
            return null;
        }
        Map<String, PlayInfo> resultMap = new HashMap<>();

        // 排序
        Collections.sort(infos, new Comparator<PlayInfo>() {
            @Override
            public int compare(PlayInfo lhs, PlayInfo rhs) {
                return lhs.getBitrate() - rhs.getBitrate();
            }
        });

        // 遍历
        for (PlayInfo info : infos) {
            // resultMap is empty only on the first pass, because each pass adds a key.
            if (resultMap.isEmpty()) {
                resultMap.put(info.getName(), info);
            } else {
                String keyStr = info.getName() + "_" + info.getBitrate();
                resultMap.put(keyStr, info);
            }
        }
        return resultMap;
    }

    /**
     * The comparison is O(n²) and keeps the first entry for each combination of width, bitrate and
     * exact name.
     */
    private List<PlayInfo> dedupePlayInfos(List<PlayInfo> originPlayInfos) {
        List<PlayInfo> dedupedPlayInfos = new ArrayList<>();
        for (PlayInfo currentOne : originPlayInfos) {
            int width = currentOne.getWidth();
            int bitrate = currentOne.getBitrate();
            String name = currentOne.getName();
            boolean hasDuplicate = false;
            for (PlayInfo playInfo : dedupedPlayInfos) {
                if (width == playInfo.getWidth() && bitrate == playInfo.getBitrate()
                        && name.equals(playInfo.getName())) {
                    hasDuplicate = true;
                }
            }
            if (!hasDuplicate) {
                dedupedPlayInfos.add(currentOne);
            }
        }
        return dedupedPlayInfos;
    }

    /**
     * Every quality maps to custom, because the keys are not restricted to the standard names.
     */
    @Override
    public MediaPlayer.Definition getDefinition(String qualityStr) {
        return MediaPlayer.Definition.custom;
    }

    /**
     * Looks up the exact key, with no nearest match, and does not change selectedQuality. It
     * returns 0 when the key is absent.
     */
    @Override
    public double getWeight(String qualityStr, boolean isAuto) {
        PlayInfo playInfo = playInfoMap.get(qualityStr);
        if (playInfo == null) {
            return 0;
        }
        return playInfo.getWeight();
    }

    @Override
    public String getSelectedQuality() {
        return selectedQuality;
    }

    /**
     * The mode argument is not used here.
     */
    @Override
    public PlayInfo matchPlayInfo(String inputQualityStr, boolean force, EncryptionMode mode) {
        if (playInfoMap.size() == 0) {
            VcPlayerLog.w("MtsQualityChooser", "getMatchPlayInfo mPlayInfoList == null");
            return null;
        }

        if (playInfoMap.keySet().contains(inputQualityStr)) {
            selectedQuality = inputQualityStr;
            return playInfoMap.get(inputQualityStr);
        } else if (force) {
            VcPlayerLog.w("MtsQualityChooser", "getMatchPlayInfo force == null");
            return null;
        } else {
            // Without force, a missing key falls back to the first key in HashMap iteration order,
            // which follows no particular ranking.
            for (String quality : playInfoMap.keySet()) {
                selectedQuality = quality;
                return playInfoMap.get(quality);
            }
        }
        return null;
    }

    /**
     * Finds the key by reference equality with the stored entry, so an equal but separate PlayInfo
     * object gives null.
     */
    @Override
    public String nameOf(PlayInfo playInfo) {
        if (playInfo == null){
            return null;
        } else {
            for (String clarity : playInfoMap.keySet()) {
                if (playInfoMap.get(clarity) == playInfo) {
                    return clarity;
                }
            }
        }

        return null;
    }
}
