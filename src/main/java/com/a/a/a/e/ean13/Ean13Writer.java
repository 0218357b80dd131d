/*
 * Turns six digit character codes into bar elements and caption text for a seven-character symbol.
 * validateDigits keeps input only when it yields exactly six digits. appendChecksum widens them
 * through buildLayout into an eleven-code form and adds a check digit. buildElements lays out the
 * captions, and encode draws the start guard, six data characters and the end guard. The check
 * digit and leadDigit together pick a parity row that decides whether each data digit is drawn
 * with its left or its right pattern. Digits travel as character codes, 48 to 57 for '0' to '9'.
 */
package com.a.a.a.e.ean13;

import com.barcode.encoder.core.model.BarElement;
import com.barcode.encoder.core.model.TextElement;
import com.barcode.encoder.core.symbology.text.CharCodes;
import com.barcode.encoder.core.util.DigitUtils;

public class Ean13Writer extends LinearBarcodeWriter {
    /**
     * Count of data digits; it is also the length of each parity row and the width of the data
     * area in characters.
     */
    private static int halfDigits = 6;
    private static int zeroBit;
    private static int oneBit = 1;
    /**
     * Row n gives, for check digit n, one parity bit per data position; in encode zeroBit selects
     * leftPatterns and oneBit selects rightPatterns. This table is used when leadDigit is 0.
     */
    protected static int[][] parityTableA = {new int[]{oneBit, oneBit, oneBit, zeroBit, zeroBit, zeroBit}, new int[]{oneBit, oneBit, zeroBit, oneBit, zeroBit, zeroBit}, new int[]{oneBit, oneBit, zeroBit, zeroBit, oneBit, zeroBit}, new int[]{oneBit, oneBit, zeroBit, zeroBit, zeroBit, oneBit}, new int[]{oneBit, zeroBit, oneBit, oneBit, zeroBit, zeroBit}, new int[]{oneBit, zeroBit, zeroBit, oneBit, oneBit, zeroBit}, new int[]{oneBit, zeroBit, zeroBit, zeroBit, oneBit, oneBit}, new int[]{oneBit, zeroBit, oneBit, zeroBit, oneBit, zeroBit}, new int[]{oneBit, zeroBit, oneBit, zeroBit, zeroBit, oneBit}, new int[]{oneBit, zeroBit, zeroBit, oneBit, zeroBit, oneBit}};
    /**
     * Each row is the bitwise complement of the same row in parityTableA; this table is used when
     * leadDigit is anything but 0.
     */
    protected static int[][] parityTableB = {new int[]{zeroBit, zeroBit, zeroBit, oneBit, oneBit, oneBit}, new int[]{zeroBit, zeroBit, oneBit, zeroBit, oneBit, oneBit}, new int[]{zeroBit, zeroBit, oneBit, oneBit, zeroBit, oneBit}, new int[]{zeroBit, zeroBit, oneBit, oneBit, oneBit, zeroBit}, new int[]{zeroBit, oneBit, zeroBit, zeroBit, oneBit, oneBit}, new int[]{zeroBit, oneBit, oneBit, zeroBit, zeroBit, oneBit}, new int[]{zeroBit, oneBit, oneBit, oneBit, zeroBit, zeroBit}, new int[]{zeroBit, oneBit, zeroBit, oneBit, zeroBit, oneBit}, new int[]{zeroBit, oneBit, zeroBit, oneBit, oneBit, zeroBit}, new int[]{zeroBit, oneBit, oneBit, zeroBit, oneBit, zeroBit}};
    /**
     * 0 selects parityTableA and a '0' at the head of the layout; any other value selects
     * parityTableB and a '1', while the caption prints leadDigit % 10.
     */
    private int leadDigit = 0;

