package v.streets.app.sbeauty.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import v.streets.app.sbeauty.R;

/**
 * Shows the JPEG that EffectActivity1 saved, whose path comes in image_path; without it,
 * EffectActivity1.filenew1 names it.
 */
public class ExitActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        String path = getIntent().getStringExtra("image_path");
        if (path == null) {
            path = EffectActivity1.filenew1.getPath();
        }
        ((ImageView) findViewById(R.id.exitimage)).setImageBitmap(BitmapFactory.decodeFile(path));
    }
}
