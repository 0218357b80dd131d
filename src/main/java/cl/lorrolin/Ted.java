package cl.lorrolin;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cl.lorrolin.ds.Autorizacion;
import cl.lorrolin.ds.Timbre;

import com.obnotia.autoventa.DA.dbn_DatabaseMan;
import com.obnotia.autoventa.Globales;

import java.io.StringReader;

import org.jdom.Document;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;

/** Folios and TED of the DTE, kept in the DBN store (Globales.DBNAccess).
 * FolioPos holds per DTE type and emisor the last confirmed folio (ULTI_FOLI) and
 * the state of the next one (ESTA_FOLI); Asignaciones the authorized ranges FD..FH
 * with their CAF file, whose XML is in Caff.CONTENIDO.
 * rutEmisor is always the RUT number without its check digit.
 */
public class Ted
{
  public static final String RESERVADO = "RESERVADO";
  public static final String CONFIRMADO = "CONFIRMADO";
  public static final String REVERSADO = "REVERSADO";

  /** Reserves the folio after the last confirmed one, if an assigned range holds it
   * @return the folio, 0 when none is available
   */
  public Integer SolicitaFolio(Context ctx, Integer tipoDte, Integer rutEmisor)
  {
    try {
      SQLiteDatabase db = getDB(ctx);
      int folio = siguienteFolio(db, tipoDte, rutEmisor);
      if (folio == 0)
        return 0;
      ContentValues valores = new ContentValues();
      valores.put("ESTA_FOLI", RESERVADO);
      if (estadoFolio(db, tipoDte, rutEmisor) == null) {
        valores.put("TIPO_DTE", tipoDte);
        valores.put("ULTI_FOLI", 0);
        valores.put("RUT_EMI", rutEmisor);
        db.insert("FolioPos", null, valores);
      }
      else
        db.update("FolioPos", valores, "TIPO_DTE = ? AND RUT_EMI = ?", claves(tipoDte, rutEmisor));
      return folio;
    }
    catch (Exception e) {
      e.printStackTrace();
      return 0;
    }
  }

  /** Makes the reserved folio the last one used
   * @return 1 when a reserved folio was confirmed, 0 otherwise
   */
  public Integer ConfirmaFolio(Context ctx, Integer tipoDte, Integer rutEmisor)
  {
    try {
      SQLiteDatabase db = getDB(ctx);
      if (!RESERVADO.equals(estadoFolio(db, tipoDte, rutEmisor)))
        return 0;
      int folio = siguienteFolio(db, tipoDte, rutEmisor);
      if (folio == 0)
        return 0;
      ContentValues valores = new ContentValues();
      valores.put("ULTI_FOLI", folio);
      valores.put("ESTA_FOLI", CONFIRMADO);
      db.update("FolioPos", valores, "TIPO_DTE = ? AND RUT_EMI = ?", claves(tipoDte, rutEmisor));
      return 1;
    }
    catch (Exception e) {
      e.printStackTrace();
      return 0;
    }
  }

  /** Releases the reserved folio; the last one used stays as it was
   * @return 1 when a reservation was released, 0 otherwise
   */
  public Integer ReversaFolio(Context ctx, Integer tipoDte, Integer rutEmisor)
  {
    try {
      SQLiteDatabase db = getDB(ctx);
      if (!RESERVADO.equals(estadoFolio(db, tipoDte, rutEmisor)))
        return 0;
      ContentValues valores = new ContentValues();
      valores.put("ESTA_FOLI", REVERSADO);
      db.update("FolioPos", valores, "TIPO_DTE = ? AND RUT_EMI = ?", claves(tipoDte, rutEmisor));
      return 1;
    }
    catch (Exception e) {
      e.printStackTrace();
      return 0;
    }
  }

