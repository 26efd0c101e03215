package com.example.administrator.daidaiabu.global;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Robolectric runs this in place of DayDayUpApp (its Test-prefix rule). A device's ApplicationInfo
 * names the APK and its native library folder, which SoLoader (Fresco) reads at start; Robolectric
 * leaves both null, so an empty APK and folder are named here before the app starts.
 */
public class TestDayDayUpApp extends DayDayUpApp {

    @Override
    public void onCreate() {
        File apk = new File(getFilesDir(), "base.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        getApplicationInfo().sourceDir = apk.getPath();
        getApplicationInfo().nativeLibraryDir = getFilesDir().getPath();
        super.onCreate();
    }
}
