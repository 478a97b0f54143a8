// Stand-in for the B4A runtime's Application keyword object (the type of Common.Application),
// written from the app's call sites: facts about the installed application.
package anywheresoftware.b4a.objects;

import android.content.pm.ApplicationInfo;

import anywheresoftware.b4a.BA;

public class B4Application {
    public static String getPackageName() {
        return BA.applicationContext.getPackageName();
    }

    public static String getLabelName() {
        ApplicationInfo info = BA.applicationContext.getApplicationInfo();
        return String.valueOf(BA.applicationContext.getPackageManager().getApplicationLabel(info));
    }
}
