package com.a.a.a.e.ean13;

import com.barcode.encoder.core.model.BarElement;
import com.barcode.encoder.core.model.TextElement;
import com.barcode.encoder.core.symbology.text.CharCodes;
import com.barcode.encoder.core.util.DigitUtils;

public class Ean13Writer extends LinearBarcodeWriter {
    private static int halfDigits = 6;
    private static int zeroBit;
    private static int oneBit = 1;
    /**
     * Rows are indexed by the check digit and columns by digit position; an entry equal to zeroBit
     * picks leftPatterns, otherwise rightPatterns. Each row of parityTableB is the bitwise inverse
     * of the same row in parityTableA.
     */
    protected static int[][] parityTableA = {new int[]{oneBit, oneBit, oneBit, zeroBit, zeroBit, zeroBit}, new int[]{oneBit, oneBit, zeroBit, oneBit, zeroBit, zeroBit}, new int[]{oneBit, oneBit, zeroBit, zeroBit, oneBit, zeroBit}, new int[]{oneBit, oneBit, zeroBit, zeroBit, zeroBit, oneBit}, new int[]{oneBit, zeroBit, oneBit, oneBit, zeroBit, zeroBit}, new int[]{oneBit, zeroBit, zeroBit, oneBit, oneBit, zeroBit}, new int[]{oneBit, zeroBit, zeroBit, zeroBit, oneBit, oneBit}, new int[]{oneBit, zeroBit, oneBit, zeroBit, oneBit, zeroBit}, new int[]{oneBit, zeroBit, oneBit, zeroBit, zeroBit, oneBit}, new int[]{oneBit, zeroBit, zeroBit, oneBit, zeroBit, oneBit}};
    protected static int[][] parityTableB = {new int[]{zeroBit, zeroBit, zeroBit, oneBit, oneBit, oneBit}, new int[]{zeroBit, zeroBit, oneBit, zeroBit, oneBit, oneBit}, new int[]{zeroBit, zeroBit, oneBit, oneBit, zeroBit, oneBit}, new int[]{zeroBit, zeroBit, oneBit, oneBit, oneBit, zeroBit}, new int[]{zeroBit, oneBit, zeroBit, zeroBit, oneBit, oneBit}, new int[]{zeroBit, oneBit, oneBit, zeroBit, zeroBit, oneBit}, new int[]{zeroBit, oneBit, oneBit, oneBit, zeroBit, zeroBit}, new int[]{zeroBit, oneBit, zeroBit, oneBit, zeroBit, oneBit}, new int[]{zeroBit, oneBit, zeroBit, oneBit, oneBit, zeroBit}, new int[]{zeroBit, oneBit, oneBit, zeroBit, oneBit, zeroBit}};
    private int leadDigit = 0;

    // Expands the six digits to the eleven-digit form the check digit is computed over.
    private int[] buildLayout(int[] iArr) {
        boolean z = LinearBarcodeWriter.breakLoops;
        int[] iArr2 = new int[11];
        // Entries are character codes ('0' is 48). A lead digit of 0 gives '0'; any other value
        // gives '1'.
        iArr2[0] = this.leadDigit == 0 ? 48 : 49;
        // The sixth digit decides where the other five go and where four '0's are inserted. For
        // example, "123450" becomes "01200000345" when the lead digit is 0.
        if (iArr[5] == 48 || iArr[5] == 49 || iArr[5] == 50) {
            iArr2[1] = iArr[0];
            iArr2[2] = iArr[1];
            iArr2[3] = iArr[5];
            iArr2[7] = 48;
            iArr2[6] = 48;
            iArr2[5] = 48;
            iArr2[4] = 48;
            iArr2[8] = iArr[2];
            iArr2[9] = iArr[3];
            iArr2[10] = iArr[4];
            if (!z) {
                return iArr2;
            }
        }
        if (iArr[5] == 51) {
            iArr2[1] = iArr[0];
            iArr2[2] = iArr[1];
            iArr2[3] = iArr[2];
            iArr2[4] = 48;
            iArr2[8] = 48;
            iArr2[7] = 48;
            iArr2[6] = 48;
            iArr2[5] = 48;
            iArr2[9] = iArr[3];
            iArr2[10] = iArr[4];
            if (!z) {
                return iArr2;
            }
        }
        if (iArr[5] == 52) {
            iArr2[1] = iArr[0];
            iArr2[2] = iArr[1];
            iArr2[3] = iArr[2];
            iArr2[4] = iArr[3];
            iArr2[5] = 48;
            iArr2[9] = 48;
            iArr2[8] = 48;
            iArr2[7] = 48;
            iArr2[6] = 48;
            iArr2[10] = iArr[4];
            if (!z) {
                return iArr2;
            }
        }
        iArr2[1] = iArr[0];
        iArr2[2] = iArr[1];
        iArr2[3] = iArr[2];
        iArr2[4] = iArr[3];
        iArr2[5] = iArr[4];
        iArr2[9] = 48;
        iArr2[8] = 48;
        iArr2[7] = 48;
        iArr2[6] = 48;
        iArr2[10] = iArr[5];
        return iArr2;
    }

