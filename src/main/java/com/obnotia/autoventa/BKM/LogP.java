/*
 * Adds timestamped text to a per-day log file, named Log_ plus the yyyyMMdd date plus .txt, in the
 * LogsCliente folder on external storage. Each entry reads the whole existing file, re-joins its
 * lines with CRLF, adds the new text and rewrites the file from scratch.
 */
package com.obnotia.autoventa.BKM;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogP {
    private static final String FolderLocation = "/LogsCliente/";

    private static String LogDir = android.os.Environment.getExternalStorageDirectory() + File.separator+FolderLocation + File.separator;

    /**
     * Shared text written by the no-argument EscribeLog; callers set it before calling.
     */
    public static String Data = "";

    public static void EscribeLog(String log)
    {
        SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat sh = new SimpleDateFormat("HH:mm:ss");
        Date date = new Date();
        String filename = s.format(date);
        String dateandtime = sh.format(date);
        // No line break is added after the entry; the next call's read, which ends every line with
        // CRLF, separates entries, e.g. "10:00:00 a" followed by "10:00:05 b" ends up as two
        // lines.
        WriteStringToFileApend("Log_" + filename + ".txt", dateandtime + " " + log, true);
    }

    public static void EscribeLog()
    {
        SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat sh = new SimpleDateFormat("HH:mm:ss");
        Date date = new Date();
        String filename = s.format(date);
        String dateandtime = sh.format(date);
        WriteStringToFileApend("Log_" + filename + ".txt", dateandtime +" "+ Data, true);
    }

    private static void WriteStringToFileApend(String filePath, String text, boolean append) {
        // The whole file is reread for every entry, so the cost of each write grows with the day's
        // log size.
        String nr = ReadFileToString(filePath);
        WriteStringToFile( filePath, nr + text, append);
    }

    private static String ReadFileToString( String file) {
        BufferedReader br = null;
        // A missing file or a read error yields "" or the lines read so far, so the first entry of
        // a day starts a new file.
        String res = "";
        try {
            String line;
            File fl = new File(LogDir, file);
            InputStreamReader FR = new InputStreamReader(
                                        new FileInputStream(fl), "UTF-8");
            br = new BufferedReader(FR);
            line = br.readLine();
            while (line != null) {
                res = res + line + "\r\n";
                line = br.readLine();
            }
            br.close();
            return res;
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException s) {
                    s.printStackTrace();
                }
            }
        }
        return res;
    }

    private static void WriteStringToFile(String filePath, String data, boolean append){
        BufferedWriter bw = null;
        try {
            File dir = new File(LogDir);
            if(!dir.exists()){
                dir.mkdirs();
            }
            File file = new File(dir, filePath);
            // The file is deleted and recreated, and FileWriter opens it without append, so data
            // must already hold the old content.
            if (file.exists()){
                file.delete();
            }
            file.createNewFile();
            FileWriter fw = new FileWriter(file);
            bw = new BufferedWriter(fw);
            bw.write(data);
            bw.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException s) {
                    s.printStackTrace();
                }
            }
        }
    }


}
