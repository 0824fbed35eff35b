/*
 * Regex checks on user input, with null treated as not matching.
 */
package ralnetra.dkl.util;

/**
 * 输入校验
 */
public class VerifyUtil {

    /** value 整体符合正则 regex */
    public static boolean verifyInfo(String value, String regex) {
        // matches needs the whole value to fit, so "AA:BB:CC:DD:EE:FF0" fails verifyMac.
        return value != null && value.matches(regex);
    }

    /** MAC 地址, 如 AA:BB:CC:DD:EE:FF */
    public static boolean verifyMac(String mac) {
        return verifyInfo(mac, "([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}");
    }
}