    /**
     * The count depends only on the guards and modulesPerDigit, never on the digits passed in.
     */
    private int encodedLength(int[] iArr) {
        return this.startGuard.length + this.endGuard.length + (halfDigits * this.modulesPerDigit);
    }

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

    public void setLeadDigit(int i) {
        this.leadDigit = i;
    }

    @Override
    public int[] validateDigits(int[] iArr) {
        int[] digits = DigitUtils.extractDigits(iArr);
        // Returns null unless exactly six digits are extracted.
        if (digits.length != halfDigits) {
            return null;
        }
        int[] iArr2 = new int[halfDigits];
        System.arraycopy(digits, 0, iArr2, 0, halfDigits);
        return iArr2;
    }

    @Override
    public TextElement[] buildElements(int[] iArr, boolean z) {
        // The text has seven characters: the six digits, then the check digit.
        String text = CharCodes.fromCodes(appendChecksum(iArr));
        TextElement[] iVarArr = new TextElement[3];
        iVarArr[0] = new TextElement();
        iVarArr[0].text = text.substring(0, 6);
        iVarArr[0].start = this.startGuard.length;
        iVarArr[0].end = iVarArr[0].start + (6 * this.modulesPerDigit);
        iVarArr[0].style = 0;
        iVarArr[0].moduleWidth = this.moduleWidth;
        iVarArr[1] = new TextElement();
        iVarArr[1].text = String.valueOf(this.leadDigit % 10);
        iVarArr[1].start = 0;
        iVarArr[1].end = this.startGuard.length;
        iVarArr[1].alignment = TextElement.ALIGN_LEFT;
        iVarArr[1].style = 2;
        iVarArr[1].moduleWidth = this.moduleWidth;
        iVarArr[2] = new TextElement();
        iVarArr[2].text = text.substring(6, 7);
        // Starts one module before the digit area ends, so the check digit is drawn to the right
        // over the end guard.
        iVarArr[2].start = (this.startGuard.length + (6 * this.modulesPerDigit)) - 1;
        iVarArr[2].end = iVarArr[2].start + this.endGuard.length;
        iVarArr[2].alignment = TextElement.ALIGN_RIGHT;
        iVarArr[2].style = 2;
        iVarArr[2].moduleWidth = this.moduleWidth;
        return iVarArr;
    }

    @Override
    public final int[] appendChecksum(int[] iArr) {
        int sum = 0;
        int[] buildLayout = buildLayout(iArr);
        for (int i2 = 0; i2 < buildLayout.length; i2++) {
            // Walks from the rightmost character, so the last one is weighted 3 and the weights
            // alternate 3, 1, 3, ... leftwards. For "01200000345" the sum is 15+4+9+6+1 = 35.
            int i3 = buildLayout[(buildLayout.length - 1) - i2];
            // Codes outside '0'..'9' add nothing to the sum.
            if (i3 >= 48) {
                int i4 = (i2 % 2 == 0 ? 3 : 1) * (i3 - 48);
                if (i3 <= 57) {
                    sum += i4;
                }
            }
            if (LinearBarcodeWriter.breakLoops) {
                break;
            }
        }
        // A sum ending in 0 gives a check digit of 0, not 10. For a sum of 35 it gives 5.
        int i = (10 - (sum % 10)) % 10;
        // The result is the input unchanged, followed by the check digit's character code.
        int[] result = new int[(iArr.length + 1)];
        result[iArr.length] = i + 48;
        System.arraycopy(iArr, 0, result, 0, iArr.length);
        return result;
    }

    public int getLeadDigit() {
        return this.leadDigit;
    }

    @Override
    public final BarElement[] encode(int[] iArr) {
        // Every slot is filled first because appendPattern writes into existing elements.
        BarElement[] aVarArr = new BarElement[encodedLength(iArr)];
        for (int i = 0; i < aVarArr.length; i++) {
            aVarArr[i] = new BarElement();
            if (LinearBarcodeWriter.breakLoops) {
                break;
            }
        }
        int startEnd = appendPattern(aVarArr, 0, this.startGuard, false, true);
        // The check digit at index 6 selects the parity row. The input must therefore be the
        // seven-entry output of appendChecksum; with six entries this index is out of range.
        int i2 = iArr[halfDigits] - 48;
        int position = startEnd;
        for (int i3 = 0; i3 < halfDigits; i3++) {
            int i5 = iArr[i3] - 48;
            if (i5 >= 0 | i5 <= 9) {
                if ((this.leadDigit == 0 ? parityTableA[i2][i3] : parityTableB[i2][i3]) == zeroBit) {
                    position = appendPattern(aVarArr, position, leftPatterns[i5], false, false);
                    if (LinearBarcodeWriter.breakLoops) {
                        position = appendPattern(aVarArr, position, rightPatterns[i5], false, false);
                    }
                } else {
                    position = appendPattern(aVarArr, position, rightPatterns[i5], false, false);
                }
            }
            if (LinearBarcodeWriter.breakLoops) {
                break;
            }
        }
        scaleBars(aVarArr, startEnd, position, 3, this.barScale);
        appendPattern(aVarArr, position, this.endGuard, true, false);
        return aVarArr;
    }
}
