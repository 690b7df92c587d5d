/*
 * Reads and writes settings in the SETTING preferences file through MakaSharedPreferences, with
 * paired save and read methods for strings and booleans.
 */
package com.garlanex.app.util.system;

import com.garlanex.app.util.data.MakaSharedPreferences;

public class SettingManager {
    public static final String FILENAME = "SETTING";
    /**
     * The same constant serves as the preference key and as the stored value that marks message
     * push as off.
     */
    public static final String IS_OPEN_INFO_PUSH = "1";

    public static boolean isOpenMessagePush() {
        // Push counts as enabled only when the stored string is empty; disable stores "1" and
        // enable stores an empty string.
        return getDataFromSharePreferences(IS_OPEN_INFO_PUSH).length() == 0;
    }

    public static void setMessagePushEnable() {
        saveDataToSharePreferences(IS_OPEN_INFO_PUSH, "");
    }

    public static void setMessagePushDisable() {
        saveDataToSharePreferences(IS_OPEN_INFO_PUSH, IS_OPEN_INFO_PUSH);
    }

    public static void saveDataToSharePreferences(String key, boolean value) {
        MakaSharedPreferences.saveInfoBoolean(key, value, FILENAME);
    }

    public static boolean getDataFromSharePreferencesBoolean(String key) {
        return MakaSharedPreferences.getInfoBoolean(key, FILENAME);
    }

    public static void saveDataToSharePreferences(String key, String value) {
        MakaSharedPreferences.saveInfo(key, value, FILENAME);
    }

    public static String getDataFromSharePreferences(String key) {
        return MakaSharedPreferences.getInfo(key, FILENAME);
    }
}
