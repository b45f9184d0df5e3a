/*
 * Sets up an input filter that rejects inserted text equal to a single space or newline by
 * returning an empty replacement, and lets all other input through.
 */
package com.melridex.shuji.xhs.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class FIlter {
    public FIlter(){

       InputFilter inputFilter =new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                if(charSequence.equals(" ")||charSequence.toString().contentEquals("\n"))
                    return "";
                return null;
            }
        };

    }
}
