/*
 * Holds the device's sync settings and converts them to and from a pipe-delimited string of nine
 * fields in a fixed order. The string constructor fills missing trailing fields with defaults,
 * while the no-arg constructor and any parse exception give an empty object whose isEmpty() is
 * true and whose serialized form is "".
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Helpers.NumericHelper;

public class vConfigParam {

    public String UrlWS;
    public String User;
    public String Password;
    public int TimeOut;
    public int IntervalSyncMin; // Número de minutos que se usara para sincronizar.
    public int IntervalDeleteDay; // Número de días que se deberan borrar.
    public int StatusLastSync;
    public String IdDevice; // Código de identificación del dispositivo.
    public String IdAppVersion; // Versión de la aplicación.

    /**
     * Set false only by a string constructor call that finishes without an exception.
     */
    private boolean Empty;

    public vConfigParam() {
        EmptyObj();
    }

    public vConfigParam(String StringObj) {

        try {
            // The regex escape is needed because split takes a pattern, and a bare | would split
            // between every character. Trailing empty strings are dropped, so the final | written
            // by vConfigParamToString adds no tenth field.
            String[] Dtemp = StringObj.split("\\|");
            this.UrlWS = Dtemp.length <1? "" : Dtemp[0];
            this.User = Dtemp.length <2? "" : Dtemp[1];
            this.Password = Dtemp.length <3? "" : Dtemp[2];
            // Missing numeric fields take defaults: for example "ws|u|p" gives TimeOut 600,
            // IntervalSyncMin 15, IntervalDeleteDay 5 and StatusLastSync 0. An empty input still
            // splits into one element, so it gets these defaults with Empty false.
            this.TimeOut = Dtemp.length <4? 600 : NumericHelper.parseInt(Dtemp[3]);
            this.IntervalSyncMin = Dtemp.length <5? 15 : NumericHelper.parseInt(Dtemp[4]);
            this.IntervalDeleteDay = Dtemp.length <6? 5 : NumericHelper.parseInt(Dtemp[5]);
            this.StatusLastSync = Dtemp.length <7? 0 : NumericHelper.parseInt(Dtemp[6]);
            this.IdDevice = Dtemp.length <8? "" : Dtemp[7];
            this.IdAppVersion = Dtemp.length <9? "" : Dtemp[8];
            this.Empty = false;
        } catch (Exception ex) {
            // Any exception, such as one from a null input, resets every field to the empty state.
            EmptyObj();
        }
    }

    public String vConfigParamToString(){

        if (isEmpty())
            return "";

        // Every field, the last included, is followed by a pipe, in the order the string
        // constructor reads them.
        String Result = this.UrlWS+"|";
        Result += this.User+"|";
        Result += this.Password+"|";
        Result += this.TimeOut+"|";
        Result += this.IntervalSyncMin+"|";
        Result += this.IntervalDeleteDay+"|";
        Result += this.StatusLastSync+"|";
        Result += this.IdDevice+"|";
        Result += this.IdAppVersion+"|";
        return Result;
    }

    public void EmptyObj(){
        this.UrlWS = "";
        this.User = "";
        this.Password = "";
        this.TimeOut = 0;
        this.IntervalSyncMin = 0;
        this.IntervalDeleteDay = 0;
        this.StatusLastSync = 0;
        this.IdDevice = "";
        this.IdAppVersion = "";
        this.Empty =true;
    }

    public boolean isEmpty(){
        return this.Empty;
    }

}
