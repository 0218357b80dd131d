/*
 * Input filter that limits how many characters may follow the decimal separator, '.' or ',', in an
 * edit field, and refuses a second separator. Returning null accepts the insertion and returning
 * "" drops it.
 */
package com.obnotia.autoventa.Helpers;

import android.text.InputFilter;
import android.text.Spanned;

public class CustomInputFilterDecimalDigits implements InputFilter {
    private final int decimalDigits;

    /**
     * Constructor saving the amount of allowed decimal digits
     *
     * @param decimalDigits
     */
    public CustomInputFilterDecimalDigits(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence dest,
                               int i,
                               int i1,
                               Spanned spanned,
                               int i2,
                               int i3) {
        // Return null if no constraint is violated.
        int dotPos = -1;
        // Here spanned is the field's current text and dest is the text being inserted; the loop
        // finds the first separator already present.
        int spanned_length = spanned.length();
        for ( int st=0; st<spanned_length; st++){
            char chh = spanned.charAt(st);
            if(chh == '.' || chh == ','){
                dotPos = st;
                break;
            }
        }
        if(dotPos >= 0){
            // A separator already exists, so inserting another one on its own is rejected.
            if(dest.equals(".") || dest.equals(",")){
                return "";
            }

            // i3 is where the replaced range ends; edits at or before the separator change the
            // integer part and are not limited.
            if( i3 <= dotPos ){
                return null;
            }

            // With decimalDigits 2, "12.3" gives 4 - 2 = 2, so a digit is allowed; "12.34" gives 5
            // - 2 = 3, so a further decimal is refused.
            if(spanned_length - dotPos > decimalDigits ){
                return "";
            }
        }
        return null;
    }
}
