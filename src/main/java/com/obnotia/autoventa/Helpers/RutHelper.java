/*
 * Validates and formats RUT strings, which are a number followed by a check character.
 */
package com.obnotia.autoventa.Helpers;

public class RutHelper {

    public static  boolean validarRut(String rut) {
        boolean validacion = false;
        try {
            rut =  rut.toUpperCase();
            rut = rut.replace(".", "");
            rut = rut.replace("-", "");
            rut = rut.replace(" ", "");
            int rutAux = Integer.parseInt(rut.substring(0, rut.length() - 1));
            char dv = rut.charAt(rut.length() - 1);
            int m = 0, s = 1;
            for (; rutAux != 0; rutAux /= 10) {
                // Weights cycle 9, 8, 7, 6, 5, 4 from the rightmost digit, with s starting at 1.
                // For 12345678, s ends at 6.
                s = (s + rutAux % 10 * (9 - m++ % 6)) % 11;
            }
            // s values 1 to 10 map to '0' through '9' via s+47, and 0 maps to 'K' (75). So
            // "12.345.678-5" is valid.
            if (dv == (char) (s != 0 ? s + 47 : 75)) {
                validacion = true;
            }

        } catch (java.lang.Exception e) {
        }
        return validacion;
    }

    public  static  String FormatearRUT(String RUT)
    {

        String rut=RUT.replace(".","");
        rut=rut.replace("-","");
        rut=rut.replace(" ","");

        // Dots go every three digits from the right: "123456785" gives "12.345.678-5".
        String val_res = "-"+rut.substring(rut.length()-1);

        int cont=0;
        for (int i = rut.length() - 2; i >= 0; i--)
        {
            val_res = rut.substring(i,i+1) + val_res;

            cont++;

            if (cont == 3 &&  i != 0)
            {
                val_res = "." + val_res;
                cont=0;
            }
        }
        return  val_res;
    }

}
