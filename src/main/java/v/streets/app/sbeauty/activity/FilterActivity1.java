/*
 * Shows one image in a GL-backed MagicImageDisplay with a beauty panel toggled from a radio group,
 * and on save writes the filtered image to a temp file and opens EffectActivity1 with that file's
 * path. onCreate builds the display first, because the filter layout helper and the beauty panel
 * both wrap it, then the buttons, the panel and the radio listener. mFragmentTag ties the radio
 * listener, the hide listener and the back key together: -1 means no panel is showing, 0 means the
 * beauty panel is. The image comes from the intent's data URI, a web URL or a content or file URI,
 * or from a Bitmap extra under "path".
 */
package v.streets.app.sbeauty.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.seu.magicfilter.display.MagicImageDisplay;
import com.seu.magicfilter.utils.SaveTask;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import v.streets.app.sbeauty.R;
import v.streets.app.sbeauty.fragment.ImageEditBeautyView;
import v.streets.app.sbeauty.fragment.ImageEditFragment;
import v.streets.app.sbeauty.other.Constants;
import v.streets.app.sbeauty.other.FilterLayoutUtils;

public class FilterActivity1 extends Activity
{

    /**
     * One display object is shared by the preview, the filter layout helper and the beauty panel.
     */
    MagicImageDisplay mMagicImageDisplay;
    FilterLayoutUtils mFilterLayoutUtils;

    /**
     * Screen size in pixels from onCreate, read only by resize.
     */
    int width, height;

    private RadioGroup mRadioGroup;
    /**
     * Index of the visible panel in fragments, or -1 for none.
     */
    private int mFragmentTag = -1;
    private Fragment[] fragments;
        RelativeLayout mainLayout;
        ImageView back, check;
    File outputFile;
    Uri mUri;

    /**
     * Assigned only for content or file URIs; web images leave it null.
     */
    InputStream inputStream;
    private AdView mAdView;
    InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        width = displaymetrics.widthPixels;
        height = displaymetrics.heightPixels;

