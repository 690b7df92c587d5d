/*
 * Converts between the web form of a project, laid out on a 640×1008 page with CSS-like strings,
 * and native Android values. Sizes are scaled by SIZE, a public static field that starts at 1 and
 * that callers may change. Most parsers go through getFloat, which takes the first number in a
 * string. On null or unparsable input they return neutral values (0, 1, transparent, no gravity)
 * instead of throwing.
 */
package com.garlanex.app.view.createproject.util;

import android.graphics.Color;
import android.view.Gravity;

import com.garlanex.app.util.AppConfig;

import java.io.File;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 编辑器的换算工具：网页坐标与手机像素、颜色、对齐、文字
 */
public class MakaUtil {

    /** 网页作品的宽高 */
    public static final double WEB_WIDTH = 640;

    public static final double WEB_HEIGHT = 1008;

    /** 网页尺寸换算成手机像素的比例 */
    public static double SIZE = 1;

    /**
     * Matches an optionally negative integer or decimal, including forms like ".5" with no leading
     * digit.
     */
    private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?|-?\\.\\d+");

    /** 按作品高度得出作品显示宽度 */
    public static double getProjectShowWidth(double height) {
        // Keeps the 640:1008 aspect: a project 1008 px tall shows 640 px wide.
        return height * WEB_WIDTH / WEB_HEIGHT;
    }

    /** 网页到手机的比例 */
    public static double getProjectSize(double width, double height) {
        return width / WEB_WIDTH;
    }

    public static double getWebToNativeSize(String size) {
        return getFloat(size) * SIZE;
    }

    public static double getWebToNativeSize(int size) {
        return size * SIZE;
    }

    /** 取字符串中的第一个数（"40px" → 40），没有则为 0 */
    public static float getFloat(String value) {
        if (value == null) {
            return 0;
        }
        Matcher matcher = NUMBER.matcher(value);
        if (matcher.find()) {
            // "rotate(30deg)" gives 30 and "-.5em" gives −0.5, since only the first number counts.
            return Float.parseFloat(matcher.group());
        }
        return 0;
    }

    public static int getInteger(String value) {
        return (int) getFloat(value);
    }

    public static boolean getBoolean(String value) {
        // Accepts "true" in any case or "1", after trimming. Anything else, null included, is
        // false.
        return value != null && (value.trim().equalsIgnoreCase("true") || value.trim().equals("1"));
    }

    /** 旋转角度（"30"、"rotate(30deg)"） */
    public static float getRote(String rote) {
        return getFloat(rote);
    }

    /** 透明度 0~1（空为 1，大于 1 按百分比） */
    public static float getAlpha(String opacity) {
        if (opacity == null || opacity.trim().length() == 0) {
            return 1f;
        }
        float alpha = getFloat(opacity);
        if (alpha > 1) {
            // Values above 1 are read as percentages, so "50" becomes 0.5. The result is then
            // clamped, so "150" gives 1 and negatives give 0.
            alpha = alpha / 100f;
        }
        return Math.max(0f, Math.min(1f, alpha));
    }

    /**
     * 解析颜色（#rgb、#rrggbb、#aarrggbb、rgb()、rgba()、颜色名）。
     * 元素的 opacity 由 setAlphas 作用于整个 View，这里不再叠加。
     */
    public static int getColor(String color, String opacity) {
        if (color == null) {
            return Color.TRANSPARENT;
        }
        String c = color.trim().toLowerCase(Locale.US);
        if (c.length() == 0 || c.equals("transparent") || c.equals("none")) {
            return Color.TRANSPARENT;
        }
        if (c.startsWith("rgb")) {
            float[] rgba = getColorRGBA(c);
            // "rgba(255,0,0,0.5)" gives components 255, 0, 0 and 127.5, and rounding makes the
            // alpha 128.
            return Color.argb(Math.round(rgba[3]), Math.round(rgba[0]), Math.round(rgba[1]), Math.round(rgba[2]));
        }
        if (c.startsWith("#") && c.length() == 4) {
            // Expands short hex by doubling each digit, "#f0a" to "#ff00aa", since
            // Color.parseColor does not accept the three-digit form.
            c = "#" + c.charAt(1) + c.charAt(1) + c.charAt(2) + c.charAt(2) + c.charAt(3) + c.charAt(3);
        }
        try {
            return Color.parseColor(c);
        } catch (IllegalArgumentException e) {
            return Color.TRANSPARENT;
        }
    }

