/*
 * Helpers for converting dates between strings, Date and Calendar with SimpleDateFormat patterns.
 * They also include a dd/MM/yyyy validity check and a weekday counter that skips Saturdays and
 * Sundays. Many methods catch every exception and return an empty string, null, false or a 1
 * January 1900 calendar instead of throwing. FechHabil chains three of them: it formats the input
 * as dd-MM-yyyy, asks getDateHabiles for the calendar-day offset to the requested business day,
 * then adds that offset and formats the result as yyyy-MM-dd HH:mm:ss. Each call builds its own
 * formatter and Calendar, so calls share no state.
 */
package com.obnotia.autoventa.Helpers;

import android.annotation.SuppressLint;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

@SuppressLint("SimpleDateFormat")
public class DateHelper 
{

    /**
     * Formats the current moment as yyyy-MM-dd HH:mm:ss in the device's default time zone.
     */
    public static String getCurrentDateTime() {
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date currentDate = new Date();
        return dt.format(currentDate);
    }

    /**
     * An instance method, unlike the rest. Any exception, including null input or a non-numeric
     * part, makes it return false.
     */
    public boolean isValidDate(String dateString)
    {
        SimpleDateFormat dateFormat=new SimpleDateFormat("dd/MM/yyyy");
        dateFormat.setLenient(false);
        try
        {
            //Si la fecha es demasiado corta no es valida
            if (dateString.length() < 10)
            {return false;
            }

            //Se normaliza el separador y se descarta la hora
            String dato_fecha = dateString.replace("-","/");
            // Example: "31-12-2020 10:00" becomes "31/12/2020 10:00" and then "31/12/2020", which
            // passes the range checks below.
            if(dato_fecha.contains(" ")){
                dato_fecha=dato_fecha.split(Pattern.quote(" "))[0];
            }
            String[] fecha_ = dato_fecha.split(Pattern.quote("/"));

            if (fecha_.length != 3)
            {
                return false;
            }
            else
            {
                //si el dia es mayor a 31 no es valida
                if (Integer.parseInt(fecha_[0])>31)
                {
                    return false;
                }
                //si el mes es mayor a 12 no es valida
                if (Integer.parseInt(fecha_[1])>12)
                {
                    return false;
                }
                //si el año es menor a 1910 no es valida
                if (Integer.parseInt(fecha_[2])<1910)
                {
                    return false;
                }
            }

            // The checks above bound day, month and year from one side only; this strict parse
            // rejects the rest, such as 31/02/2020 or a day of 00.
            dateFormat.parse(dato_fecha.trim());
        } catch(Exception e) {
            return false;
        }
        return true;
    }

    public static Date parseStringToDate(String date_string) {
        try {
            // Slashes and dashes both become the split character, so 07/05/2020 and 2020-05-07
            // each give three parts. Fewer than three parts throws an index error, which the outer
            // catch turns into null.
            String[] dateSplit = date_string.replace('/', '|').replace('-', '|').split(Pattern.quote("|"));
            String dia, mes, anio;

            // A first part longer than two characters is taken as the year, giving year-month-day
            // order; otherwise the order is day-month-year.
            if ((dateSplit.length == 3) && (dateSplit[0].length() > 2)) {
                anio = dateSplit[0];
                mes = dateSplit[1];
                dia = dateSplit[2];
            } else {
                dia = dateSplit[0];
                mes = dateSplit[1];
                anio = dateSplit[2];
            }

            Date date = null;
            try {
                // Trailing time text stays attached to the day part, so "2020-05-07 10:00:00" is
                // rebuilt unchanged and parses with its time. A date with no time fails this
                // pattern and falls through to the date-only one.
                date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(anio + "-" + mes + "-" + dia);
            } catch  (Exception e) {}

            if (date == null) {
                // SimpleDateFormat is lenient by default, so an out-of-range month such as 13
                // rolls into the next year instead of failing.
                date = new SimpleDateFormat("yyyy-MM-dd").parse(anio + "-" + mes + "-" + dia);
            }

            return date;

        } catch (Exception e) {
            Log.d("Funciones.parseDate", e.getMessage());
            return null;
        }
    }

    public static String parseDateToString(Date date) {
        String date_s = "";
        try {
            SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // A null date makes format throw, and the method returns the empty string.
            date_s = dt.format(date);
        } catch (Exception e) {
            date_s = "";
        }

        return date_s;
    }

