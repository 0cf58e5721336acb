package v.streets.app.sbeauty.other;

import android.os.Environment;

import java.io.File;

public class Constants {

    /**
     * The temp JPEG that the filter editors save for EffectActivity1, in the SnapBeauty folder on
     * external storage, where EffectActivity1 saves too. The folder is created when missing.
     */
    public static File getOutputMediaFiletemp() {
        File ourFolder = new File(Environment.getExternalStorageDirectory(), "SnapBeauty");
        ourFolder.mkdirs();
        return new File(ourFolder, "temp.jpg");
    }
}