    // Expands the six digits to the eleven-digit form the check digit is computed over.
    private int[] buildLayout(int[] digits) {
        int[] layout = new int[11];
        // Only zero versus nonzero matters here, so a leadDigit of 7 is weighed as '1'.
        layout[0] = this.leadDigit == 0 ? 48 : 49;
        // The sixth digit decides where the padding zeros go. With a last digit of '0' to '2' it
        // becomes the third layout digit, and four zeros come before digits three to five; for
        // 1,2,3,4,5,0 with leadDigit 0 this gives 0 1 2 0 0 0 0 0 3 4 5.
        if (digits[5] == 48 || digits[5] == 49 || digits[5] == 50) {
            layout[1] = digits[0];
            layout[2] = digits[1];
            layout[3] = digits[5];
            layout[7] = 48;
            layout[6] = 48;
            layout[5] = 48;
            layout[4] = 48;
            layout[8] = digits[2];
            layout[9] = digits[3];
            layout[10] = digits[4];
            if (!LinearBarcodeWriter.breakLoops) {
                return layout;
            }
        }
        // With a last digit of '3', the layout is the first three digits, then five zeros, then
        // digits four and five.
        if (digits[5] == 51) {
            layout[1] = digits[0];
            layout[2] = digits[1];
            layout[3] = digits[2];
            layout[4] = 48;
            layout[8] = 48;
            layout[7] = 48;
            layout[6] = 48;
            layout[5] = 48;
            layout[9] = digits[3];
            layout[10] = digits[4];
            if (!LinearBarcodeWriter.breakLoops) {
                return layout;
            }
        }
        // With a last digit of '4', the layout is the first four digits, then five zeros, then
        // digit five.
        if (digits[5] == 52) {
            layout[1] = digits[0];
            layout[2] = digits[1];
            layout[3] = digits[2];
            layout[4] = digits[3];
            layout[5] = 48;
            layout[9] = 48;
            layout[8] = 48;
            layout[7] = 48;
            layout[6] = 48;
            layout[10] = digits[4];
            if (!LinearBarcodeWriter.breakLoops) {
                return layout;
            }
        }
        // Any other last code, including '5' to '9', gives the first five digits, then four zeros,
        // then the last digit itself.
        layout[1] = digits[0];
        layout[2] = digits[1];
        layout[3] = digits[2];
        layout[4] = digits[3];
        layout[5] = digits[4];
        layout[9] = 48;
        layout[8] = 48;
        layout[7] = 48;
        layout[6] = 48;
        layout[10] = digits[5];
        return layout;
    }

    /**
     * Module count of the symbol: both guards plus six characters of modulesPerDigit modules each.
     */
    private int encodedLength(int[] digits) {
        return this.startGuard.length + this.endGuard.length + (halfDigits * this.modulesPerDigit);
    }

    /**
     * Fixes the symbol length, bar scale, guard types and text positions for this symbology.
     */
    public Ean13Writer() {
        this.symbolLength = 43;
        this.barScale = 0.932653f;
        this.startGuardType = GUARD_NORMAL;
        this.endGuardType = GUARD_NORMAL;
        this.startTextPos = TEXT_CENTER;
        this.endTextPos = TEXT_CENTER;
        this.textMode = 2;
        this.extraSpacing = 0;
    }

    public void setLeadDigit(int leadDigit) {
        this.leadDigit = leadDigit;
    }

    @Override
    public int[] validateDigits(int[] codes) {
        // Returns null unless exactly six digits are extracted, so a longer input is rejected
        // rather than cut short.
        int[] digits = DigitUtils.extractDigits(codes);
        if (digits.length != halfDigits) {
            return null;
        }
        int[] sixDigits = new int[halfDigits];
        System.arraycopy(digits, 0, sixDigits, 0, halfDigits);
        return sixDigits;
    }

