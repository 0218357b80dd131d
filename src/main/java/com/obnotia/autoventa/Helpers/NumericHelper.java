/*
 * Converts between text and numbers for amounts written with a dot or a comma decimal, and formats
 * values as es-CL currency or as grouped numbers. The parsers never throw. Any failure, including
 * null input, gives 0, or false from isNumeric. The formatters build on the parsers:
 * currencyFormat(String) and simplyFloatFormat parse first, CustomCurrency(float) goes through
 * FloatNoSciNotation before its own dot grouping, and simplyIntegerFormat formats and then strips
 * separators with UnCurrency.
 */
package com.obnotia.autoventa.Helpers;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Random;

public class NumericHelper {
    public static boolean isNumeric(String s) {
        try {
            // A comma decimal such as "12,5" becomes "12.5". Text matching neither pattern reaches
            // Double.parseDouble unchanged, and that method also accepts forms like "1e3".
            if (!s.matches("-?\\d+(\\.\\d+)?"))
                s =s.matches("-?\\d+(\\,\\d+)?")  ? s.replace(",",".") : s;
            Double.parseDouble(s);
            return true;
        } catch (Exception x) {
            return false;
        }
    }

    /**
     * The comma conversion runs before "$" is removed, so it only applies to text without "$".
     * "$1500" gives 1500, while "$1,5" keeps its comma and gives 0.
     */
    public static float parseFloat( String value) {

        try {
            if (!value.matches("-?\\d+(\\.\\d+)?"))
                value = value.matches("-?\\d+(\\,\\d+)?")  ? value.replace(",",".") : value;

            value=value.replace("$","");

            return  Float.parseFloat(value);
        } catch (Exception x) {
            return 0;
        }
    }

    public static double parseDouble(String s) {
        try {
            if (!s.matches("-?\\d+(\\.\\d+)?"))
                s =s.matches("-?\\d+(\\,\\d+)?")  ? s.replace(",",".") : s;
            return Double.parseDouble(s);
        } catch (Exception x) {
            return 0;
        }
    }

    /**
     * Any fractional part, dot or comma, makes Integer.parseInt fail, so "12,5" returns 0.
     */
    public static int parseInt(String s) {
        try {
            if (!s.matches("-?\\d+(\\.\\d+)?"))
                s =s.matches("-?\\d+(\\,\\d+)?")  ? s.replace(",",".") : s;
            return Integer.parseInt(s);
        } catch (Exception x) {
            return 0;
        }
    }

    public static long parseLong(String s) {
        try {
            if (!s.matches("-?\\d+(\\.\\d+)?"))
                s =s.matches("-?\\d+(\\,\\d+)?")  ? s.replace(",",".") : s;

            // Cuts the text at the first dot unless that dot is at position 0, which truncates
            // toward zero. "12,9" becomes "12.9" and then "12", and "-3.7" gives -3.
            s= s.indexOf(".")>0 ?s.substring(0,s.indexOf(".")):s;

            return Long.parseLong(s);
        } catch (Exception x) {
            return 0;
        }
    }

    /**
     * When min equals max the result is min. When min is greater than max, nextInt gets a
     * non-positive bound and throws.
     */
    public static int randInt(int min, int max) {

        // Usually this can be a field rather than a method variable
        Random rand = new Random();

        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        int randomNum = rand.nextInt((max - min) + 1) + min;

        return (randomNum);
    }

    public static String currencyFormat(String valor){

        float myFloat = NumericHelper.parseFloat(valor);
        // The exact symbol and separators come from the platform's es-CL locale data.
        NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("es","CL"));
        String money = formatter.format(myFloat);

