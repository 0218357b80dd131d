package cl.lorrolin.ds;

/**
 * A Chilean RUT: a number and its modulo 11 check digit (0-9 or K).
 * Accepts "81.830.100-6", "81830100-6" or "818301006"; toString() gives the
 * SII form NNNNNNNN-D (no dots, upper-case K) written into the CAF and TED.
 */
public class RUT
{
  private int numero;
  private char dv;

  /** Parses and checks a RUT
   * @param rut the RUT text, with or without dots and dash
   * @throws RUTException when it is null, malformed or its check digit is wrong
   */
  public RUT(String rut) throws RUTException
  {
    if (rut == null)
      throw new RUTException();
    String limpio = rut.replace(".", "").replace("-", "").replace(" ", "").toUpperCase();
    if (limpio.length() < 2 || limpio.length() > 10)
      throw new RUTException();
    try {
      numero = Integer.parseInt(limpio.substring(0, limpio.length() - 1));
    }
    catch (NumberFormatException e) {
      throw new RUTException();
    }
    dv = limpio.charAt(limpio.length() - 1);
    if (numero <= 0 || dv != digitoVerificador(numero))
      throw new RUTException();
  }

  /** Returns the modulo 11 check digit of a RUT number
   * @param numero the RUT number without check digit
   * @return '0'..'9' or 'K'
   */
  private static char digitoVerificador(int numero)
  {
    int m = 0, s = 1;
    for (; numero != 0; numero /= 10) {
      s = (s + numero % 10 * (9 - m++ % 6)) % 11;
    }
    return (char) (s != 0 ? s + 47 : 75);
  }

  public String toString()
  {
    return numero + "-" + dv;
  }
}
