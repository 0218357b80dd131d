/*
 * Input filter that rejects any typed or pasted text containing a character from a fixed block
 * set, leaving the field unchanged.
 */
package com.obnotia.autoventa.Helpers;

import android.text.InputFilter;
import android.text.Spanned;

public class CustomInputFilterSpecialCharacters implements InputFilter{
    /**
     * Checked one char at a time with indexOf, so only membership counts; order and repeated
     * entries have no effect.
     */
    public static final String blockCharacterSet = "~#^|$%&*`$/*\";?={}[]\\%<>\u00c2\u00a3\u00e2\u201e\u00a2\u00c2\u00a2\u00e2\u02c6\u017e\u00c2\u00a7\u00c2\u00b6\u00e2\u20ac\u00a2\u00c2\u00aa\u00c2\u00ba\u00e2\u20ac\u201c\u00e2\u2030\u00a0\u00c5\u201c\u00e2\u02c6\u2018\u00c2\u00b4\u00e2\u20ac\u00a0\u00c2\u00a5\u00c2\u00a8\u00cb\u2020\u00cf\u20ac\u00e2\u20ac\u0153\u00e2\u20ac\u02dc\u00c2\u00ab\u00c3\u00a5\u00e2\u02c6\u201a\u00c6\u2019\u00c2\u00a9\u00cb\u2122\u00e2\u02c6\u2020\u00cb\u0161\u00c2\u00ac\u00e2\u20ac\u00a6\u00c3\u00a6\u00ce\u00a9\u00c3\u00a7\u00e2\u02c6\u0161\u00e2\u02c6\u00ab\u00cb\u0153\u00c2\u00b5\u00e2\u2030\u00a4\u00e2\u2030\u00a5\u00c2\u00b5,\u00c3\u00b7\u00e2\u2030\u00a0`\u00c2\u00ab'\u00c2\u00b0\u00c2\u00ae\u00e2\u00a8\u00af\u00e2\u201a\u00ac/";
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Each inserted character is checked against the set; the insertion is dropped
        // when any of them is blocked.
        if (source != null){
            for (int i = start; i < end; i++) {
                if (blockCharacterSet.indexOf(source.charAt(i)) >= 0) {
                    // The whole inserted range is dropped, not just the blocked char, so pasting
                    // "ab#c" inserts nothing.
                    return "";
                }
            }
        }
        return null;
    }
}
