/*
 * Reads step totals, a one-byte value and sleep records out of device packets, given either as a
 * byte array or as a string of hex digits. The byte and string overloads use matching offsets at
 * two hex characters per byte, so character 26 pairs with byte 13 and character 34 with byte 17.
 * setSleepInfo walks the sleep records in order, carrying the previous record's time and mode
 * forward to split minutes into deep and light sleep, and then writes its results to
 * GbbPreferences.
 */
package ralnetra.dkl.BlueToothUtils;

import android.util.Log;

import com.classic.core.utils.DateUtil;

import ralnetra.dkl.GbbPreferences;

public final class DeviceNumberUtils {

    /**
     * Sums 24 16-bit values taken four hex digits at a time from characters 34 to 129, so "0010"
     * adds 16 and "01F4" adds 500; a shorter string throws StringIndexOutOfBoundsException and a
     * non-hex digit throws NumberFormatException.
     */
    public static int stepNumber(String stepStr) {

        String currentStr = stepStr.substring(34, 130);
        int stepNum = 0;
        for (int i = 0; i < currentStr.length() - 3; i += 4) {
            stepNum += Integer.parseInt(currentStr.substring(i, i + 4), 16);
        }
        return stepNum;
    }

    /**
     * Same kind of sum, but over every byte pair from byte 17 to the end of the array rather than
     * a fixed 24 pairs; a trailing odd byte is skipped because i must leave room for i + 1.
     */
    public static int stepNumber(byte[] stepData) {
        int stepNum = 0;
        for (int i = 17; i < stepData.length - 1; i += 2) {
            // Masking with 0xFF keeps each byte unsigned before the shift, so bytes 0x01, 0x02
            // give 256 + 2 = 258 and a byte such as 0x82 never turns the sum negative.
            stepNum += ((stepData[i] & 0x000000FF) << 8) + (stepData[i + 1] & 0x000000FF);
        }
        return stepNum;
    }

    /**
     * Parses characters 26 and 27 as one unsigned value from 0 to 255; "64" gives 100.
     */
    public static int eleNum(String eleStr) {
        return Integer.parseInt(eleStr.substring(26, 28), 16);
    }
    public static int eleNum(byte[] eleData) {
        return eleData[13]& 0x000000FF;
    }

