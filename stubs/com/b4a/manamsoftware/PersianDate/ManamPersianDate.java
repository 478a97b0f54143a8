// Stand-in for the ManamPersianDate library, written from the app's call sites: Gregorian to Persian
// (Solar Hijri) dates and adding days to a Persian date, done by ICU4J's PersianCalendar (obtained
// through the public Calendar factory with "@calendar=persian").
// Persian dates are written "yyyy/MM/dd" (e.g. "1403/01/01").
package com.b4a.manamsoftware.PersianDate;

import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.GregorianCalendar;
import com.ibm.icu.util.TimeZone;
import com.ibm.icu.util.ULocale;

import java.util.Locale;

public class ManamPersianDate {

    /** GregorianToPersian(year, month 1-12, day) -> "yyyy/MM/dd" in the Persian calendar. */
    public String GregorianToPersian(int year, int month, int day) {
        GregorianCalendar g = new GregorianCalendar(TimeZone.GMT_ZONE);
        g.clear();
        g.set(year, month - 1, day, 12, 0, 0);
        Calendar p = persian();
        p.setTimeInMillis(g.getTimeInMillis());
        return format(p);
    }

    /** AddDaysToPersianDate("yyyy/MM/dd", days) -> the Persian date that many days later. */
    public String AddDaysToPersianDate(String persianDate, int days) {
        String[] parts = persianDate.trim().split("[/\\-]");
        Calendar p = persian();
        p.set(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()) - 1,
                Integer.parseInt(parts[2].trim()), 12, 0, 0);
        p.add(Calendar.DATE, days);
        return format(p);
    }

    private static Calendar persian() {
        Calendar p = Calendar.getInstance(TimeZone.GMT_ZONE, new ULocale("fa_IR@calendar=persian"));
        p.clear();
        return p;
    }

    private static String format(Calendar p) {
        return String.format(Locale.US, "%04d/%02d/%02d", p.get(Calendar.YEAR),
                p.get(Calendar.MONTH) + 1, p.get(Calendar.DAY_OF_MONTH));
    }
}
