/*
 * Input filter that rebuilds the typed text without a fixed set of chars, copying spans when the
 * source is Spanned.
 */
package com.garlanex.app.util.view;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * 输入表情过滤
 */
public class MakaInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        StringBuffer buffer = new StringBuffer();
        for (int i = start; i < end; i++) {
            char codePoint = source.charAt(i);
            // A listed char is dropped together with the char right after it; for example, with x
            // standing for a listed char, typed text "axbc" becomes "ac".
            if (codePoint != '\ud83c' && codePoint != '\ud83d' && codePoint != '\u274c' && codePoint != '\u2615'
                    && codePoint != '\u26bd' && codePoint != '\u2753' && codePoint != '\u2728' && codePoint != '\u2b50'
                    && codePoint != '\u26a1' && codePoint != '\u2601' && codePoint != '\u2b55' && codePoint != '\u26c4') {
                buffer.append(codePoint);
            } else {
                // 表情字符连同其后一个字符一起跳过
                i++;
            }
        }
        if (source instanceof Spanned) {
            SpannableString sp = new SpannableString(buffer);
            // Spans are copied from the start of the source range for as many chars as were kept.
            TextUtils.copySpansFrom((Spanned) source, start, start + buffer.length(), null, sp, 0);
            return sp;
        } else {
            return buffer;
        }
    }
}