    /**
     * Each two-byte record packs an hour, a minute and a mode. Mode 1 sets the start, modes 2 to 4
     * are timed against the record before them, and mode 5 sets the end. The gap before a record
     * goes to light sleep when the earlier record had mode 2 and to deep sleep when it had mode 3.
     * A time of 0:00 in start or pre means "not yet set".
     */
    public static void setSleepInfo(byte[] sleepData) {
        int deepTimes = 0;  //深睡时间
        int lightTimes = 0; //浅睡时间
        int[] sleepMode = new int[sleepData.length / 2];  //睡眠模式
        int startHour = 0; //睡眠开始时的小时
        int startMin = 0;  //睡眠开始时的分钟
        int endHour = 0; //睡眠结束时的小时
        int endMin = 0; //睡眠结束时的分钟
        int preHour = 0;
        int preMin = 0;
        // Records are two bytes each, starting at byte 16; sleepMode has a slot for each of them.
        for (int i = 16; i < sleepData.length - 1; i += 2) {
            // 当前数据的小时
            int sleepHour = (sleepData[i] & 0xF8) >> 3;
            // 当前数据的分钟
            int minA = (sleepData[i] & 0x07) << 3;
            int minB = (sleepData[i + 1] & 0xE0) >> 5;
            // Example: bytes 0xB9 0x43 give hour 23, minute (1 << 3) + 2 = 10 and mode 3.
            int sleepMin = minA + minB;
            // A record after midnight is counted on from the hours before it.
            int spanHour = sleepHour < preHour ? sleepHour + 24 : sleepHour;
            // 睡眠模式值
            sleepMode[i / 2 - 8] = sleepData[i + 1] & 0x0F;
            Log.e("sleep", sleepHour + "+" + sleepMin + "+" + sleepMode[i / 2 - 8]);
            if (sleepMode[i / 2 - 8] == 1) {
                //startHour-startMin是睡眠开始时的时间
                if (startHour == 0 && startMin == 0) {
                    startHour = sleepHour;
                    startMin = sleepMin;
                }
            } else if (sleepMode[i / 2 - 8] == 2) {
                // sleepHour-sleepMin是当前睡眠数据的时间，preHour-preMin是上一个睡眠数据的时间
                // 计算该时间之间的差值，即睡眠时间
                if (preHour == 0 && preMin == 0) {
                    preHour = sleepHour;
                    preMin = sleepMin;
                    startHour = sleepHour;
                    startMin = sleepMin;
                } else {
                    // This branch needs pre to be set already, which only an earlier record does,
                    // so i is past 16 and index i / 2 - 9 is at least 0.
                    if (sleepMode[i / 2 - 9] == 2) {
                        // Example: the previous record is 23:50 with mode 2 and the current one is
                        // 0:20, so spanHour is 24 and (24 - 23) * 60 + 20 - 50 adds 30 minutes of
                        // light sleep.
                        lightTimes += (spanHour - preHour) * 60 + sleepMin - preMin;
                    } else if (sleepMode[i / 2 - 9] == 3) {
                        deepTimes += (spanHour - preHour) * 60 + sleepMin - preMin;
                    }
                    preHour = sleepHour;
                    preMin = sleepMin;
                }
            } else if (sleepMode[i / 2 - 8] == 3) {
                // sleepHour-sleepMin是当前睡眠数据的时间，preHour-preMin是上一个睡眠数据的时间
                // 计算该时间之间的差值，即睡眠时间
                if (preHour == 0 && preMin == 0) {
                    preHour = sleepHour;
                    preMin = sleepMin;
                    startHour = sleepHour;
                    startMin = sleepMin;
                } else {
                    if (sleepMode[i / 2 - 9] == 2) {
                        lightTimes += (spanHour - preHour) * 60 + sleepMin - preMin;
                    } else if (sleepMode[i / 2 - 9] == 3) {
                        deepTimes += (spanHour - preHour) * 60 + sleepMin - preMin;
                    }
                    preHour = sleepHour;
                    preMin = sleepMin;
                }
            } else if (sleepMode[i / 2 - 8] == 4) {
                // sleepHour-sleepMin是当前睡眠数据的时间，preHour-preMin是上一个睡眠数据的时间
                // 计算该时间之间的差值，即睡眠时间
                if (preHour == 0 && preMin == 0) {
                    preHour = sleepHour;
                    preMin = sleepMin;
                    startHour = sleepHour;
                    startMin = sleepMin;
                } else {
                    if (sleepMode[i / 2 - 9] == 2) {
                        lightTimes += (spanHour - preHour) * 60 + sleepMin - preMin;
                    } else if (sleepMode[i / 2 - 9] == 3) {
                        deepTimes += (spanHour - preHour) * 60 + sleepMin - preMin;
                    }
                    preHour = sleepHour;
                    preMin = sleepMin;
                }
            } else if (sleepMode[i / 2 - 8] == 5) {
                // 睡眠结束数据时，不再记录preHour-preMin的值
                // 同样需要查看上次数据的睡眠模式，加到不同类型睡眠上
                if (i > 16 && sleepMode[i / 2 - 9] == 2) {
                    // A mode-5 record does not depend on pre being set and may come first; the i >
                    // 16 test keeps it from reading index -1.
                    lightTimes += (spanHour - preHour) * 60 + sleepMin - preMin;
                } else if (i > 16 && sleepMode[i / 2 - 9] == 3) {
                    deepTimes += (spanHour - preHour) * 60 + sleepMin - preMin;
                }
                // Each mode-5 record overwrites the end, so the last one wins.
                endHour = sleepHour;
                endMin = sleepMin;
            }
        }
        //第15个字节的低5位为当前睡眠的日期
        int day = sleepData[14] & 0x1F;
        // Values are stored as decimal strings. With no mode-5 record the end time stays at 0:00.
        GbbPreferences.saveSleepDay(day + "");
        GbbPreferences.saveDeepSleep(deepTimes + "");
        GbbPreferences.saveLightSleep(lightTimes + "");
        GbbPreferences.saveStartTime(DateUtil.formatTime(startHour, startMin));
        GbbPreferences.saveEndTime(DateUtil.formatTime(endHour, endMin));
    }
}
