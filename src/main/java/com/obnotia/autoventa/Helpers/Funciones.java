/*
 * Collects helpers that work on data kept as pipe-delimited row strings: number and date
 * formatting, word wrapping, files under a TradeMark folder on external storage, styling of edit
 * boxes, spinners and image buttons, a price string built from product, client and policy rows,
 * folio and counter handling, and XML payloads for upload and for a DTE document. Database access
 * goes through Globales.db, and many methods read or update static fields of Globales such as the
 * next document numbers and the current folio. StartXml, addTable and EndXml share the WrXml and
 * fout fields and must run in that order, with EndXml clearing both so the next document starts
 * fresh. GetXmlIn and GetDataSendMail drive that sequence, while getDteFormatXml builds its XML in
 * memory on its own serializer.
 */
package com.obnotia.autoventa.Helpers;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.util.Xml;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.obnotia.autoventa.Autoventas;
import com.obnotia.autoventa.GeoLocation;
import com.obnotia.autoventa.Globales;
import com.obnotia.autoventa.GpsService;
import com.obnotia.autoventa.Model.do_factura;
import com.obnotia.autoventa.Model.do_factura_detalle;
import com.obnotia.autoventa.R;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.xmlpull.v1.XmlSerializer;

public class Funciones {
    /**
     * Serializer of the upload document in progress; StartXml creates it and EndXml sets it back
     * to null.
     */
    private XmlSerializer WrXml = null;
    /**
     * Stream to the private file Datatest.xml behind WrXml; addTable writes only while both fields
     * are non-null, and EndXml closes it and reopens the file by name to read the result.
     */
    private FileOutputStream fout = null;
    /**
     * Application context from Autoventas; EndXml uses it to reopen the XML file and
     * GetDataSendMail to show its error toast.
     */
    private Context ctx;
    private AlertDialog.Builder builder;
    private DialogInterface.OnClickListener dialogClickListener;
    DialogInterface.OnClickListener dialogClickListener2;
    AlertDialog.Builder builder2;

    /**
     * Captures the application context once; EndXml and GetDataSendMail rely on it being set.
     */
    public Funciones() {
        ctx = Autoventas.getAppContext();
    }

    /**
     * Left-pads by prefixing DesiredLen zeros and keeping the last DesiredLen characters:
     * FormatZeros(42, 5) builds "0000042" and returns "00042". A number with more digits than
     * DesiredLen loses its leading digits, so FormatZeros(12345, 3) gives "345", and a DesiredLen
     * of 0 gives "".
     */
    public static String FormatZeros(int num, int DesiredLen) {
        String result = "";
        String strNum = num + "";
        for (int i = 0; i < DesiredLen; i++)
            result += "0";
        result += strNum;
        return result.substring(result.length() - DesiredLen);
    }

    /**
     * Word-wraps text by feeding the rest of each split back into SplitOnSpace until the rest is
     * empty. With width 6, "hola mundo azul" splits into "hola" and "mundo azul", then "mundo" and
     * "azul", and "azul" fits, giving three lines. actualLine stays "", so each line is exactly
     * the head SplitOnSpace returned.
     */
    public static ArrayList<String> SplitTextBy(String text, int txtwdt) {
        ArrayList<String> result = new ArrayList<String>();
        String actualLine = "";
        ArrayList<String> splitedLine = SplitOnSpace(text, txtwdt);

        // The first head is added before the loop, so an empty text still yields a list with one
        // empty line.
        result.add(actualLine + splitedLine.get(0));
        while (!splitedLine.get(1).equalsIgnoreCase("")) {
            splitedLine = SplitOnSpace(splitedLine.get(1), txtwdt);
            result.add(actualLine + splitedLine.get(0));
        }
        return result;
    }

    /**
     * Returns exactly two strings, the head up to the chosen space and the rest after it, with
     * that space dropped; a rest of "" means nothing is left. Text no longer than widht comes back
     * whole.
     */
    public static ArrayList<String> SplitOnSpace(String text, int widht) {
        ArrayList<String> result = new ArrayList<String>();
        if (text.length() > widht) {
            boolean blSpaceFound = false;
            // The scan starts at index widht itself, so "abcdef ghi" at width 6 splits at the
            // space at index 6 and the head keeps all six characters. It stops before index 0, so
            // a leading space is never a split point.
            for (int i = widht; i > 0; i--) {
                if (text.charAt(i) == ' ') {
                    blSpaceFound = true;
                    result.add(text.substring(0, i));
                    result.add(text.substring(i + 1));
                    break;
                }
            }
            // With no space in range the whole text stays one line, possibly longer than widht,
            // and the empty rest ends the caller's loop.
            if (blSpaceFound == false) {
                result.add(text);
                result.add("");
            }
        } else {
            result.add(text);
            result.add("");
        }
        return result;
    }

    /**
     * Splits text on "|" into segments, wraps each with SplitTextBy at txtwdt, and returns the
     * line count of the segment needing most lines times textHeigh. For "hola mundo azul|abc" at
     * width 6 and height 10, the segments need 3 and 1 lines, so the result is 30. The array made
     * per segment is used only for its length.
     */
    public static int GetTotalHeighof(String text, int txtwdt, int textHeigh) {
        String cad;
        int[] maxheigh;
        int nMaxH = 0;
        int nActmrg;
        String[] cads = text.split("\\|");
        for (int i = 0; i < cads.length; i++) {
            cad = cads[i];
            maxheigh = new int[SplitTextBy(cad, txtwdt).size()];
            nActmrg = (int) maxheigh.length * textHeigh;
            if (nActmrg > nMaxH)
                nMaxH = nActmrg;
        }
        return (int) nMaxH;
    }

    /**
     * Reads the text of cell (row, col), joining the lines of a multi-line cell with single
     * spaces, so "a\nb" gives "a b". Any failure yields "": a missing row or cell, a child that is
     * not a TableRow or TextView, or text held as a CharSequence type other than String, which
     * fails the cast.
     */
    public static String GetTableValue(final TableLayout table, int row, int col) {
        String result = "";
        try {
            TableRow tbRow = (TableRow) table.getChildAt(row);
            TextView tv = (TextView) tbRow.getChildAt(col);
            String[] tvtext = ((String) tv.getText()).split("\n");
            String btemp = "";
            for (int j = 0; j < tvtext.length; j++) {
                btemp += tvtext[j] + " ";
            }
            // drop the trailing separator
            result = btemp.substring(0, btemp.length() - 1);
        } catch (Exception ex) {

        }
        return result;
    }

