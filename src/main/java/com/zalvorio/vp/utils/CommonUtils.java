/*
 * Static helpers with no shared state except two lookup tables. They cover text checks that scan
 * strings character by character, length and masking rules, money and time formatting, and notice
 * parsing. They also build card faces from integer card ids: the low four bits give the rank and
 * the next two bits the suit, and the private CardDrawable draws them.
 */
package com.zalvorio.vp.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * String checks and formatting shared by the input screens, plus the card faces of the career
 * screens.
 */
public class CommonUtils {

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    private static boolean isValidXmlChar(char c) {
        // Checks single UTF-16 chars, so surrogates 0xD800 to 0xDFFF always fail. Control chars
        // other than tab, line feed and carriage return also fail, as do 0xFFFE and 0xFFFF.
        return c == 0x9 || c == 0xA || c == 0xD
                || (c >= 0x20 && c <= 0xD7FF)
                || (c >= 0xE000 && c <= 0xFFFD);
    }

    /** True when the text holds emoji (surrogate pairs) or other characters XML cannot carry. */
    public static boolean containsInvalidXmlChar(String s) {
        if (s == null) {
            return false;
        }
        // Stops at the first invalid char; null and "" give false.
        for (int i = 0; i < s.length(); i++) {
            if (!isValidXmlChar(s.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** Drops emoji and other characters XML cannot carry. */
    public static String filterValidXmlChars(String s) {
        if (s == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Both halves of a surrogate pair fail, so an emoji is dropped whole; null gives "".
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (isValidXmlChar(c)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static boolean isChinese(char c) {
        // Only chars in 0x4E00 to 0x9FA5 count; CJK punctuation and other ideograph blocks do not.
        return c >= 0x4E00 && c <= 0x9FA5;
    }

    public static boolean containsChinese(String s) {
        if (s == null) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (isChinese(s.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsWhitespace(String s) {
        if (s == null) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (Character.isWhitespace(s.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** True when the text holds both letters and digits. */
    public static boolean isLettersAndDigitsMixed(String s) {
        if (s == null) {
            return false;
        }
        boolean letter = false;
        boolean digit = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Only ASCII letters and digits count, so "abc123" is true and "abc" is false;
            // accented letters count as neither.
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                letter = true;
            } else if (c >= '0' && c <= '9') {
                digit = true;
            }
        }
        return letter && digit;
    }

    /** Keeps letters, digits, CJK characters and spaces. */
    public static String removeSpecialChars(String s) {
        if (s == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Character.isLetterOrDigit accepts letters and digits of any script; the underscore
            // is kept along with the space.
            if (Character.isLetterOrDigit(c) || c == ' ' || c == '_') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** Display length: a CJK (non-ASCII) character counts 2, any other 1. */
    public static int getDisplayLength(String s) {
        if (s == null) {
            return 0;
        }
        int len = 0;
        for (int i = 0; i < s.length(); i++) {
            // Any char above 0x7F counts 2, so "ab" plus two CJK chars gives 1 + 1 + 2 + 2 = 6.
            len += s.charAt(i) > 0x7F ? 2 : 1;
        }
        return len;
    }

    /** Weighted length: a non-ASCII character counts 1, an ASCII one a half, rounded up. */
    public static int getWeightedLength(String s) {
        // Adding 1 before halving rounds up: display length 5 gives 3, and 6 also gives 3.
        return (getDisplayLength(s) + 1) / 2;
    }

    /** Length in GBK-style bytes: non-ASCII counts 2. */
    public static int getByteLength(CharSequence s) {
        return s == null ? 0 : getDisplayLength(s.toString());
    }

    /** Masks the characters before the keyword, e.g. "abcdef@x.com" becomes "ab****@x.com". */
    public static String maskBeforeKeyword(String s, String keyword) {
        if (s == null) {
            return "";
        }
        int index = s.indexOf(keyword);
        // A keyword that is absent (-1) or at the very start (0) falls back to maskMiddleChars.
        if (index <= 0) {
            return maskMiddleChars(s);
        }
        int keep = Math.min(2, index);
        StringBuilder sb = new StringBuilder(s.substring(0, keep));
        for (int i = keep; i < index; i++) {
            sb.append('*');
        }
        return sb.append(s.substring(index)).toString();
    }

    /** Keeps the first three and last four characters, e.g. "13812345678" becomes "138****5678". */
    public static String maskMiddleChars(String s) {
        if (s == null) {
            return "";
        }
        int len = s.length();
        // Strings of two chars or fewer are returned unmasked.
        if (len <= 2) {
            return s;
        }
        // Strings of up to 7 chars keep one char at each end, so "abcde" becomes "a***e".
        int head = len > 7 ? 3 : 1;
        int tail = len > 7 ? 4 : 1;
        StringBuilder sb = new StringBuilder(s.substring(0, head));
        for (int i = head; i < len - tail; i++) {
            sb.append('*');
        }
        return sb.append(s.substring(len - tail)).toString();
    }

    /** Strips the euro sign, spaces and thousands separators so the rest parses as a number. */
    public static String removeEuroSign(String s) {
        if (s == null) {
            return "0";
        }
        // Every comma and space is removed, e.g. the euro sign followed by "1,234.50" gives
        // "1234.50"; null gives "0".
        return s.replace("\u20AC", "").replace(",", "").replace(" ", "").trim();
    }

    public static String roundToTwoDecimals(float value) {
        // Float.toString gives the short decimal form, so 2.675f becomes "2.675" and rounds half
        // up to 2.68. NaN or infinity makes the BigDecimal constructor throw
        // NumberFormatException.
        return new BigDecimal(Float.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    /** Chat time from milliseconds: "HH:mm" today, "MM-dd HH:mm" this year, else with the year. */
    public static String formatMessageTime(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        String pattern;
        // The year is compared first because DAY_OF_YEAR alone would match the same date in
        // another year.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "HH:mm";
        }
        // Both calendars use the default time zone, and the pattern uses the default locale.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** A notice is plain text, or a JSON object whose content field is the text. */
    public static String parseGroupNotice(String notice) {
        // Only text starting with "{" is parsed; any other text, null included, is returned
        // unchanged.
        if (notice != null && notice.startsWith("{")) {
            try {
                JSONObject json = new JSONObject(notice);
                // Keys are tried in this order and the first non-empty one wins. A JSON object
                // with none of them is returned as the raw JSON text.
                String[] keys = {"content", "msg", "text"};
                for (String key : keys) {
                    if (!TextUtils.isEmpty(json.optString(key))) {
                        return json.optString(key);
                    }
                }
            } catch (Exception e) {
                // not JSON: shown as it is
            }
        }
        return notice;
    }

    /**
     * Indexed by rank minus 1, so ranks 1 and 14 both map to A.
     */
    private static final String[] RANKS = {"A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A"};
    private static final String[] SUITS = {"\u2666", "\u2663", "\u2665", "\u2660"};

    /**
     * Card ids carry the suit in the high nibble and the rank in the low one (1 or 14 = A,
     * 11 = J, 12 = Q, 13 = K).
     */
    public static String getPokerRank(String cardId) {
        try {
            // Only the low four bits are used. For example, id "29" is 0x1D, rank 13, giving "K".
            // Rank 0 or 15, a non-number and null all give "".
            int rank = Integer.parseInt(cardId.trim()) & 0x0F;
            if (rank >= 1 && rank <= 14) {
                return RANKS[rank - 1];
            }
        } catch (Exception e) {
            // unknown id: empty face
        }
        return "";
    }

    public static int getSuitIndex(Integer cardId) {
        if (cardId == null) {
            return 0;
        }
        // Bits 4 and 5 select the suit, so 29 >> 4 is 1. Higher bits are ignored, and null gives
        // 0.
        return (cardId >> 4) & 0x03;
    }

    public static Drawable getPokerSuitDrawable(Context context, String rank, int suit) {
        // The suit is masked to 0..3 before indexing; suits 0 and 2 are drawn red, 1 and 3 black.
        return new CardDrawable(context, rank, SUITS[suit & 0x03], suit == 0 || suit == 2);
    }

    /** A pair/hand label of the A-level data, e.g. "AA" or "AKs", drawn as one card face. */
    public static Drawable getPokerPairDrawable(Context context, String card) {
        // With no suit text, the label is drawn alone, centred and in black.
        return new CardDrawable(context, card == null ? "" : card, "", false);
    }

    /** A card face drawn in code: white rounded card, rank on top, suit below. */
    private static class CardDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final String rank;
        private final String suit;
        private final boolean red;
        private final int size;

        CardDrawable(Context context, String rank, String suit, boolean red) {
            this.rank = rank;
            this.suit = suit;
            this.red = red;
            // 40dp in pixels, e.g. 80 at density 2, which makes the intrinsic size 60 by 80.
            this.size = (int) (40 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            // The corner radius is an eighth of the width; the text size is a third of the height.
            float r = b.width() / 8f;
            canvas.drawRoundRect(new RectF(b), r, r, paint);
            paint.setColor(red ? Color.RED : Color.BLACK);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(b.height() / 3f);
            float x = b.exactCenterX();
            if (suit.length() == 0) {
                // The baseline sits an eighth of the height below centre, so the text looks
                // roughly centred.
                canvas.drawText(rank, x, b.exactCenterY() + b.height() / 8f, paint);
            } else {
                // The rank baseline is at 42% of the height and the suit baseline at 85%.
                canvas.drawText(rank, x, b.top + b.height() * 0.42f, paint);
                canvas.drawText(suit, x, b.top + b.height() * 0.85f, paint);
            }
        }

        @Override
        public int getIntrinsicWidth() {
            return size * 3 / 4;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // The rounded corners leave transparent pixels, so the drawable is not opaque.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