    public static String parseDateToString(String date) {
        String date_s = "";
        try {
            SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // A null from parseStringToDate for an unreadable string also ends as the empty
            // string.
            date_s = dt.format(parseStringToDate(date));
        } catch (Exception e) {
            date_s = "";
        }

        return date_s;
    }

    public static String parseDateToStringFormat(Date date) {
        String date_s = "";
        try {
            // Produces the dd-MM-yyyy layout that FechHabil reads back by fixed substring
            // positions and that ToDateTime accepts with tipo 1.
            SimpleDateFormat dt = new SimpleDateFormat("dd-MM-yyyy");
            date_s = dt.format(date);
        } catch (Exception e) {
            date_s = "";
        }

        return date_s;
    }

    public static Date setNoTime(Date date) {
        try {
            // Clears the time fields in the default time zone; a null date throws inside, and the
            // method returns null.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar.getTime();
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * Returns the number of calendar days from the start date to the diashabil-th weekday after
     * it. The date is read by fixed positions, characters 0-1, 3-4 and 6-9, so any one-character
     * separator works. Example from Friday 11/03/2016 with diashabil 1: Friday counts as weekday
     * 1, Saturday and Sunday are skipped, and Monday raises the count to 2, which ends the loop
     * after four passes. cant drops from 4 to 3, and Friday plus 3 is Monday. A negative diashabil
     * returns -1.
     */
    public static int getDateHabiles(String InitialDate,int diashabil){
        Locale spanishLocale  = new Locale("es", "CL");
        String myDate = InitialDate;//"12/03/2016";
        int year = Integer.parseInt(myDate.substring(6, 10));
        int month = Integer.parseInt(myDate.substring(3, 5));
        int day = Integer.parseInt(myDate.substring(0, 2));
        Calendar calendario = Calendar.getInstance(spanishLocale);
        int valida = 0;
        int cant=0;
        calendario.setFirstDayOfWeek(Calendar.MONDAY);
        while(diashabil >= valida){
            cant++;
            // Calendar is lenient, so a day past the month's end, such as 32 March, rolls into the
            // next month.
            calendario.set(year, month-1, day);
            int posicionDia = calendario.get(calendario.DAY_OF_WEEK);
            // DAY_OF_WEEK 1 is Sunday and 7 is Saturday; every other day raises the weekday count.
            if(posicionDia!=1 && posicionDia!=7){
                valida++;
            }
             day++;
        }
        cant--;
        return cant;
    }

    public static String FechHabil (Date Date,int habiles){

        int cantidad_habiles=0;
        String FechaH;

                try {
                    String FechaAtencion = parseDateToStringFormat(Date);//"12-03-2016";
                     Locale spanishLocale  = new Locale("es", "CL");
                     // A null Date formats to an empty string, so the substring calls inside
                     // throw, and the catch returns parseDateToString(null), which is also empty.
                     cantidad_habiles = getDateHabiles(FechaAtencion,habiles);

                     int year = Integer.parseInt(FechaAtencion.substring(6, 10));
                     int month = Integer.parseInt(FechaAtencion.substring(3, 5));
                     int day = Integer.parseInt(FechaAtencion.substring(0, 2));
                     Calendar calendario = Calendar.getInstance(spanishLocale);
                     calendario.setFirstDayOfWeek(Calendar.MONDAY);
                     calendario.set(year, month-1, day);
                     Calendar calendar4 = Calendar.getInstance(spanishLocale);
                     calendar4.setFirstDayOfWeek(Calendar.MONDAY);
                     calendar4.set(year, month-1, day);
                     // Adds the plain calendar-day offset; getDateHabiles has already skipped the
                     // weekends.
                     calendar4.add(Calendar.DATE, cantidad_habiles);
                    FechaH = parseDateToString(calendar4.getTime());
                } catch (Exception e) {
                    FechaH = parseDateToString(Date);
                }
        return FechaH;
    }

    public static Date addDays(Date Date, int cantidad) {
        Date newdate = null;
        Calendar calendar4 = Calendar.getInstance();
        // A negative cantidad moves the date backwards, and the day count rolls over month and
        // year ends.
        calendar4.setTime(Date);
        calendar4.add(Calendar.DATE, cantidad);
        newdate = calendar4.getTime();
        return newdate;
    }

    /**
     * tipo 0 reads yyyyMMdd, such as 20160312, and tipo 1 reads dd-MM-yyyy split on dashes. Any
     * other tipo, or a parse failure, gives 1 January 1900. The time of day is left at the current
     * clock time.
     */
    public static Calendar ToDateTime (String Date, int tipo){
        Calendar calendario;
        try {
            if (tipo == 0){
                int year = Integer.parseInt(Date.substring(0, 4));
                int month = Integer.parseInt(Date.substring(4, 6));
                int day = Integer.parseInt(Date.substring(6));
                calendario = Calendar.getInstance();
                calendario.set(Calendar.DAY_OF_MONTH, day);
                calendario.set(Calendar.MONTH, month -1);
                calendario.set(Calendar.YEAR, year);
            }
            else if(tipo == 1){
                String[] FechaAtencion = Date.split("-");
                int year = Integer.parseInt(FechaAtencion[2]);
                int month = Integer.parseInt(FechaAtencion[1]);
                int day = Integer.parseInt(FechaAtencion[0]);
                calendario = Calendar.getInstance();
                calendario.set(Calendar.DAY_OF_MONTH, day);
                calendario.set(Calendar.MONTH, month -1);
                calendario.set(Calendar.YEAR, year);
            }
            else{
                calendario = Calendar.getInstance();
                calendario.set(Calendar.DAY_OF_MONTH, 1);
                calendario.set(Calendar.MONTH, 0);
                calendario.set(Calendar.YEAR, 1900);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            calendario = Calendar.getInstance();
            calendario.set(Calendar.DAY_OF_MONTH, 1);
            calendario.set(Calendar.MONTH, 0);
            calendario.set(Calendar.YEAR, 1900);
        }
        return calendario;
    }

    public static boolean CompareSameDate(Date Date_A, Date Date_B){

        boolean iguales = false;
        try{
            // The deprecated Date getters read the day of month, month and year in the default
            // time zone; a null argument throws, and the method returns false.
            int dia = Date_A.getDate();
            int mes = Date_A.getMonth();
            int anyo = Date_A.getYear();

            int dia_b = Date_B.getDate();
            int mes_b = Date_B.getMonth();
            int anyo_b = Date_B.getYear();

            if(dia == dia_b && mes == mes_b && anyo == anyo_b){
                iguales = true;
            }
        }catch (Exception ex){
            return false;
        }
        return iguales;
    }

    public static String parseDateToStringHour(Date date) {
        String date_s = "";
        try {
            SimpleDateFormat dt = new SimpleDateFormat("HH:mm:ss");
            date_s = dt.format(date);
        } catch (Exception e) {
            date_s = "";
        }
        return date_s;
    }

    private static int finalRange(int tDays, int rDay) {
        // Adds 1 when rDay is 1 and 2 when rDay is 7, and otherwise returns tDays unchanged; for
        // example (30, 7) gives 32.
        return rDay == 1 ? tDays + 1 : rDay == 7 ? tDays + 2
                : tDays;
    }
    private static int nextMonday(int rDay) {
        // For rDay 1 returns 1, otherwise 9 - rDay, so rDay 2 gives 7 and rDay 7 gives 2.
        return rDay == 1 ? 1 : 9 - rDay;
    }

    /**
     * Example with rDay 1, tDays 30, fDay 2, lDay 3: monDay is 7, last is 30, and ti starts at 8
     * and steps to 15, 22 and 29 before passing 30, adding 2 each time for a count of 6. fDay is
     * neither 1 nor 7, and 30 - 1 is above 5, so 2 more are added and the result is 8.
     */
    private static int getSatSunDays(int rDay, int tDays, int fDay,
                                  int lDay) {
        int av=7, count =0;
        int monDay = nextMonday(fDay), last = finalRange(tDays, lDay);
        int ti = monDay + rDay;

        while ((ti += av) <= last) {
            count += 2;
        }
        boolean bb = false;
        // An fDay of 1 adds 1 and an fDay of 7 adds 2; either case also blocks the final addition
        // of 2.
        if (fDay == 1) {
            bb = true; count++;
        } else {
            if (fDay == 7) {
                bb = true; count += 2;
            }
        }
        return tDays - rDay > 5 && !bb ? count + 2 : count;
    }

}
