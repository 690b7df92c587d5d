/*
 * Reads the channel name from a bundled asset file.
 */
package com.garlanex.app.util.file;

import com.garlanex.app.util.system.ContextManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 读取assets中的文件
 */
public class AssetsReadUtil {

    private static final String CHANNEL_FILE = "channels/channel";

    /**
     * 渠道名: the first line of assets/channels/channel, "" when it cannot be read.
     */
    public static String readChanel() {
        BufferedReader reader = null;
        try {
            // Decoded as UTF-8. Only the first line counts and its surrounding whitespace is
            // trimmed, so "abc  " yields "abc".
            reader = new BufferedReader(new InputStreamReader(
                    ContextManager.getContext().getAssets().open(CHANNEL_FILE), "UTF-8"));
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // The reader is closed on every path; a failure to close is only logged.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
