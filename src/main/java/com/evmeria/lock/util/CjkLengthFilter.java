/*
 * Limits the text in an input field to 6 characters when either the existing text or the inserted
 * text contains a character from a CJK ideograph block, CJK punctuation, general punctuation or
 * halfwidth/fullwidth forms, and to 12 characters otherwise. Android calls filter on each edit,
 * and the result accepts the insertion (null), rejects it (empty string) or keeps only a prefix of
 * it.
 */
package com.evmeria.lock.util;

import android.text.InputFilter;
import android.text.Spanned;

public class CjkLengthFilter implements InputFilter {
    /**
     * Rewritten on every filter call, so it holds only the limit chosen for the most recent edit.
     */
    private int currentMaxLength;
    private int cjkMaxLength = 6;
    private int maxLength = 12;

    /**
     * Returns true at the first char that falls in one of the listed blocks, and false for null or
     * empty input; it tests single chars, so each half of a surrogate pair is looked up on its
     * own.
     */
    private boolean containsCjk(String content) {
        for (int i = 0; content != null && !"".equals(content) && i < content.length(); i++) {
            char c = content.charAt(i);

            Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
            if (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                    || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || block == Character.UnicodeBlock.GENERAL_PUNCTUATION
                    || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
                return true;
            }
        }
        return false;
    }

    /**
     * The CJK check looks at the whole of dest, including any range the edit will replace, so CJK
     * text being overwritten still keeps the limit at 6.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Determine max length by checking the content contains CJK character or not
        if (containsCjk(dest.toString()) || containsCjk(source.toString())) {
            currentMaxLength = cjkMaxLength;
        } else {
            currentMaxLength = maxLength;
        }

        // Determine the valid length of string needs to be keep
        int remain = currentMaxLength - (dest.length() - (dend - dstart));
        if (remain <= 0) {
            return "";
        } else if (remain >= (end - start)) {
            return null;
        } else {
            return (source.subSequence(start, start + remain));
        }
    }
}
