/*
 * Stores vConfigParam values as named parameters through Globales.fn and reads them back, adding
 * the installed app version and a device identifier. Save writes one key per field, but for
 * APPVERSION it writes the package's own versionName, not the object's IdAppVersion.
 * getConfigParam gets the device id from GetDeviceId. GetDeviceId prefers the hardware serial,
 * then the Android ID, then a timestamp-based id from GenerateIdDevice, and stores the id it picks
 * under DEVICEID.
 */
package com.obnotia.autoventa.Model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.obnotia.autoventa.Globales;
import com.obnotia.autoventa.Helpers.NumericHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class vConfigParamMO {

    /**
     * Shared by Save and getConfigParam, each of which overwrites it with the current package
     * info.
     */
    PackageInfo pInfo = null;

    public vConfigParamMO() {
    }

    /**
     * Returns true only if every write and the package lookup succeed. On an exception, keys
     * written before it stay written, later ones are skipped, and false is returned.
     */
    public boolean Save(vConfigParam oObj, Context context) {
        boolean ok = false;
        try {
            Globales.fn.SetParametro("URLWS", oObj.UrlWS, context);
            Globales.fn.SetParametro("USUARIO", oObj.User, context);
            Globales.fn.SetParametro("PASS", oObj.Password, context);
            Globales.fn.SetParametro("TIMEOUT", Integer.toString(oObj.TimeOut), context);
            Globales.fn.SetParametro("INTERSYNCMIN", Integer.toString(oObj.IntervalSyncMin), context);
            Globales.fn.SetParametro("INTERDELDAY", Integer.toString(oObj.IntervalDeleteDay), context);
            Globales.fn.SetParametro("LASTSTATUS", Integer.toString(oObj.StatusLastSync), context);
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String VersionApp = (pInfo!=null? pInfo.versionName : "");
            Globales.fn.SetParametro("APPVERSION",VersionApp, context);
            Globales.fn.SetParametro("DEVICEID",oObj.IdDevice, context);
            ok = true;
        } catch (Exception e) {
        }
        return ok;
    }

    /**
     * Writes "" and "0" to every key, including DEVICEID, while APPVERSION still gets the
     * installed version. Returns what Save returns.
     */
    public boolean Clean(Context context) {
        boolean ok = false;
        try {
            ok = Save(new vConfigParam(), context);
        } catch (Exception e) {
        }
        return ok;
    }

    public vConfigParam getConfigParam(Context mContext) {
        vConfigParam res = new vConfigParam(""); // a loaded object, not an empty one
        // Each default set by the constructor is replaced here by the stored value.
        res.UrlWS = Globales.fn.GetParametro("URLWS", mContext);
        res.User = Globales.fn.GetParametro("USUARIO", mContext);
        res.Password = Globales.fn.GetParametro("PASS", mContext);
        res.TimeOut = NumericHelper.parseInt(Globales.fn.GetParametro("TIMEOUT", mContext));
        res.IntervalSyncMin = NumericHelper.parseInt(Globales.fn.GetParametro("INTERSYNCMIN", mContext));
        res.IntervalDeleteDay = NumericHelper.parseInt(Globales.fn.GetParametro("INTERDELDAY", mContext));
        res.StatusLastSync = NumericHelper.parseInt(Globales.fn.GetParametro("LASTSTATUS", mContext));

        try {
            // A failed lookup is only logged. pInfo then keeps its value from an earlier call, or
            // null, and null gives an empty IdAppVersion.
            pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // GetDeviceId may write DEVICEID as a side effect.
        res.IdDevice = GetDeviceId(mContext);
        res.IdAppVersion = (pInfo!=null? pInfo.versionName : "");
        return res;
    }


    /**
     * Returns the stored DEVICEID if there is one. Otherwise it builds an id from the current time
     * and stores it, so later calls return the same value.
     */
    public String GenerateIdDevice(Context mContext) {
        String res = Globales.fn.GetParametro("DEVICEID", mContext);

        if (res.equals("")) {
            Date mDate;
            mDate = new Date();
            SimpleDateFormat tempSimpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            res = tempSimpleDateFormat.format(mDate);
            // The 17-digit yyyyMMddHHmmssSSS text fits in a long and is rewritten in uppercase
            // hexadecimal, just as 255 would become FF.
            res = Long.toHexString(Long.valueOf(NumericHelper.parseLong(res))).toUpperCase();
            Globales.fn.SetParametro("DEVICEID", res, mContext);
        }
        return res;
    }

    private String GetDeviceId(Context mContext) {
        String res = "";
        try {
            res = Globales.fn.GetParametro("DEVICEID", mContext);
            // _tV is the current hardware id: the serial unless it equals Build.UNKNOWN, otherwise
            // the Android ID, which may be null.
            String _tV = (!Build.UNKNOWN.equals(Build.SERIAL) ? Build.SERIAL : Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID));
            //Si se cambia de equipo
            if (_tV != null)
                if (!_tV.toUpperCase(Locale.getDefault()).equals(res))
                    res = "";

            // res is empty here if nothing was stored or if the stored id differs from the current
            // hardware id in upper case. A null hardware id keeps whatever was stored.
            if (res.equals("")) {
                res = (!Build.UNKNOWN.equals(Build.SERIAL) ? Build.SERIAL : Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID));
                if (res != null) {
                    res = res.toUpperCase(Locale.getDefault());
                }
                // A null or empty hardware id falls back to GenerateIdDevice. That call returns
                // any DEVICEID already stored, so a new timestamp id is made only when nothing is
                // stored. A non-empty hardware id is saved as DEVICEID.
                if (!(res == null) && res.equalsIgnoreCase("")) {
                    res = GenerateIdDevice(mContext);
                } else {
                    if (res == null) {
                        res = GenerateIdDevice(mContext);
                    } else {
                        Globales.fn.SetParametro("DEVICEID", res, mContext);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, for example reading the settings, also ends with the stored or newly
            // generated id.
            res = GenerateIdDevice(mContext);
        }

        return res;
    }

    /**
     * Writes only LASTSTATUS and leaves the other keys unchanged.
     */
    public void SetStatusLastSync(int StatusLastSync,Context mContext) {
        Globales.fn.SetParametro("LASTSTATUS", Integer.toString(StatusLastSync), mContext);
    }

    public int GetStatusLastSync(Context mContext) {
        // Reads the key that Save and SetStatusLastSync write.
        return NumericHelper.parseInt(Globales.fn.GetParametro("LASTSTATUS", mContext));
    }
}