        // initFragments hands mMagicImageDisplay to the panel, so this call must come first or the
        // panel gets null.
        initMagicPreview();
        initOtherview();
        initFragments();
        initRadioButtons();

    }


    private void initFragments()
    {
        fragments = new Fragment[2];

        ImageEditBeautyView mImageEditBeautyView = new ImageEditBeautyView(this,mMagicImageDisplay);

        // Lets the panel's hide event clear the radio selection, which also resets mFragmentTag.
        mImageEditBeautyView.setOnHideListener(mOnHideListener);



        fragments[0] = mImageEditBeautyView;


    }

    private void initOtherview(){
        back = findViewById(R.id.image_edit_back);
        check = findViewById(R.id.image_edit_save);
        mainLayout = findViewById(R.id.mainlayout);
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A temp file that can't be created is reported to the user in a toast.
                    outputFile = Constants.getOutputMediaFiletemp();
                    // EffectActivity1 opens only once onSaved fires, and it receives outputFile's
                    // path, not the callback's path argument.
                    mMagicImageDisplay.savaImage(outputFile, new SaveTask.onPictureSaveListener() {
                        @Override
                        public void onSaved(String path) {
                            try {
                                Intent intent = new Intent();
                                intent.setClass(FilterActivity1.this,EffectActivity1.class);
                                intent.putExtra("path",outputFile.toString());
                                startActivity(intent);

                            } catch (Exception ignored) {
                            }
                        }
                    });
                }
                catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Image could not be saved", Toast.LENGTH_SHORT).show();
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
    private void initMagicPreview()
    {
        GLSurfaceView mGLSurfaceView = findViewById(R.id.glsurfaceview_image);
        mMagicImageDisplay = new MagicImageDisplay(this,mGLSurfaceView);

        // Errors from the filter layout helper are ignored so the image loading below still runs.
        try {
            mFilterLayoutUtils = new FilterLayoutUtils(this,mMagicImageDisplay);
            mFilterLayoutUtils.init();
        }
        catch (Exception e1)
        {

        }

        // the image comes either from a web address or from a content/file URI
        try {
            // With no data URI, getScheme throws and the catch below takes over, leaving the
            // Bitmap extra as the only source.
            mUri = getIntent().getData();
            // Any scheme beginning with "http", "https" included, counts as a web address.
            if(mUri.getScheme().startsWith("http") || mUri.getScheme().startsWith("https"))
            {
                // Network access throws on the main thread, so a web image is fetched and decoded
                // on its own thread and shown when it arrives. inputStream is left null here, and
                // decoding null below gives no bitmap.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The stream is closed by try-with-resources even if decoding throws.
                        try (InputStream in = new URL(mUri.toString()).openStream()) {
                            final Bitmap photo = BitmapFactory.decodeStream(in);
                            // Views may only be touched on the UI thread, so the decoded bitmap is
                            // posted there.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mMagicImageDisplay.setImageBitmap(photo);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
            else
            {
                // Opens content and file URIs alike; the stream is closed as soon as it is
                // decoded.
                inputStream = getContentResolver().openInputStream(mUri);
            }
            Bitmap photo = BitmapFactory.decodeStream(inputStream);
            if (inputStream != null) inputStream.close();
            mMagicImageDisplay.setImageBitmap(photo);
        } catch (Exception e) {
            e.printStackTrace();

        }
        try{
        // This runs unconditionally, so a Bitmap extra under "path" replaces any image loaded from
        // a content or file URI. A web image arrives later and replaces the extra.
        Bitmap photo1 = getIntent().getParcelableExtra("path");
        mMagicImageDisplay.setImageBitmap(photo1);
        }
        catch (Exception e1)
        {

        }


    }

    private void initRadioButtons()
    {
        mRadioGroup = findViewById(R.id.image_edit_radiogroup);
        // A cleared group reports id -1, which takes the default branch.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                switch (i)
                {
                    case R.id.image_edit_beauty:
                        // Added on first selection and merely shown afterwards, so the panel is
                        // never added twice.
                        if(!fragments[0].isAdded())
                        {
                            getFragmentManager().beginTransaction().add(R.id.image_edit_fragment_container,
                                    fragments[0]).show(fragments[0]).commit();
                        }
                        else
                        {
                            getFragmentManager().beginTransaction().show(fragments[0]).commit();
                        }
                        mFragmentTag = 0;
                        break;

                    default:
                        // Nothing to hide while mFragmentTag is -1.
                        if(mFragmentTag != -1)
                        {
                            getFragmentManager().beginTransaction().hide(fragments[mFragmentTag]).commit();
                        }
                        mFragmentTag = -1;
                        break;
                }
            }
        });
    }

    /**
     * check(-1) clears the group; RadioGroup then reports id -1, and the default branch hides the
     * panel and sets mFragmentTag to -1.
     */
    private ImageEditFragment.onHideListener mOnHideListener =new ImageEditFragment.onHideListener() {
        @Override
        public void onHide() {
            mRadioGroup.check(-1);
        }

    };

    /**
     * Fits the image to the screen width, or to the screen height minus 150 px when an image no
     * wider than the screen is too tall, keeping the aspect ratio. With a 720x1280 screen (limit
     * 1130): 1440x720 becomes 720x360; 600x1800 becomes about 376x1130; 400x300 is enlarged to
     * 720x540.
     */
    private Bitmap resize(Bitmap image) {

        float width1 = image.getWidth();
        float height1 = image.getHeight();

        float width2 = width;
        float height2 = (height - 150);

        float r2 = width1 / height1;
        float r1 = height1 / width1;

        float newWidth = width2;
        float newHeight = newWidth * r1;

        if (width1 > width2) {
            newWidth = width2;
            newHeight = newWidth * r1;
        } else if (height1 > height2) {
            newHeight = height2;
            newWidth = newHeight * r2;
        } else {
            newWidth = width2;
            newHeight = newWidth * r1;
        }
        return Bitmap.createScaledBitmap(image, (int) newWidth,
                (int) newHeight, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean flag;
        switch(keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
            {
                // Back closes an open panel first and consumes the key; otherwise the default back
                // handling runs.
                if(mFragmentTag != -1)
                {
                    hideFragment();
                    flag = true;
                }
                else
                {
                    flag = super.onKeyDown(keyCode, event);
                }
            }
            break;

            default:
            {
                flag = super.onKeyDown(keyCode, event);
            }
            break;
        }

        return flag;
    }

    /**
     * Reaches the panel's onHide through a cast to ImageEditFragment, which throws if the stored
     * object is not one.
     */
    private void hideFragment()
    {
        ((ImageEditFragment)fragments[mFragmentTag]).onHide();
    }
}