    /**
     * Keeps the rows whose columns at the indexes in columnsIndex equal the matching entries of
     * value, compared exactly and case-sensitively. With columnsIndex "0|2" and value "A|X", row
     * "A|b|X" is kept and "A|b|Y" is dropped. Both lists are pipe-separated and need the same
     * count, otherwise the result is empty; split drops trailing empty strings, so a value "A|"
     * counts as one entry.
     */
    public static ArrayList<String> FilterByColumns(ArrayList<String> list, String columnsIndex, String value) {
        ArrayList<String> result = new ArrayList<String>();
        String[] indexColums = columnsIndex.split("\\|");
        String[] valueList = value.split("\\|");
        boolean blresult = true;
        if (valueList.length != indexColums.length)
            return result;
        for (int i = 0; i < list.size(); i++) {
            try {
                String tmp = list.get(i);
                String[] colValue = tmp.split("\\|");
                blresult = true;
                for (int j = 0; j < valueList.length; j++) {
                    // A row too short for an index, or a non-numeric index, throws here; the catch
                    // prints it and skips that row only.
                    if (!colValue[Integer.parseInt(indexColums[j])].equals(valueList[j]))
                        blresult = false;
                }
                if (blresult)
                    result.add(tmp);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Writes the rows to TradeMark/FileName under external storage, creating the folder when
     * absent and replacing any existing file, with "\n" between rows and none after the last.
     * Returns true only after everything is written and flushed, so an empty list leaves an empty
     * file and returns true. Failures are printed and return false; a writer once opened is closed
     * in the finally block.
     */
    public static boolean WriteFile(String FileName, ArrayList<String> table) {
        boolean result = false;
        BufferedWriter bw = null;
        try {
            File sdCard = new File(Environment.getExternalStorageDirectory().toString() + "/TradeMark/");
            if (!sdCard.exists())
                sdCard.mkdirs();
            File file = new File(sdCard, FileName);
            if (file.exists())
                file.delete();
            file.createNewFile();
            bw = new BufferedWriter(new FileWriter(file));
            for (int i = 0; i < table.size(); i++) {
                if (i < (table.size() - 1))
                    bw.write(table.get(i) + "\n");
                else
                    bw.write(table.get(i));
            }
            bw.flush();
            result = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Reads every line of TradeMark/FileName under external storage into a list, without line
     * terminators. A missing folder or file gives an empty list; a failure while reading is
     * printed and returns the lines read before it.
     */
    public static ArrayList<String> ReadFile(String FileName) {
        ArrayList<String> result = new ArrayList<String>();
        BufferedReader br = null;
        String sCadena = "";
        try {
            File sdCard = new File(Environment.getExternalStorageDirectory().toString() + "/TradeMark/");
            if (!sdCard.exists())
                return new ArrayList<String>();
            File file = new File(sdCard, FileName);
            if (file.exists() == false)
                return new ArrayList<String>();
            br = new BufferedReader(new FileReader(file));
            while ((sCadena = br.readLine()) != null) {
                result.add(sCadena);
            }
            br.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Formats a number string as "$" plus the integer part grouped by "." in threes, plus "," and
     * the decimal part when present; comma and dot are both accepted as the decimal mark.
     * "1234567.89" gives "$1.234.567,89": the first loop takes "567", then "234", each preceded by
     * a dot, and the second loop adds "1". Decimal digits are copied as given.
     */
    public static String AddDots(String numb) {
        String cad = "";
        int nInd = 0;
        String[] splited;
        String baseNumb;
        String deciNumb = "";
        numb = numb.replace(",", ".");
        splited = numb.split("\\.");
        if (splited.length > 1)
            deciNumb = splited[1];
        try {
            // Parsing drops leading zeros, so "0012" groups as "12". An integer part that is not
            // an int, including one beyond int range, throws before anything is built, and the
            // method returns "".
            baseNumb = String.valueOf(Integer.parseInt(splited[0]));
            for (nInd = (baseNumb.length() - 1); nInd > 2; ) {
                for (int i = 0; i < 3; i++) {
                    cad = baseNumb.charAt(nInd) + cad;
                    nInd--;
                }
                cad = "." + cad;
            }
            for (; nInd >= 0; nInd--) {
                cad = baseNumb.charAt(nInd) + cad;
            }
            cad = "$" + cad;
            if (!deciNumb.equals(""))
                cad = cad + "," + deciNumb;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return cad;
    }

    /**
     * Same grouping as AddDots but without the "$" and without the decimal part: "1234567,89"
     * gives "1.234.567", and input that fails to parse gives "".
     */
    public static String AddDots2(String numb) {
        String cad = "";
        int nInd = 0;
        String[] splited;
        String baseNumb;
        String deciNumb = "";
        numb = numb.replace(",", ".");
        splited = numb.split("\\.");
        if (splited.length > 1)
            deciNumb = splited[1];

        try {
            baseNumb = String.valueOf(Integer.parseInt(splited[0]));
            for (nInd = (baseNumb.length() - 1); nInd > 2; ) {
                for (int i = 0; i < 3; i++) {
                    cad = baseNumb.charAt(nInd) + cad;
                    nInd--;
                }
                cad = "." + cad;
            }
            for (; nInd >= 0; nInd--) {
                cad = baseNumb.charAt(nInd) + cad;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return cad;
    }

    /**
     * Strips every "." and then every "$" by splitting on each and concatenating the pieces:
     * "$1.234.567" gives "1234567". A "," decimal part survives, so "$1.234,5" comes back as
     * "1234,5".
     */
    public static String antiDots(String cad) {
        String[] splitedDot = cad.split("\\.");
        CharSequence sqrejz = TextUtils.concat(splitedDot);
        String rejz = sqrejz.toString();
        splitedDot = rejz.split("\\$");
        sqrejz = TextUtils.concat(splitedDot);
        rejz = sqrejz.toString();
        return rejz;
    }

    /**
     * Draws text onto actbitmap itself and returns the same bitmap. The text is centred, pushed
     * right by 2% of the width and down by 30% of the height, then moved by pixel and adjacent.
     * For a 40x40 bitmap and text bounds of 20x10, x is 20 - 10 + 0.8 = 10.8, rounded to 11, and y
     * is 20 - 5 + 12 = 27; with pixel -2 and adjacent 2 the baseline starts at (9, 29).
     */
    public Bitmap PaintText(Bitmap actbitmap, String text, Typeface efont,
                            int color, float textsize, int pixel, int adjacent) {
        try {
            Paint mpaint = new Paint();
            mpaint.setColor(color);
            mpaint.setTypeface(efont);
            mpaint.setTextSize(textsize);
            mpaint.setStyle(Paint.Style.FILL);
            mpaint.setAntiAlias(true);
            Rect brect = new Rect();
            mpaint.getTextBounds(text, 0, text.length(), brect);
            int nillfh = brect.height() / 2;
            int nfllfw = brect.width() / 2;
            float flXpos = (float) ((float) (actbitmap.getWidth() / 2.00) - (float) nfllfw)
                    + (float) ((float) actbitmap.getWidth() * 0.02);
            int xPos = Math.round(flXpos);
            float flYPos = (float) ((float) (actbitmap.getHeight() / 2.00) - (float) nillfh)
                    + (float) ((float) actbitmap.getHeight() * 0.30);
            int yPos = Math.round(flYPos);
            // Canvas throws IllegalStateException for an immutable bitmap; that and any other
            // failure is printed and the bitmap is returned undrawn.
            Canvas canvas = new Canvas(actbitmap);
            canvas.drawText(text, xPos + pixel, yPos + adjacent, mpaint);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return actbitmap;
    }

    /**
     * Applies padding, the shared font, size 12 and a state background, then swaps between the red
     * and normal backgrounds as focus comes and goes. The listener replaces any focus listener
     * already set on the box.
     */
    public void SetEditText(final EditText est) {
        est.setPadding(8, 2, 0, 0);
        est.setTypeface(Globales.baseFont);
        est.setTextSize(12);
        est.setBackgroundResource(R.drawable.rounded_edittext_states);
        est.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ((EditText) v).setBackgroundResource(R.drawable.red_edittext);
                } else
                    ((EditText) v).setBackgroundResource(R.drawable.normal_edittext);
            }
        });
    }

    /**
     * Like the single-argument version, but also shows the soft keyboard when the box gains focus
     * and hides it when it loses focus. The current focus state is applied once right away, since
     * the listener only fires on later changes.
     */
    public void SetEditText(final EditText est, final Window window) {
        est.setPadding(8, 2, 0, 0);
        est.setTypeface(Globales.baseFont);
        est.setTextSize(12);
        if (est.isFocused()) {
            est.setBackgroundResource(R.drawable.red_edittext);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        } else {
            est.setBackgroundResource(R.drawable.normal_edittext);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        est.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ((EditText) v).setBackgroundResource(R.drawable.red_edittext);
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                } else {
                    ((EditText) v).setBackgroundResource(R.drawable.normal_edittext);
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                }
            }
        });
    }

    /**
     * Scales by densityDpi / 160, so 10 dp on a 480 dpi screen gives 30 px, and convertPixelsToDp
     * turns 30 px back into 10 dp. Both need Globales.ApplicationContext to be set.
     */
    public static float convertDpToPixel(float dp) {
        DisplayMetrics metrics = Globales.ApplicationContext.getResources().getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }


    public static float convertPixelsToDp(float px) {
        DisplayMetrics metrics = Globales.ApplicationContext.getResources().getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }


    /**
     * Returns the first vClientesFn row for the client code, or "" when there is none, since
     * get(0) on an empty list throws into the catch. sqlEscapeString quotes the code and doubles
     * any quote inside it.
     */
    public String GetClients(String code) {
        String result = "";
        try {
            ArrayList<String> tble = new ArrayList<String>();
            tble = Globales.db.GetDBTableFromName("vClientesFn", "*", "CodCliente = " + DatabaseUtils.sqlEscapeString(code));
            result = tble.get(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public String GetProds(String code) {
        String result = "";
        try {
            ArrayList<String> tble = Globales.db.GetDBTableFromName("vProductos", "*", "CodProducto = " + DatabaseUtils.sqlEscapeString(code));
            if (tble.size() > 0)
                result = tble.get(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Works only on a BitmapDrawable; any other drawable throws ClassCastException to the caller.
     * Returns a new drawable over a filtered scaled bitmap, leaving the drawable passed in as it
     * was.
     */
    public Drawable ResizeDrawable(Context ctx, Drawable icon, int newWidth, int newHeight) {
        BitmapDrawable bd = (BitmapDrawable) icon;
        Bitmap bitmap = bd.getBitmap();

        Drawable d = new BitmapDrawable(ctx.getResources(), Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true));

        return d;
    }

    public void SetLabel(TextView txt, boolean isTitle) {
        if (isTitle)
            txt.setTypeface(Typeface.create(Globales.baseFont, Typeface.BOLD));
        else {
            txt.setPadding(10, 3, 0, 10);
            txt.setTypeface(Globales.baseFont);
        }
    }

    /**
     * Sets every tab title white and the current tab's title black. The current tab is recoloured
     * on each pass of the loop, so it ends black whatever its position. A title that is not a
     * TextView throws ClassCastException, which ends the loop quietly.
     */
    public void setTabColor(TabHost tabhost) {
        try {
            for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++) {
                //Sets the color for all the tabs here non selected
                TextView tv2 = (TextView) tabhost.getTabWidget().getChildAt(i).findViewById(android.R.id.title); //Unselected Tabs
                if (tv2 != null)
                    tv2.setTextColor(Color.parseColor("#ffffff"));
                TextView tv3 = (TextView) tabhost.getCurrentTabView().findViewById(android.R.id.title); //for Selected Tab
                if (tv3 != null)
                    tv3.setTextColor(Color.parseColor("#000000"));
            }
        } catch (ClassCastException e) {

        }
    }

    /**
     * Reads a string from the private preferences file "PreferenciasAutoventasRB", which
     * SetParametro writes with a synchronous commit; an absent key gives "".
     */
    public String GetParametro(String key, Context ctx) {
        String result = "";
        SharedPreferences prefs = ctx.getSharedPreferences("PreferenciasAutoventasRB", Context.MODE_PRIVATE);
        result = prefs.getString(key, "");
        return result;
    }

    public void SetParametro(String key, String value, Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences("PreferenciasAutoventasRB", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Parses Date into a Calendar in the format chosen by asDateType. Only the date fields are
     * set; hour, minute and second stay those of the moment of the call. Unknown types and
     * unparsable text give year 1900, month 0, day 1.
     */
    public Calendar ToDateTime(String Date, int asDateType/*0: yyyyMMdd, 1: dd-MM-yyyy*/) {
        Calendar result = Calendar.getInstance();
        try {

            switch (asDateType) {
                case 0: {
                    // Fixed positions: four year digits, two month digits, then the rest as day.
                    // Calendar months start at 0, hence the minus one, so month "03" is stored as
                    // 2.
                    int nyear = Integer.parseInt(Date.substring(0, 4));
                    int nmonth = Integer.parseInt(Date.substring(4, 6));
                    int nday = Integer.parseInt(Date.substring(6));
                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.DATE, nday);
                    cal.set(Calendar.MONTH, (nmonth - 1));
                    cal.set(Calendar.YEAR, nyear);
                    result = cal;
                }
                break;
                case 1: {
                    // Expects day, month and year split by '-', the form FormatDate produces;
                    // fewer than three parts throw and end in the catch.
                    String[] splited = Date.split("-");
                    int nyear = Integer.parseInt(splited[2]);
                    int nmonth = Integer.parseInt(splited[1]);
                    int nday = Integer.parseInt(splited[0]);
                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.DATE, nday);
                    cal.set(Calendar.MONTH, (nmonth - 1));
                    cal.set(Calendar.YEAR, nyear);
                    result = cal;
                }
                break;
                default:
                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.DATE, 1);
                    cal.set(Calendar.MONTH, 0);
                    cal.set(Calendar.YEAR, 1900);
                    result = cal;
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.DATE, 1);
            cal.set(Calendar.MONTH, 0);
            cal.set(Calendar.YEAR, 1900);
            result = cal;
        }
        return result;
    }

    /**
     * Parses DateTime into a Calendar, driven by dateFormat, which holds one letter per numeric
     * piece in the order the pieces appear: y, M, d for year, month, day and H, m, s for hour,
     * minute, second. Fields not covered keep the defaults below (1900, month 0, day 1, 12:00:00).
     */
    public Calendar ToDateTime(String DateTime, String dateFormat) {
        Calendar result = Calendar.getInstance();
        int nyear = 1900;
        int nmonth = 0;
        int nday = 1;
        int nhour = 12;
        int nmin = 0;
        int nsec = 0;

        int inpreinc = 0;
        char[] datchars = DateTime.toCharArray();
        char[] datseparator = new char[2];
        boolean blseparator = false;

        // First pass finds the separators: the first character that is neither digit nor space
        // becomes the date separator, and the next such character that differs from it becomes the
        // time separator, after which the scan stops. For "1/2/3 4:5" they are '/' and ':'.
        for (int i = 0; i < datchars.length; i++) {
            boolean isnumb = false;
            try {
                Integer.parseInt(String.valueOf(datchars[i]));
                isnumb = true;
            } catch (Exception ex) {
                isnumb = false;
            }
            if (!isnumb) {
                if (datchars[i] != ' ') {
                    if (!blseparator) {
                        datseparator[0] = datchars[i];
                        blseparator = true;
                    } else {
                        if (datchars[i] != datseparator[0]) {
                            datseparator[1] = datchars[i];
                            break;
                        }
                    }
                }
            }
        }
        // The text is split on spaces; the first token is cut by the date separator and the second
        // by the time separator, each piece taking the next format letter. With format "dMyHm",
        // "1/2/3 4:5" sets day 1, month index 1, year 2003, hour 4 and minute 5.
        try {
            String[] deval = DateTime.split(" ");
            char[] formatChars = dateFormat.toCharArray();
            for (int i = 0; i < 2; i++) {
                String[] datsplit = deval[i].split(Pattern.quote(String.valueOf(datseparator[i])));
                for (int j = 0; j < datsplit.length; j++) {
                    switch (formatChars[inpreinc]) {
                        case 'y':
                            nyear = Integer.parseInt(datsplit[j]);
                            if (datsplit[j].length() < 4)
                                nyear += 2000;
                            break;
                        case 'm':
                            nmin = Integer.parseInt(datsplit[j]);
                            break;
                        case 'M':
                            nmonth = Integer.parseInt(datsplit[j]) - 1;
                            break;
                        case 's':
                            nsec = Integer.parseInt(datsplit[j]);
                            break;
                        case 'd':
                            nday = Integer.parseInt(datsplit[j]);
                            break;
                        case 'H':
                            nhour = Integer.parseInt(datsplit[j]);
                            break;
                        default:
                            // an unknown format letter keeps the format position
                            continue;
                    }
                    inpreinc++;
                }
            }
            if (deval.length > 1) {
                // A third token of "PM", in any case, adds 12 to a parsed hour below 12. "AM" turns
                // hour 12 into 0. Otherwise the hour is left as parsed.
                if (deval.length > 2 && deval[2].toUpperCase().equals("PM") && nhour < 12)
                    nhour += 12;
                else if (deval.length > 2 && deval[2].toUpperCase().equals("AM") && nhour == 12)
                    nhour = 0;

                result.set(Calendar.YEAR, nyear);
                result.set(Calendar.MONTH, nmonth);
                result.set(Calendar.DATE, nday);
                result.set(Calendar.HOUR_OF_DAY, nhour);
                result.set(Calendar.MINUTE, nmin);
                result.set(Calendar.SECOND, nsec);
            } else {
                result.set(Calendar.YEAR, nyear);
                result.set(Calendar.MONTH, nmonth);
                result.set(Calendar.DATE, nday);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure, such as a text without a time token or a format with fewer letters than
            // pieces, gives year 1990, Calendar month 1 (the second month, as months start at 0),
            // day 1, at 00:00:00.
            result.set(Calendar.YEAR, 1990);
            result.set(Calendar.MONTH, 1);
            result.set(Calendar.DATE, 1);
            result.set(Calendar.HOUR_OF_DAY, 00);
            result.set(Calendar.MINUTE, 00);
            result.set(Calendar.SECOND, 00);
        }
        return result;
    }

    /**
     * Formats as yyyyMMdd, the form ToDateTime type 0 parses. Each part is prefixed with zeros and
     * cut to its last digits, so month index 2 becomes "03" and a year over 9999 keeps only its
     * last four digits.
     */
    public String toShortDate(Calendar thisCal) {
        String cal = "";
        String year = "0000" + thisCal.get(Calendar.YEAR);
        String month = "00" + (thisCal.get(Calendar.MONTH) + 1);
        String day = "00" + thisCal.get(Calendar.DAY_OF_MONTH);
        year = year.substring(year.length() - 4);
        month = month.substring(month.length() - 2);
        day = day.substring(day.length() - 2);
        cal = year + month + day;
        return cal;
    }


    /**
     * Stores the three counters as one pipe-separated line in "Correlativos" through Globales.db,
     * in the order GetNumbers reads them back. Failures are only printed.
     */
    public void SaveNumbers() {
        try {
            ArrayList<String> table = new ArrayList<String>();
            String data = Globales.NextPedido + "|" + Globales.NextDebt + "|" + Globales.NextDevo;
            table.add(data);
            Globales.db.WriteFile("Correlativos", table);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Restores the three counters from the first line of "Correlativos". A missing line or a bad
     * field ends the method after printing; counters parsed before the failure keep their new
     * values.
     */
    public void GetNumbers() {
        try {
            ArrayList<String> table = Globales.db.ReadFile("Correlativos");
            String[] splited = table.get(0).split("\\|");
            Globales.NextPedido = Integer.parseInt(splited[0]);
            Globales.NextDebt = Integer.parseInt(splited[1]);
            Globales.NextDevo = Integer.parseInt(splited[2]);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Records color as the state of a client: its old lines are removed through
     * DeleteEstadoCliente and then code|color is appended, so the code appears on one line, and
     * the Visitado column of ext_MaeClienteMatriz is set to the same value. When the removal fails
     * nothing is written.
     */
    public void SetEstadoCliente(String code, String color) {
        try {
            if (DeleteEstadoCliente(code)) {
                ArrayList<String> table = Globales.db.ReadFile("EstadoCliente");
                String data = code + "|" + color;
                table.add(data);
                Globales.db.WriteFile("EstadoCliente", table);
                Globales.db.UpdateTableValue("ext_MaeClienteMatriz", "Visitado = " + DatabaseUtils.sqlEscapeString(color),
                        "CodCliente = " + DatabaseUtils.sqlEscapeString(code));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Rewrites "EstadoCliente" without the lines whose first field equals code, ignoring case.
     * Returns true once the rewrite is issued, even when no line matched, and false only on an
     * exception.
     */
    private boolean DeleteEstadoCliente(String code) {
        boolean result = false;
        try {
            String[] splited;
            ArrayList<String> table = new ArrayList<String>();
            ArrayList<String> datTabl = Globales.db.ReadFile("EstadoCliente");
            for (String linea : datTabl) {
                splited = linea.split("\\|");
                if (!splited[0].equalsIgnoreCase(code))
                    table.add(linea);
            }
            Globales.db.WriteFile("EstadoCliente", table);
            result = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public String FormatDate(Calendar thisCal) {
        String cal = "";
        String year = "0000" + thisCal.get(Calendar.YEAR);
        String month = "00" + (thisCal.get(Calendar.MONTH) + 1);
        String day = "00" + thisCal.get(Calendar.DAY_OF_MONTH);
        year = year.substring(year.length() - 4);
        month = month.substring(month.length() - 2);
        day = day.substring(day.length() - 2);
        cal = day + "-" + month + "-" + year;
        return cal;
    }

    public String GetCurrHour() {
        String cal = "";
        Calendar calendar = Calendar.getInstance();
        String hour = "00" + calendar.get(Calendar.HOUR_OF_DAY);
        String min = "00" + calendar.get(Calendar.MINUTE);
        String sec = "00" + calendar.get(Calendar.SECOND);
        hour = hour.substring(hour.length() - 2);
        min = min.substring(min.length() - 2);
        sec = sec.substring(sec.length() - 2);
        cal = hour + ":" + min + ":" + sec;
        return cal;
    }

    /*SPINNER FIELDS*/

    public void SetSpinner(Context context, Spinner spinnerName, ArrayList<String> dataTble) {
        // Binds the rows to the spinner through the spinner_layout item view and the platform
        // drop-down view, sets the state background and padding, and selects the first entry; the
        // array overload below does the same.
        ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(context,
                R.layout.spinner_layout, dataTble);
        dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerName.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.spinner_layout_states));
        spinnerName.setPadding(8, 0, 0, 0);
        spinnerName.setAdapter(dataAdapter3);
        spinnerName.setSelection(0);
    }

    public void SetSpinner(Context context, Spinner spinnerName, String[] dataTble) {
        ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(context,
                R.layout.spinner_layout, dataTble);
        dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerName.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.spinner_layout_states));
        spinnerName.setPadding(8, 0, 0, 0);
        spinnerName.setAdapter(dataAdapter3);
        spinnerName.setSelection(0);
    }

    /**
     * Parses input with a SimpleDateFormat pattern in the default locale; text that fails to parse
     * returns the current date and time rather than null.
     */
    public static Date ConvertToDate(String input, String dateformat) {
        SimpleDateFormat format = new SimpleDateFormat(dateformat);
        Date date = new Date();
        try {
            date = format.parse(input);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public ArrayList<String> GetMotivoDevolucion() {
        ArrayList<String> result = new ArrayList<String>();
        result = Globales.db.GetDBTableFromName("vTipoDevolucion", "*", "");
        return result;
    }

    /**
     * Returns the rows of MotNoVenta whose Enviado is not '1', with every '-', ':' and '|' removed
     * so the three fields run together: "A|B|1-2 3:4" becomes "AB12 34", spaces kept.
     */
    public ArrayList<String> MotivoNoVenta() {
        ArrayList<String> result = new ArrayList<String>();
        ArrayList<String> table = Globales.db.GetDBTableFromName("MotNoVenta", "CodCliente|CodMotivo|Fecha", "Enviado <> '1'");
        for (int i = 0; i < table.size(); i++) {
            result.add(table.get(i).toString().replace("-", "").replace(":","").replace("|", ""));
        }
        return result;
    }

    public void setSqButton(final Context ctx, ImageView img, int id) {
        Drawable icon = ctx.getResources().getDrawable(id);
        Drawable newIcon = ResizeDrawable(ctx, icon, 40, 40);
        img.setImageDrawable(newIcon);
    }

    /**
     * Decodes the resource, scales it to 40x40 pixels, not dp, and paints text at size 16 through
     * PaintText, moved 2 left and 2 down. The 80x40 and 160x40 overloads below follow the same
     * steps.
     */
    public void setSqButton(final Context ctx, ImageView img, int id, String text, int color) {
        Bitmap bitmap = BitmapFactory.decodeResource(ctx.getResources(), id);
        Drawable newIcon = new BitmapDrawable(ctx.getResources(), Bitmap.createScaledBitmap(bitmap, 40, 40, true));
        bitmap = PaintText(((BitmapDrawable) newIcon).getBitmap(), text,
                Globales.baseFont, color, 16, -2, 2);
        img.setImageBitmap(bitmap);
    }

    /**
     * Like the 40-pixel version with a dim x dim bitmap, and the text raised by dim / 10 in
     * integer division, so dim 50 raises it by 5 and dim 9 not at all.
     */
    public void setSqButton(final Context ctx, ImageView img, int id, String text, int color, int dim) {
        Bitmap bitmap = BitmapFactory.decodeResource(ctx.getResources(), id);
        Drawable newIcon = new BitmapDrawable(ctx.getResources(), Bitmap.createScaledBitmap(bitmap, dim, dim, true));
        bitmap = PaintText(((BitmapDrawable) newIcon).getBitmap(), text,
                Globales.baseFont, color, 16, -2, -(dim / 10));
        img.setImageBitmap(bitmap);
    }

    public void set2xButton(final Context ctx, ImageView img, int id) {
        Drawable icon = ctx.getResources().getDrawable(id);
        Drawable newIcon = ResizeDrawable(ctx, icon, 80, 40);
        img.setImageDrawable(newIcon);
    }

    public void set2xButton(final Context ctx, ImageView img, int id, String text, int color) {
        Bitmap bitmap = BitmapFactory.decodeResource(ctx.getResources(), id);
        Drawable newIcon = new BitmapDrawable(ctx.getResources(), Bitmap.createScaledBitmap(bitmap, 80, 40, true));
        bitmap = PaintText(((BitmapDrawable) newIcon).getBitmap(), text,
                Globales.baseFont, color, 16, -2, 2);
        img.setImageBitmap(bitmap);
    }

    public void set2xButton(final Context ctx, ImageView img, int id, String text, int color, int dim) {
        Bitmap bitmap = BitmapFactory.decodeResource(ctx.getResources(), id);
        Drawable newIcon = new BitmapDrawable(ctx.getResources(), Bitmap.createScaledBitmap(bitmap, dim * 2, dim, true));
        bitmap = PaintText(((BitmapDrawable) newIcon).getBitmap(), text,
                Globales.baseFont, color, 16, -2, -(dim / 10));
        img.setImageBitmap(bitmap);
    }

    public void set4xButton(final Context ctx, ImageView img, int id) {
        Drawable icon = ctx.getResources().getDrawable(id);
        Drawable newIcon = ResizeDrawable(ctx, icon, 160, 40);
        img.setImageDrawable(newIcon);
    }

    public void set4xButton(final Context ctx, ImageView img, int id, String text, int color) {
        Bitmap bitmap = BitmapFactory.decodeResource(ctx.getResources(), id);
        Drawable newIcon = new BitmapDrawable(ctx.getResources(), Bitmap.createScaledBitmap(bitmap, 160, 40, true));
        bitmap = PaintText(((BitmapDrawable) newIcon).getBitmap(), text,
                Globales.baseFont, color, 16, -2, 2);
        img.setImageBitmap(bitmap);
    }

    public void set4xButton(final Context ctx, ImageView img, int id, String text, int color, int dim) {
        Bitmap bitmap = BitmapFactory.decodeResource(ctx.getResources(), id);
        Drawable newIcon = new BitmapDrawable(ctx.getResources(), Bitmap.createScaledBitmap(bitmap, dim * 4, dim, true));
        bitmap = PaintText(((BitmapDrawable) newIcon).getBitmap(), text,
                Globales.baseFont, color, 16, -2, 2);
        img.setImageBitmap(bitmap);
    }

    /**
     * Takes Globales.NextDevo as the candidate and advances the counter, wrapping it to 1 once 999
     * is taken, then repeats while CSDOT already holds a row with that Folio. From 999, a free 999
     * is returned and the counter becomes 1; a used 999 makes the next try 1. A query failure
     * counts the candidate as free. The advanced counter stays in Globales until SaveNumbers
     * writes it.
     */
    public int GetNextNumberDevo() {
        boolean nContinua = true;
        int nCorrelativo = 1;
        while (nContinua) {
            nCorrelativo = Globales.NextDevo;
            Globales.NextDevo++;
            if (nCorrelativo == 999)
                Globales.NextDevo = 1;
            nContinua = false;
            try {
                java.util.ArrayList<String> tble = Globales.db.GetDBTableFromName("CSDOT", "*", "Folio = '" + nCorrelativo + "'");
                if (tble.size() > 0)
                    nContinua = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return nCorrelativo;
    }

    /**
     * Builds six fields: price to charge, policy field 2, "0", a letter B, P or D, a percent, and
     * policy field 3. The policy row comes from GetPolitica with client field 6 and the product
     * code. Client field 13 equal to "1" picks policy field 3 with P, or field 2 with B when field
     * 3 is "0" or blank. Otherwise a client field 3 of 0, or a product field 4 other than "S",
     * gives field 2 with B.
     */
    public String GetPrecioOf(String codProd, String codClient) {
        String datProd = GetProds(codProd);
        String datClient = GetClients(codClient);
        String poltMaes = "";
        String[] splitedProd = datProd.split("\\|");
        String[] splitedClient = datClient.split("\\|");
        String[] splitedPolt = null;
        // Runs outside the try, so a client row with fewer than seven fields, including the "" of
        // an unknown client, throws to the caller; failures inside the try return "".
        poltMaes = GetPolitica(splitedClient[6], codProd);
        splitedPolt = poltMaes.split("\\|");
        try {
            if ("1".equals(splitedClient[13])) {
                if (splitedPolt[3].trim().equals("0") || splitedPolt[3].trim().equals(""))
                    return splitedPolt[2] + "|" + splitedPolt[2] + "|" + "0|B|" + "0|" + splitedPolt[3];
                else
                    return splitedPolt[3] + "|" + splitedPolt[2] + "|" + "0|P|" + "0|" + splitedPolt[3];
            }
            if (Integer.parseInt(splitedClient[3]) == 0)
                return splitedPolt[2] + "|" + splitedPolt[2] + "|" + "0|B|" + "0|" + splitedPolt[3];
            // Client field 3 is a percent here. If policy field 2 is below field 3, field 3 is
            // charged with D; otherwise field 2 is cut by the percent and rounded. With fields 2
            // and 3 at 1000 and 900 and a percent of 20, 1000 * 0.8 = 800 gives
            // "800|1000|0|D|20.0|900".
            if (splitedProd[4].equals("S")) {
                double percentDesc = Double.parseDouble(splitedClient[3]) / 100;
                double price = Double.parseDouble(splitedPolt[2]);
                double polPrice = Double.parseDouble(splitedPolt[3]);
                if (price < polPrice) {
                    if (splitedPolt[3].trim().equals("0") || splitedPolt[3].trim().equals(""))
                        return splitedPolt[2] + "|" + splitedPolt[2] + "|" + "0|B|" + "0|" + splitedPolt[3];
                    else
                        return splitedPolt[3] + "|" + splitedPolt[2] + "|" + "0|D|" + String.valueOf(percentDesc * 100) + "|" + splitedPolt[3];
                }
                double nPrice = price * (1.00 - percentDesc);
                long rPrice = Math.round(nPrice);
                return String.valueOf(rPrice) + "|" + splitedPolt[2] + "|" + "0|D|" + String.valueOf(percentDesc * 100) + "|" + splitedPolt[3];
            } else
                return splitedPolt[2] + "|" + splitedPolt[2] + "|" + "0|B|" + "0|" + splitedPolt[3];
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the first RelPoliticaProducto row for the policy and product codes, both escaped as
     * literals, or "" when none matches or the query fails.
     */
    private String GetPolitica(String polCode, String prodCode) {
        String result = "";
        try {
            ArrayList<String> tble = Globales.db.GetDBTableFromName("RelPoliticaProducto", "*", "CodPolitica = " + DatabaseUtils.sqlEscapeString(polCode) + " AND CodProducto = " + DatabaseUtils.sqlEscapeString(prodCode));
            if (tble.size() > 0)
                result = tble.get(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    private enum DteFiles {
        DteAsignaciones,
        DteFolioPos,
        DteCaf
    }

    /**
     * Fills Globales.MarkerDrawList with one GeoLocation per MaeCliente row, up to the first 100
     * rows, taking name, latitude, longitude and CodSucursal; the icon is marker_local scaled to
     * 40 dp square. The list is replaced before the loop, so a bad coordinate leaves only the
     * entries added before it and throws to the caller.
     */
    public void SetLocationRuta(Context ctx) {
        try {
            // MapsInitializer runs first because BitmapDescriptorFactory needs the Maps library
            // initialized; a failure is only printed.
            MapsInitializer.initialize(ctx);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Globales.MarkerDrawList = new ArrayList<>();
        int nWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, ctx.getResources().getDisplayMetrics());
        ArrayList<String> datTble = Globales.db.GetDBTableFromName("MaeCliente", "Nombre|Latitud|Longitud|CodSucursal", "");
        int tind = datTble.size() > 100 ? 100 : datTble.size();
        Bitmap bmpIcon = null;
        for (int i = 0; i < tind; i++) {
            String[] values = datTble.get(i).split("\\|");
            GeoLocation geoLoc = new GeoLocation();
            Double latitud = Double.valueOf(Double.parseDouble(values[1]));
            Double longitud = Double.valueOf(Double.parseDouble(values[2]));
            geoLoc.Location.Position = new LatLng(latitud, longitud);
            // The previous icon bitmap is recycled before a new one is made; on the first pass
            // bmpIcon is null and the exception is ignored.
            try {
                bmpIcon.recycle();
            } catch (Exception ex) {
            }
            bmpIcon =
                    Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.marker_local),
                            nWidth, nWidth, true);
            geoLoc.Icon = BitmapDescriptorFactory.fromBitmap(bmpIcon);
            geoLoc.Text = values[0];
            geoLoc.RefData = values[3];
            Globales.MarkerDrawList.add(geoLoc);
        }
        try {
            bmpIcon.recycle();
        } catch (Exception ex) {
        }
    }

    /**
     * Returns the pending upload document from GetXmlIn using the application context.
     */
    public String GetNoSendedData() {
        String result = "";
        Context ctx = Autoventas.getAppContext();
        result = GetXmlIn(ctx);
        return result;
    }

    /**
     * Scans MaeAsigFolios rows in order and stops at the first whose FolioActual lies within
     * FolioDesde..FolioHasta, making it Globales.CurrFolio with its IdAsig. A row below its
     * FolioDesde is moved up to it, in Globales and in the table, and the scan goes on; a row
     * above FolioHasta is passed over. With rows 1..100 at 101 and 200..300 at 0, the first is
     * skipped and the second gives folio 200. A parse failure ends the scan quietly.
     */
    public void getFolio() {
        try {
            String[] datoporlinea;
            int lineactual = 0;
            long idAsig = 0;
            long fdesde = 0;
            long fhasta = 0;
            long factual = 0;
            ArrayList<String> folios = Globales.db.GetDBTableFromName("MaeAsigFolios", "IdAsig|FolioDesde|FolioHasta|FolioActual", "");
            while (lineactual < folios.size()) {
                datoporlinea = folios.get(lineactual).split("\\|");
                idAsig = Long.parseLong(datoporlinea[0]);
                fdesde = Long.parseLong(datoporlinea[1]);
                fhasta = Long.parseLong(datoporlinea[2]);
                factual = Long.parseLong(datoporlinea[3]);
                if (fdesde <= factual && fhasta >= factual) {
                    Globales.CurrFolio = factual;
                    Globales.CurrIdAsig = idAsig;
                    break;
                } else {
                    if (fdesde > factual) {
                        Globales.CurrFolio = fdesde;
                        Globales.CurrIdAsig = idAsig;
                        Globales.db.UpdateTableValue("MaeAsigFolios", "FolioActual='" + String.valueOf(fdesde) + "'", "IdAsig='" + String.valueOf(idAsig) + "'");
                    }
                }
                lineactual++;
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Writes CurrFolio + 1 to the FolioActual of the current assignment; Globales.CurrFolio itself
     * is unchanged until getFolio reads the table again.
     */
    public void IncrementaFolio() {
        Globales.db.UpdateTableValue("MaeAsigFolios", "FolioActual='" + String.valueOf(Globales.CurrFolio + 1) + "'", "IdAsig='" + String.valueOf(Globales.CurrIdAsig) + "'");
    }

    /**
     * Returns the UltimaVisita counter as read, before the increment, and stores the counter plus
     * one padded to ten digits: "0000000041" is returned and "0000000042" is stored. The update is
     * issued with an empty condition, and an empty table throws to the caller.
     */
    public String getNumVisita() {
        String vuv = "";
        ArrayList<String> Pedidos = Globales.db.GetDBTableFromName("MaeContadores", "UltimaVisita", "");
        String[] datoporlinea = Pedidos.get(0).split("\\|");
        vuv = datoporlinea[0];
        int nvuv = Integer.parseInt(vuv);
        nvuv++;
        vuv = "0000000000" + nvuv;
        vuv = vuv.substring(vuv.length() - 10);
        Globales.db.UpdateTableValue("MaeContadores", "UltimaVisita='" + vuv + "'", "");
        return datoporlinea[0];
    }

    /**
     * Saves the in-memory folio, reloads the current folio through getFolio, and when the saved
     * one is higher writes it to the FolioActual of the assignment now current, so the table does
     * not fall behind memory. With 57 in memory and 55 in the table, 57 is written.
     */
    public void ComparaFolio() {
        int FolioPos = (int) Globales.CurrFolio;
        getFolio();
        if (FolioPos > (int) Globales.CurrFolio) {
            Globales.db.UpdateTableValue("MaeAsigFolios", "FolioActual='" + String.valueOf(FolioPos) + "'", "IdAsig='" + String.valueOf(Globales.CurrIdAsig) + "'");
        }
    }

    /**
     * Takes field position of each pipe-separated row: rows "a|b" and "c|d" with position 1 give
     * "b" and "d". A row that splits to nothing, such as "|", adds " "; a row with too few fields
     * throws to the caller.
     */
    public ArrayList<String> GetElementArrayList(ArrayList<String> arrayB, int position) {
        ArrayList<String> result = new ArrayList<String>();
        String[] splited;
        for (int i = 0; i < arrayB.size(); i++) {
            splited = arrayB.get(i).split("\\|");
            if (splited.length > 0)
                result.add(splited[position]);
            else
                result.add(" ");
        }
        return result;
    }

    public String GetElementArrayList(ArrayList<String> arrayB, int elementIndex, int position) {
        String[] splited = arrayB.get(position).split("\\|");
        return splited[elementIndex];
    }

    /**
     * Builds the GxUp upload document. When CabeceraPedido has rows with GxEstadoSync 'CERRADO',
     * it writes those, their DetallePedido rows, tbEmailCliente rows with Estado 'N', all
     * RegistroVisitaCliente rows, DteFactura rows with GxEstadoSync 'N' and the DteUltimoFolio
     * line. Otherwise, or when that document came out as "", it sends only the visit rows if any
     * exist. With nothing to send it returns ""; errors show a toast.
     */
    public String GetXmlIn(Context ctx) {
        String result = "";
        String tableName = "";
        ArrayList<String> tablaFull;
        String idDocsSend = "";
        try {
            tablaFull = Globales.db.GetDBTableFromName("CabeceraPedido", "*", "GxEstadoSync='CERRADO'");
            if (tablaFull.size() > 0) {
                tableName = "GxUp";
                StartXml(tableName);
                tableName = "CabeceraPedido";
                addTable(tableName, tablaFull);
                // The document codes, field 2 of each header row, are kept in
                // Globales.CurrSendDocs and become the IN list for the detail query, so only
                // details of the headers being sent go out.
                idDocsSend = GetIdDocSend(tablaFull);
                Globales.CurrSendDocs = idDocsSend;
                tableName = "DetallePedido";
                tablaFull = Globales.db.GetDBTableFromName("DetallePedido", "*", "CodDocumento IN(" + sqlLiteralList(Globales.CurrSendDocs) + ")");
                addTable(tableName, tablaFull);

                tableName = "tbEmailCliente";
                tablaFull = Globales.db.GetDBTableFromName(tableName, "*", "Estado='N'");
                addTable(tableName, tablaFull);

                tableName = "RegistroVisitaCliente";
                tablaFull = Globales.db.GetDBTableFromName(tableName, "*","");
                addTable(tableName, tablaFull);

                tableName = "DteFactura";
                tablaFull = Globales.db.GetDBTableFromName(tableName, "folio|contenido|CodUsuario", "GxEstadoSync='N'");
                addTable(tableName, tablaFull);

                tableName = "DteUltimoFolio";
                tablaFull = GetUltimoFolio();
                addTable(tableName, tablaFull);

                result = EndXml("GxUp");
            } else
                result = "";
            if (result.equals("")) {
                String tableN = "RegistroVisitaCliente";
                ArrayList<String> tablaF = Globales.db.GetDBTableFromName(tableN, "*", "");

                if (tablaF.size() > 0) {
                    tableName = "GxUp";
                    StartXml(tableName);

                    tableName = tableN;
                    addTable(tableName, tablaF);
                    result = EndXml("GxUp");
                }
            }
        } catch (Exception ex) {
            Toast.makeText(ctx, "Error" + ex.toString(), 10000).show();
        }
        return result;
    }

    /**
     * Turns comma-separated values into SQL string literals: "D1,D2" gives "'D1','D2'". The -1
     * limit keeps empty parts, so "" gives "''" and "D1," gives "'D1',''". Quotes inside a value
     * are doubled by sqlEscapeString.
     */
    private static String sqlLiteralList(String csv) {
        StringBuilder sb = new StringBuilder();
        String[] parts = csv.split(",", -1);
        for (int i = 0; i < parts.length; i++) {
            if (i > 0)
                sb.append(",");
            sb.append(DatabaseUtils.sqlEscapeString(parts[i]));
        }
        return sb.toString();
    }

    private ArrayList<String> GetUltimoFolio() {
        ArrayList<String> result = new ArrayList<String>();
        String valSend = "";
        ArrayList<String> tble = new ArrayList<String>();
        tble = Globales.DBNAccess.GetDBTableFromName("FolioPos", "ULTI_FOLI", "", false);
        if (tble.size() > 0) {
            valSend = Globales.CurrUsuario + "|" + tble.get(0);
            result.add(valSend);
        }
        return result;
    }

    /**
     * Opens the private file Datatest.xml for writing, replacing earlier content, attaches a UTF-8
     * serializer and opens the root element Dataset. If the file cannot be opened, fout keeps its
     * previous value, null after construction or EndXml, so addTable writes nothing and EndXml
     * returns "".
     */
    private void StartXml(String Dataset) {
        Context ctx = Autoventas.getAppContext();
        WrXml = Xml.newSerializer();
        try {
            fout = ctx.openFileOutput("Datatest.xml", Context.MODE_PRIVATE);
            WrXml.setOutput(fout, "UTF-8");
            WrXml.startDocument(null, null);
            WrXml.startTag(null, Dataset);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Writes one element named TableName holding one R element per row, with the row string as its
     * text; the serializer escapes markup characters. An empty list gives an empty element, and an
     * error is printed and skips the rest of that table.
     */
    private void addTable(String TableName, ArrayList<String> Table) {
        if ((WrXml != null) && (fout != null)) {
            try {
                WrXml.startTag(null, TableName);
                for (int i = 0; i < (Table.size()); i++) {
                    WrXml.startTag(null, "R");
                    WrXml.text(Table.get(i));
                    WrXml.endTag(null, "R");
                }
                WrXml.endTag(null, TableName);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Closes the root element and the document, flushes and closes the file, then reads the file
     * back into a string; new String(bytes) uses the default charset, which on Android is UTF-8,
     * matching StartXml. Both fields are cleared whatever happened, so the next StartXml starts a
     * new document; without an open file the result is "".
     */
    private String EndXml(String Dataset) {
        String content = "";
        try {
            WrXml.endTag(null, Dataset);

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if ((WrXml != null) && (fout != null)) {
            try {
                WrXml.endDocument();
                WrXml.flush();
                fout.close();

                File file = ctx.getFileStreamPath("Datatest.xml");

                FileInputStream fIn = ctx.openFileInput("Datatest.xml");
                byte[] bytes = new byte[(int) file.length()];
                fIn.read(bytes);
                content = new String(bytes);
                fIn.close();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        WrXml = null;
        fout = null;
        return content;
    }

    /**
     * Joins field 2 of each row with commas: rows "x|y|D1" and "x|y|D2" give "D1,D2". A row
     * without field 2 is left out quietly, and an empty list gives "".
     */
    private String GetIdDocSend(ArrayList<String> tablaExtract) {
        String cad = "";
        String[] splited;
        int nsize = tablaExtract.size();
        for (int i = 0; i < nsize; i++) {
            try {
                String val = tablaExtract.get(i);
                splited = val.split("\\|");
                cad += splited[2];
                if (i != (nsize - 1))
                    cad += ",";
            } catch (Exception ex) {
            }
        }
        return cad;
    }

    /**
     * Shows an alert on Globales.CurrActivity with the title, the message and one "Aceptar" button
     * whose listener does nothing beyond the default dismiss.
     */
    public void BasicDialog(String title, String message) {
        dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    default:
                        break;
                }
            }
        };

        builder = new AlertDialog.Builder(Globales.CurrActivity);
        builder.setMessage(message).setTitle(title).setPositiveButton("Aceptar", dialogClickListener).show();
    }

    /**
     * Packs text as Base64 of a 4-byte little-endian prefix followed by its gzip stream. The
     * prefix is text.length(), a count of chars, not of encoded bytes: "abc" starts with bytes 03
     * 00 00 00. Base64.DEFAULT breaks long output into lines and ends with a newline.
     */
    public static String compress(String text) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        ByteOrder byteOrder = ByteOrder.LITTLE_ENDIAN;
        buffer = buffer.order(byteOrder).putInt(text.length());
        byte[] by = buffer.array();

        ByteArrayOutputStream out = new ByteArrayOutputStream(text.length());
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(text.getBytes());
        // Closing the gzip stream writes its trailer, so it must happen before the bytes are taken
        // from out.
        gzip.close();
        out.close();

        byte[] mByteArray = new byte[out.toByteArray().length + 4];
        System.arraycopy(by, 0, mByteArray, 0, 4);
        System.arraycopy(out.toByteArray(), 0, mByteArray, 4, out.toByteArray().length);

        return Base64.encodeToString(mByteArray, Base64.DEFAULT);
    }


    /**
     * Reverses compress. It skips the 4-byte prefix without reading its value and decodes the body
     * as UTF-8, the charset compress writes on Android. Decoded input of 4 bytes or fewer, or a
     * broken gzip stream, gives "".
     * Malformed Base64 throws IllegalArgumentException, which is not caught here.
     */
    public static String decompress(final String zipText) {
        String mResult = "";
        try {
            final byte[] compressed = Base64.decode(zipText, Base64.DEFAULT);
            if (compressed.length > 4) {
                GZIPInputStream gzipInputStream = new GZIPInputStream(new ByteArrayInputStream(
                        compressed, 4, compressed.length - 4));

                ByteArrayOutputStream os = new ByteArrayOutputStream();

                int s = 0;
                while (s != -1) {
                    s = gzipInputStream.read();
                    if (s != -1) {
                        os.write(s);
                    }
                }
                gzipInputStream.close();
                os.close();
                mResult = new String(os.toByteArray(), "UTF-8");
            }
        } catch (IOException e) {
        }

        return mResult;
    }

    /**
     * Decodes Base64 as UTF-8 text; "ERROR DECODIFICAR" comes only from the charset exception,
     * while malformed Base64 throws IllegalArgumentException to the caller.
     */
    public static String DecodeB64(String cadena) {
        String result = "";
        try {
            byte[] data = Base64.decode(cadena, Base64.DEFAULT);
            result = new String(data, "UTF-8");
        } catch (final UnsupportedEncodingException e) {
            e.printStackTrace();
            result = "ERROR DECODIFICAR";
        }
        return result;
    }

    /**
     * Builds an Emails document of the tbEmailCliente rows with Estado 'N' through StartXml,
     * addTable and EndXml, or returns "" when there are none; errors show a toast and return "".
     */
    public String GetDataSendMail() {
        String result = "";
        String tableName = "";
        ArrayList<String> tablaFull;
        try {
            tableName = "tbEmailCliente";
            tablaFull = Globales.db.GetDBTableFromName(tableName, "*", "Estado='N'");
            if (tablaFull.size() > 0) {
                tableName = "Emails";
                StartXml(tableName);
                tableName = "tbEmailCliente";
                addTable(tableName, tablaFull);

                result = EndXml("Emails");
            } else
                result = "";
        } catch (Exception ex) {
            String err = "Error" + ex.toString();
            Toast.makeText(ctx, err, 10000).show();
        }
        return result;
    }

    /**
     * Registers a visit: the code is CurrUsuario followed by the counter from getNumVisita, which
     * also advances it, and the row holds the branch, the GpsService position, the current time as
     * dd-MM-yyyy HH:mm:ss and the user. An insert failure is printed, and UltimaVisita of that
     * branch in MaeCliente is still set to '0'.
     */
    @Deprecated
    public void RegistraVisita(String CodSucursal) {
        Date fechaVisita = new Date();
        SimpleDateFormat date_format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String vuv = "";
        vuv = Globales.CurrUsuario + getNumVisita();
        String datoValido = vuv + "|" + CodSucursal + "|" + GpsService.Latitude + "|" +
                GpsService.Longitud + "|" + date_format.format(fechaVisita) + "|" + Globales.CurrUsuario;
        try {
            Globales.db.InsertaData("RegistroVisitaCliente", "CodVisita|CodSucursal|Latitud|Longitud|Fecha|CodUsuario", datoValido);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Globales.db.UpdateTableValue("MaeCliente", "UltimaVisita='0'", "CodSucursal = " + DatabaseUtils.sqlEscapeString(CodSucursal));
    }

    /**
     * getDefaultAdapter returns null on a device without Bluetooth, and the call on it then throws
     * NullPointerException; validaBluetooth behaves the same.
     */
    public boolean isBluetoothEnabled() {
        return BluetoothAdapter.getDefaultAdapter().isEnabled();
    }

    public boolean validaBluetooth() {
        boolean result = false;
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        result = mBluetoothAdapter.isEnabled();
        return result;
    }

    public boolean validaImpresora(String nombreImpresora) {
        boolean myresult = false;
        PrintApex pr = new PrintApex();
        myresult = pr.ImpresoraDisponible(nombreImpresora);
        return myresult;
    }

    /**
     * Serializes a do_factura into a DTE document: DTE, Documento, Encabezado with IdDoc, Emisor,
     * Receptor and Totales, then one Detalle per item, a Referencia when NroLinRef is "1",
     * TmstFirma and TED. Amounts, quantities and prices go through Math.round, so 1234.5 is
     * written as 1235. Any error comes back as a RuntimeException.
     */
    public String getDteFormatXml(do_factura dataDTE) {
        String result = "";
        // A local serializer, separate from the WrXml field, so an upload document being built is
        // not touched.
        XmlSerializer WrXml = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        ArrayList<do_factura_detalle> tabBody = dataDTE.Detalle;

        try {
            WrXml.setOutput(writer);

            WrXml.startDocument("ISO-8859-1", false);
            WrXml.startTag("", "DTE");
            WrXml.startTag("", "Documento");
            WrXml.startTag("", "Encabezado");
            WrXml.startTag("", "IdDoc");
            WrXml.startTag("", "TipoDTE");
            WrXml.text(String.valueOf(dataDTE.getTipoDTE()));
            WrXml.endTag("", "TipoDTE");
            WrXml.startTag("", "Folio");
            WrXml.text(String.valueOf(dataDTE.getFolio()));
            WrXml.endTag("", "Folio");
            WrXml.startTag("", "FchEmis");
            WrXml.text(dataDTE.getFchEmis());
            WrXml.endTag("", "FchEmis");
            WrXml.startTag("", "FchVenc");
            WrXml.text(dataDTE.getFchVenc());
            WrXml.endTag("", "FchVenc");
            // Close IdDoc
            WrXml.endTag("", "IdDoc");
            WrXml.startTag("", "Emisor");
            WrXml.startTag("", "RUTEmisor");
            WrXml.text(dataDTE.getRUTEmisor());
            WrXml.endTag("", "RUTEmisor");
            // RznSoc, GiroEmis, RznSocRecep and GiroRecep have newlines turned into spaces and are
            // cut to 100, 80, 100 and 40 characters.
            String cad = dataDTE.getRznSoc().replace("\n", " ");
            if (cad.length() > 100) cad = cad.substring(0, 100);
            WrXml.startTag("", "RznSoc");
            WrXml.text(cad);
            WrXml.endTag("", "RznSoc");
            cad = dataDTE.getGiroEmis().replace("\n", " ");
            if (cad.length() > 80) cad = cad.substring(0, 80);
            WrXml.startTag("", "GiroEmis");
            WrXml.text(cad);
            WrXml.endTag("", "GiroEmis");
            WrXml.startTag("", "Acteco");
            WrXml.text(dataDTE.getActeco());
            WrXml.endTag("", "Acteco");
            WrXml.startTag("", "DirOrigen");
            WrXml.text(dataDTE.getDirOrigen());
            WrXml.endTag("", "DirOrigen");
            WrXml.startTag("", "CmnaOrigen");
            WrXml.text(dataDTE.getCmnaOrigen());
            WrXml.endTag("", "CmnaOrigen");
            WrXml.startTag("", "CdgVendedor");
            WrXml.text(dataDTE.getCdgVendedor());
            WrXml.endTag("", "CdgVendedor");
            // Close emisor
            WrXml.endTag("", "Emisor");
            WrXml.startTag("", "Receptor");
            WrXml.startTag("", "RUTRecep");
            WrXml.text(dataDTE.getRUTRecep());
            WrXml.endTag("", "RUTRecep");
            cad = dataDTE.getRznSocRecep().replace("\n", " ");
            if (cad.length() > 100) cad = cad.substring(0, 100);
            WrXml.startTag("", "RznSocRecep");
            WrXml.text(cad);
            WrXml.endTag("", "RznSocRecep");
            cad = dataDTE.getGiroRecep().replace("\n", " ");
            if (cad.length() > 40) cad = cad.substring(0, 40);
            WrXml.startTag("", "GiroRecep");
            WrXml.text(cad);
            WrXml.endTag("", "GiroRecep");
            WrXml.startTag("", "DirRecep");
            WrXml.text(dataDTE.getDirRecep());
            WrXml.endTag("", "DirRecep");
            WrXml.startTag("", "CmnaRecep");
            WrXml.text(dataDTE.getCmnaRecep());
            WrXml.endTag("", "CmnaRecep");
            // Close Receptor
            WrXml.endTag("", "Receptor");
            WrXml.startTag("", "Totales");
            WrXml.startTag("", "MntNeto");
            WrXml.text(String.valueOf(Math.round(dataDTE.getMntNeto())));
            WrXml.endTag("", "MntNeto");
            WrXml.startTag("", "TasaIVA");
            WrXml.text(String.valueOf(Math.round(dataDTE.getTasaIVA())));
            WrXml.endTag("", "TasaIVA");
            WrXml.startTag("", "IVA");
            WrXml.text(String.valueOf(Math.round(dataDTE.getIVA())));
            WrXml.endTag("", "IVA");
            WrXml.startTag("", "MntTotal");
            WrXml.text(String.valueOf(Math.round(dataDTE.getMntTotal())));
            WrXml.endTag("", "MntTotal");

            WrXml.endTag("", "Totales");

            WrXml.endTag("", "Encabezado");
            int nsize = tabBody.size();
            for (int i = 0; i < nsize; i++) {
                do_factura_detalle dataItem = tabBody.get(i);
                WrXml.startTag("", "Detalle");
                WrXml.startTag("", "NroLinDet");
                WrXml.text(String.valueOf(dataItem.getNroLinDet()));
                WrXml.endTag("", "NroLinDet");
                WrXml.startTag("", "CdgItem");
                WrXml.startTag("", "TpoCodigo");
                WrXml.text(dataItem.getTpoCodigo());
                WrXml.endTag("", "TpoCodigo");
                WrXml.startTag("", "VlrCodigo");
                WrXml.text(dataItem.getVlrCodigo());
                WrXml.endTag("", "VlrCodigo");
                WrXml.endTag("", "CdgItem");
                WrXml.startTag("", "NmbItem");
                WrXml.text(dataItem.getNmbItem());
                WrXml.endTag("", "NmbItem");

                WrXml.startTag("", "QtyItem");
                WrXml.text(String.valueOf(Math.round(dataItem.getQtyItem())));
                WrXml.endTag("", "QtyItem");


                cad = dataItem.getUnmdItem();
                cad = cad.length() > 4 ? cad.substring(0, 4) : cad;
                WrXml.startTag("", "UnmdItem");
                WrXml.text(cad);
                WrXml.endTag("", "UnmdItem");



                WrXml.startTag("", "PrcItem");
                WrXml.text(String.valueOf(Math.round(dataItem.getPrcItem())));
                WrXml.endTag("", "PrcItem");

                // A discount element is written only when its rounded value is above 0, so 0.4
                // rounds to 0 and the element is omitted.
                int nvalueNumb = (int) Math.round(dataItem.getDescuentoPct());
                if (nvalueNumb > 0) {
                    WrXml.startTag("", "DescuentoPct");
                    WrXml.text(String.valueOf(nvalueNumb));
                    WrXml.endTag("", "DescuentoPct");
                }

                nvalueNumb = (int) Math.round(dataItem.getDescuentoMonto());
                if (nvalueNumb > 0) {
                    WrXml.startTag("", "DescuentoMonto");
                    WrXml.text(String.valueOf(nvalueNumb));
                    WrXml.endTag("", "DescuentoMonto");
                }


                WrXml.startTag("", "MontoItem");
                WrXml.text(String.valueOf(Math.round(dataItem.getMontoItem())));
                WrXml.endTag("", "MontoItem");


                WrXml.endTag("", "Detalle");
            }
            if (dataDTE.getNroLinRef().equals("1")) {
                WrXml.startTag("", "Referencia");
                WrXml.startTag("", "NroLinRef");
                WrXml.text(dataDTE.getNroLinRef());
                WrXml.endTag("", "NroLinRef");
                WrXml.startTag("", "TpoDocRef");
                WrXml.text(dataDTE.getTpoDocRef());
                WrXml.endTag("", "TpoDocRef");
                WrXml.startTag("", "FolioRef");
                WrXml.text(dataDTE.getFolioRef());
                WrXml.endTag("", "FolioRef");
                WrXml.startTag("", "FchRef");
                WrXml.text(dataDTE.getFchRef());
                WrXml.endTag("", "FchRef");
                WrXml.endTag("", "Referencia");
            }
            WrXml.startTag("", "TmstFirma");
            WrXml.text(dataDTE.getTmstFecha());
            WrXml.endTag("", "TmstFirma");
            // empty TED placeholder, replaced with the stamp below
            WrXml.startTag("", "TED");
            WrXml.endTag("", "TED");

            WrXml.endTag("", "Documento");
            WrXml.endTag("", "DTE");

            WrXml.endDocument();
            result = writer.toString();
            // The replace matches the literal text "<TED />" the serializer emits for the empty
            // element and puts the getTed() string in its place; if the emitted text differs, the
            // empty element stays.
            result = result.replace("<TED />", dataDTE.getTed());
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }

        return result;
    }

    /**
     * Subtracts qty from the product's Stock and writes the new value only when it is not
     * negative; stock 5 with qty 7 gives -2 and the table is left as it was. Non-numeric stock
     * throws to the caller.
     */
    private void DescuentaStock(String prodCode, int qty) {
        ArrayList<String> wStock = Globales.db.GetDBTableFromName("MaeProductos", "Stock", "CodProducto=" + DatabaseUtils.sqlEscapeString(prodCode));
        if (wStock != null) {
            if (wStock.size() > 0) {
                int nstock = Integer.parseInt(wStock.get(0));
                nstock -= qty;
                if (nstock >= 0)
                    Globales.db.UpdateTableValue("MaeProductos", "Stock='" + String.valueOf(nstock) + "'",
                            "CodProducto=" + DatabaseUtils.sqlEscapeString(prodCode));
            }
        }
    }

    /**
     * Subtracts stock for each non-empty detail row, taking the product code from field 0 and the
     * quantity from field 2. A failing row shows an error dialog and the loop goes on with the
     * next row.
     */
    public void ActualizaStockDetalle(ArrayList<String> wDetalle){
        int nline = wDetalle.size();
        String cad = "";
        String[] splited;
        for (int i = 0; i < nline; i++) {
            cad = wDetalle.get(i);
            try {
                if ((cad != null) && (!cad.equals(""))) {
                    splited = cad.split("\\|");
                    DescuentaStock(splited[0], Integer.parseInt(splited[2]));
                }
            }catch (Exception ex){
                BasicDialog("Autoventas","Se a registrado un error al intentar Descontar el stock " + ex.getMessage());
            }
        }
    }

    public ArrayList<String> ConvertStringToArrayList(String cad){
        ArrayList<String> wlista = new ArrayList<String>();
            wlista.add(cad);
        return wlista;
    }

    public int PedidosEnviados(boolean wConDescuento)
    {
        return 0;
    }
}
