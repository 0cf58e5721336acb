package v.streets.app.sbeauty.other;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class Constants {

    /**
     * The temp JPEG that the filter editors save for EffectActivity1, in the SnapBeauty folder on
     * external storage, where EffectActivity1 saves too. The folder and the file are created when
     * missing; an IOException tells that the file can't be.
     */
    public static File getOutputMediaFiletemp() throws IOException {
        File ourFolder = new File(Environment.getExternalStorageDirectory(), "SnapBeauty");
        ourFolder.mkdirs();
        File temp = new File(ourFolder, "temp.jpg");
        temp.createNewFile();
        return temp;
    }
}