        return  money;
    }

    /**
     * Order matters: dots are removed before commas become dots, so "$1.234,5" gives "1234.5".
     * Doing it the other way round would delete the decimal point as well.
     */
    public static String UnCurrency(String valor){

        valor=valor.replace(".","");
        valor=valor.replace(",",".");
        valor=valor.replace("$","");

        return valor;
    }


    /**
     * Going through FloatNoSciNotation keeps large floats out of exponent form. 1500.5f gives
     * "$1.500,5", and 1500f gives "1500.0" and so "$1.500,0".
     */
    public  static  String CustomCurrency(float val){
        String valor=NumericHelper.FloatNoSciNotation(val);

        return CustomCurrency(valor);
    }

    /**
     * Commas count as dots before the split, and only the first two pieces are used. The text
     * after the separator is kept verbatim as the decimal part.
     */
    public  static  String CustomCurrency(String valor){
        String[] partes = valor.replace(",",".").split("\\.");

        String parte2_valor="";

        if (partes.length>1)
            parte2_valor =partes[1];

        String val_res = "";
        String parte1_valor;
        int i;
        try {
            // Integer.parseInt drops leading zeros and rejects non-digit text or values beyond int
            // range. On such a failure the method returns an empty string.
            parte1_valor = String.valueOf(Integer.parseInt(partes[0]));
            i = parte1_valor.length() - 1;
        } catch (Exception ex) {
            ex.printStackTrace();
            return val_res;
        }

        // Worked example for "1234.5": i starts at 3. One loop pass takes 4, 3 and 2, giving
        // ".234" with i=0. The tail loop adds "1", and the result is "$1.234,5".
        try {
            // Group the integer digits in threes from the right, separated by dots
            while (i > 2)
            {
                for (int y = 0; y < 3; y++)
                {
                    val_res = parte1_valor.charAt(i) + val_res;
                    i--;
                }

                val_res = "." + val_res;
            }

            for (; i >=0; i--)
            {
                val_res = parte1_valor.charAt(i) + val_res;
            }

            val_res = "$" + val_res;


            if (!parte2_valor.equals(""))
                val_res += "," + parte2_valor;

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return val_res;
    }

    public static String currencyFormat(float value){
         NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("es","CL"));
          String money=formatter.format(value);
          return  money;
    }

    public static String simplyFormat(float value){
        NumberFormat nf = NumberFormat.getNumberInstance(new Locale("es","CL"));
        String s = nf.format(value);
        return s;
    }

    public static String simplyFloatFormat(String valor){
        float myFloat = NumericHelper.parseFloat(valor);
        return simplyFormat(myFloat);
    }


    public static String simplyFormat(int value){
        NumberFormat nf = NumberFormat.getNumberInstance(new Locale("es","CL"));
        String s = nf.format(value);
        return s;
    }


    /**
     * Only the text before the first dot is parsed. The es-CL grouping is then stripped by
     * UnCurrency, so "1234.56" yields "1234" and "" yields "0".
     */
    public static String simplyIntegerFormat(String valor){

        String[] split_p = valor.split("\\.");

        if (split_p[0] !=null)
        {
            int myInt = NumericHelper.parseInt(split_p[0]);
            return NumericHelper.UnCurrency(simplyFormat(myInt));
        }else
        {
            int myInt = NumericHelper.parseInt(valor);
            return NumericHelper.UnCurrency(simplyFormat(myInt));
        }

    }


    /**
     * NaN and infinities make BigDecimal throw, which leaves the default "0". Float.toString gives
     * "1.0E7" for 1.0E7f, and toPlainString turns that into "10000000".
     */
    public static String FloatNoSciNotation(float valor) {
        String result ="0";
        try {
               result = new BigDecimal(Float.toString(valor)).toPlainString();
        } catch (Exception ex) {

        }
        return  result;

    }

    /**
     * Long.toString never uses exponent form, so this returns the same digits as Long.toString.
     */
    public static String LongtNoSciNotation(long valor) {
        String result ="0";
        try {
            result = new BigDecimal(Long.toString(valor)).toPlainString();
        } catch (Exception ex) {

        }

        return  result;
    }

    /**
     * Starting from Float.toString rounds the digits as printed rather than the binary value.
     * 2.345f at precision 2 gives 2.35, which is then converted back to the nearest float.
     */
    public static float round(float value, int precision) {
        BigDecimal decimal = new BigDecimal(Float.toString(value));
        decimal = decimal.setScale(precision, BigDecimal.ROUND_HALF_UP);
        return decimal.floatValue();
    }
}