  /** Signs the TED of a document with the private key of the CAF whose range holds the folio
   * @param fechaEmision yyyy-MM-dd
   * @param timestampFirma yyyy-MM-dd'T'HH:mm:ss
   * @return the &lt;TED&gt; element as XML text
   * @throws Exception when there is no CAF for the folio or it cannot be read or used
   */
  public String tedGeneraFirma(Context ctx, String rutReceptor, Integer folio, Integer tipoDte, String item1, int montoTotal,
                               String razonSocialReceptor, String fechaEmision, String timestampFirma, Integer rutEmisor) throws Exception
  {
    String contenido = null;
    Cursor c = getDB(ctx).rawQuery("SELECT c.CONTENIDO FROM Asignaciones a INNER JOIN Caff c ON c.ARCHIVO_CAF = a.ARCHIVO_CAF"
        + " WHERE a.TIPO_DTE = ? AND a.RUT_EMI = ? AND a.FD <= ? AND a.FH >= ?",
        new String[] { tipoDte.toString(), rutEmisor.toString(), folio.toString(), folio.toString() });
    if (c.moveToFirst())
      contenido = c.getString(0);
    c.close();
    if (contenido == null)
      throw new Exception("No hay CAF para el folio " + folio);

    SAXBuilder builder = new SAXBuilder();
    builder.setValidation(false);
    // do not resolve external entities
    builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
    builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    Document doc = builder.build(new StringReader(contenido));
    Autorizacion aut = new Autorizacion();
    aut.loadXML(doc);

    Timbre t = new Timbre(aut.getCodigo());
    t.setTipo(tipoDte);
    t.setReceptor(rutReceptor);
    t.setFolio(folio);
    t.setFecha(fechaEmision);
    t.setRazonSocial(razonSocialReceptor);
    t.setTotal(montoTotal);
    t.setItem(item1);
    t.setFechaFirma(timestampFirma);
    t.sign(aut.getPrivateKey());
    return Timbre.out.outputString(t.getDOMElement("TED", Namespace.NO_NAMESPACE));
  }

  private SQLiteDatabase getDB(Context ctx)
  {
    if (Globales.DBNAccess == null)
      Globales.DBNAccess = new dbn_DatabaseMan(ctx);
    return Globales.DBNAccess.getWritableDatabase();
  }

  private String[] claves(Integer tipoDte, Integer rutEmisor)
  {
    return new String[] { tipoDte.toString(), rutEmisor.toString() };
  }

  /** @return ESTA_FOLI of the FolioPos row, null when there is none */
  private String estadoFolio(SQLiteDatabase db, Integer tipoDte, Integer rutEmisor)
  {
    String estado = null;
    Cursor c = db.rawQuery("SELECT ESTA_FOLI FROM FolioPos WHERE TIPO_DTE = ? AND RUT_EMI = ?", claves(tipoDte, rutEmisor));
    if (c.moveToFirst())
      estado = c.isNull(0) ? "" : c.getString(0);
    c.close();
    return estado;
  }

  /** @return the lowest assigned folio after ULTI_FOLI, 0 when the ranges are used up */
  private int siguienteFolio(SQLiteDatabase db, Integer tipoDte, Integer rutEmisor)
  {
    int ultimo = 0;
    Cursor c = db.rawQuery("SELECT ULTI_FOLI FROM FolioPos WHERE TIPO_DTE = ? AND RUT_EMI = ?", claves(tipoDte, rutEmisor));
    if (c.moveToFirst())
      ultimo = c.getInt(0);
    c.close();

    int siguiente = 0;
    c = db.rawQuery("SELECT FD, FH FROM Asignaciones WHERE TIPO_DTE = ? AND RUT_EMI = ? AND FH > ?",
        new String[] { tipoDte.toString(), rutEmisor.toString(), String.valueOf(ultimo) });
    for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
      int folio = Math.max(c.getInt(0), ultimo + 1);
      if (siguiente == 0 || folio < siguiente)
        siguiente = folio;
    }
    c.close();
    return siguiente;
  }
}
