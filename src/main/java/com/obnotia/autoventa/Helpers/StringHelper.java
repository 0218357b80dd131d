/*
 * Right-pads text with spaces up to campo characters. Null becomes all spaces, longer text is
 * returned unchanged, and ("ab",4) gives "ab  ".
 */
package com.obnotia.autoventa.Helpers;

public class StringHelper {
    public static String completaConEspacios(String s, int campo) {

        if (s == null) {
            s = "";
            for (int i = 0; i < campo; i++) {
                s = s + " ";
            }
        }

        if (s.length() < campo) {
            int contarEspaciosBlancos = campo - s.length();
            for (int i = 0; i < contarEspaciosBlancos; i++) {
                s = s + " ";
            }
        }
        return s;
    }

}
