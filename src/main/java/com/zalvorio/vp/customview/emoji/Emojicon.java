/*
 * Holds one emoji as a string, made directly or from a Unicode code point. Two instances are equal
 * when their text is equal.
 */
package com.zalvorio.vp.customview.emoji;

import java.io.Serializable;

/**
 * One emoji, held as its text (one code point, which may take two Java chars).
 */
public class Emojicon implements Serializable {

    private final String emoji;

    /**
     * The text must not be null, because equals and hashCode call methods on it.
     */
    public Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public static Emojicon fromCodePoint(int codePoint) {
        // A code point above U+FFFF, such as 0x1F600, becomes a surrogate pair of two chars.
        return new Emojicon(new String(Character.toChars(codePoint)));
    }

    public String getEmoji() {
        return emoji;
    }

    @Override
    public boolean equals(Object o) {
        // Compares by text only, so equal emoji match as set members or map keys.
        return o instanceof Emojicon && emoji.equals(((Emojicon) o).emoji);
    }

    @Override
    public int hashCode() {
        return emoji.hashCode();
    }
}