    @Override
    public TextElement[] buildElements(int[] digits, boolean withChecksum) {
        // Expects the six digits without a check digit. appendChecksum adds the seventh character,
        // so text has seven characters.
        String text = CharCodes.fromCodes(appendChecksum(digits));
        TextElement[] elements = new TextElement[3];
        // Data caption: the first six characters, spanning the data area that begins where the
        // start guard ends.
        elements[0] = new TextElement();
        elements[0].text = text.substring(0, halfDigits);
        elements[0].start = this.startGuard.length;
        elements[0].end = elements[0].start + (halfDigits * this.modulesPerDigit);
        elements[0].style = 0;
        elements[0].moduleWidth = this.moduleWidth;
        // Lead digit caption, left-aligned over the start guard.
        elements[1] = new TextElement();
        elements[1].text = String.valueOf(this.leadDigit % 10);
        elements[1].start = 0;
        elements[1].end = this.startGuard.length;
        elements[1].alignment = TextElement.ALIGN_LEFT;
        elements[1].style = 2;
        elements[1].moduleWidth = this.moduleWidth;
        // Check digit caption, right-aligned over the end guard; it starts one module before the
        // data area ends.
        elements[2] = new TextElement();
        elements[2].text = text.substring(halfDigits, halfDigits + 1);
        elements[2].start = (this.startGuard.length + (halfDigits * this.modulesPerDigit)) - 1;
        elements[2].end = elements[2].start + this.endGuard.length;
        elements[2].alignment = TextElement.ALIGN_RIGHT;
        elements[2].style = 2;
        elements[2].moduleWidth = this.moduleWidth;
        return elements;
    }

    @Override
    public final int[] appendChecksum(int[] digits) {
        // Walks the layout from its last code backward, weighting positions 0, 2, 4 and so on by 3
        // and the rest by 1, and counts only codes 48 to 57. For the layout 0 1 2 0 0 0 0 0 3 4 5
        // the sum is 5*3 + 4 + 3*3 + 2*3 + 1 = 35, so the check digit is (10 - 5) % 10 = 5.
        int sum = 0;
        int[] buildLayout = buildLayout(digits);
        for (int position = 0; position < buildLayout.length; position++) {
            int code = buildLayout[(buildLayout.length - 1) - position];
            if (code >= 48) {
                int weighted = (position % 2 == 0 ? 3 : 1) * (code - 48);
                if (code <= 57) {
                    sum += weighted;
                }
            }
            if (LinearBarcodeWriter.breakLoops) {
                break;
            }
        }
        // The outer % 10 turns a sum ending in 0 into check digit 0 instead of 10.
        int checkDigit = (10 - (sum % 10)) % 10;
        // The input is returned unchanged with the check digit's character code appended, so six
        // codes become seven.
        int[] result = new int[(digits.length + 1)];
        result[digits.length] = checkDigit + 48;
        System.arraycopy(digits, 0, result, 0, digits.length);
        return result;
    }

    public int getLeadDigit() {
        return this.leadDigit;
    }

    @Override
    public final BarElement[] encode(int[] digits) {
        // Expects seven codes, the seventh being the check digit as appendChecksum produces it.
        // The array is sized to the module count and filled with fresh elements before patterns
        // are written into them.
        BarElement[] bars = new BarElement[encodedLength(digits)];
        for (int i = 0; i < bars.length; i++) {
            bars[i] = new BarElement();
            if (LinearBarcodeWriter.breakLoops) {
                break;
            }
        }
        // appendPattern returns the index after what it wrote, and that index becomes the next
        // write position.
        int startEnd = appendPattern(bars, 0, this.startGuard, false, true);
        // A check code outside '0' to '9' makes this index fall outside the parity tables.
        int checkDigit = digits[halfDigits] - 48;
        int position = startEnd;
        for (int index = 0; index < halfDigits; index++) {
            int digit = digits[index] - 48;
            if (digit >= 0 | digit <= 9) {
                // For check digit 5 and leadDigit 0 the row is 1,0,0,1,1,0, so the first, fourth
                // and fifth digits take rightPatterns and the others take leftPatterns.
                if ((this.leadDigit == 0 ? parityTableA[checkDigit][index] : parityTableB[checkDigit][index]) == zeroBit) {
                    position = appendPattern(bars, position, leftPatterns[digit], false, false);
                    if (LinearBarcodeWriter.breakLoops) {
                        position = appendPattern(bars, position, rightPatterns[digit], false, false);
                    }
                } else {
                    position = appendPattern(bars, position, rightPatterns[digit], false, false);
                }
            }
            if (LinearBarcodeWriter.breakLoops) {
                break;
            }
        }
        // Only the data range from startEnd to position is passed for scaling; the guards lie
        // outside it.
        scaleBars(bars, startEnd, position, 3, this.barScale);
        // The end guard goes right after the last data character, and the position it returns is
        // not needed.
        appendPattern(bars, position, this.endGuard, true, false);
        return bars;
    }
}