    /** 颜色的网页写法 rgba(r,g,b,a) */
    public static String getColorARGBString(int color) {
        float alpha = Color.alpha(color) / 255f;
        // Whole alphas print bare and others print to two places: alpha 255 gives "1" and alpha
        // 128 gives "0.50".
        return String.format(Locale.US, "rgba(%d,%d,%d,%s)", Color.red(color), Color.green(color), Color.blue(color),
                alpha == (int) alpha ? String.valueOf((int) alpha) : String.format(Locale.US, "%.2f", alpha));
    }

    /** 颜色的 r、g、b、a 分量，都在 0~255 */
    public static float[] getColorRGBA(String color) {
        float[] result = new float[]{0, 0, 0, 255};
        if (color == null) {
            return result;
        }
        String c = color.trim().toLowerCase(Locale.US);
        if (c.startsWith("rgb")) {
            Matcher matcher = NUMBER.matcher(c);
            for (int i = 0; i < 4 && matcher.find(); i++) {
                float value = Float.parseFloat(matcher.group());
                // CSS gives alpha as 0–1, so the fourth number is scaled to 0–255. A plain rgb()
                // with three numbers keeps the default 255.
                result[i] = i == 3 ? value * 255 : value;
            }
            return result;
        }
        // Only non-rgb strings reach getColor here, and getColor sends only rgb strings back to
        // this method, so the two never call each other in a loop.
        int parsed = getColor(color, "");
        result[0] = Color.red(parsed);
        result[1] = Color.green(parsed);
        result[2] = Color.blue(parsed);
        result[3] = Color.alpha(parsed);
        return result;
    }

    /** 图集文字颜色，空时为白色 */
    public static String dealFontColor(String color) {
        if (color == null || color.trim().length() == 0) {
            return "rgba(255,255,255,1)";
        }
        return color.trim();
    }

    /** 对齐方式的网页写法转成 Gravity */
    public static int getGravity(String align) {
        if (align == null) {
            return Gravity.NO_GRAVITY;
        }
        switch (align.trim()) {
            case "left":
                return Gravity.LEFT;
            case "center":
                return Gravity.CENTER_HORIZONTAL;
            case "right":
                return Gravity.RIGHT;
            case "top":
                return Gravity.TOP;
            case "middle":
                return Gravity.CENTER_VERTICAL;
            case "bottom":
                return Gravity.BOTTOM;
            default:
                return Gravity.NO_GRAVITY;
        }
    }

    /** Gravity 转成网页的水平对齐写法 */
    public static String getGravity(int gravity) {
        // Only the horizontal bits count, so Gravity.CENTER maps to "center" and a vertical
        // gravity alone maps to "left".
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.CENTER_HORIZONTAL:
                return "center";
            case Gravity.RIGHT:
                return "right";
            default:
                return "left";
        }
    }

    /** 保存的 html 文字转成显示的文字 */
    public static String getHtml(String html) {
        if (html == null) {
            return "";
        }
        // Paragraph boundaries such as "</p><p>" become line breaks before the remaining tags are
        // stripped, so "<p>a</p><p>b</p>" gives "a\nb".
        String text = html.replaceAll("(?i)<br\\s*/?>", "\n")
                .replaceAll("(?i)</(p|div)>\\s*<(p|div)[^>]*>", "\n")
                .replaceAll("<[^>]*>", "");
        // &amp; is decoded last, so "&amp;lt;" ends as the text "&lt;" and not as "<".
        text = text.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
        return text;
    }

    /** 输入的文字转成保存的 html，每行一个段落 */
    public static String setDataModelTextToHtml(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder html = new StringBuilder();
        // The -1 limit keeps trailing empty lines, so "a\n" becomes "<p>a</p><p></p>". & is
        // escaped before < and > so their new entities are not escaped twice.
        for (String line : text.split("\n", -1)) {
            html.append("<p>").append(line.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")).append("</p>");
        }
        return html.toString();
    }

    /** 图片地址去掉主机部分，得到图片的 key；不是地址时原样返回 */
    public static String getPicId(String url) {
        if (url == null) {
            return "";
        }
        Matcher matcher = Pattern.compile("^https?://[^/]+/(.*)$").matcher(url);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return url;
    }

    /** 编辑页截图的目录 */
    public static String getEditScreenPath() {
        String path = AppConfig.getInstance().getCacheFolder() + "edit";
        // mkdirs also creates missing parent folders and does nothing when the folder already
        // exists.
        new File(path).mkdirs();
        return path;
    }
}
