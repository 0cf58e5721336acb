/*
 * Loads one image into a GL-backed MagicImageDisplay, lets the user open a beauty panel from a
 * radio group, and hands the saved result to EffectActivity1, while an interstitial ad loads in
 * the background. onCreate fixes the call order: the display is built first because the filter
 * layout helper and the beauty panel both wrap it, and the radio listener is set after the panel
 * exists. mFragmentTag is the state shared by the radio listener, the hide listener and the back
 * key: -1 means no panel is on screen and 0 means the beauty panel is. The image comes from the
 * intent's data URI, either a web URL or a content or file URI, or from a Bitmap extra under
 * "path".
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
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

/**
 * Shows the incoming image in a GL preview with a beauty panel; the save button writes the
 * filtered image to a temp file and opens EffectActivity1 with that file's path.
 */
public class FilterActivity extends Activity
{

    /**
     * The same display object is shared by the preview, the filter layout helper and the beauty
     * panel, so anything that takes it must run after initMagicPreview.
     */
    MagicImageDisplay mMagicImageDisplay;
    FilterLayoutUtils mFilterLayoutUtils;

    /**
     * Screen size in pixels, captured in onCreate; only resize reads it.
     */
    int width, height;

    private RadioGroup mRadioGroup;
    /**
     * Index into fragments of the panel on screen, or -1 when none is; both the radio listener and
     * the back key branch on it.
     */
    private int mFragmentTag = -1;
    private Fragment[] fragments;
        RelativeLayout mainLayout;
        ImageView back, check;
    File outputFile;
    Uri mUri;

    /**
     * Set only for content or file URIs; for web images it stays null.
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

        // initFragments passes mMagicImageDisplay to the beauty panel, so initMagicPreview must
        // run first or the panel would receive null.
        initMagicPreview();
        initOtherview();
        initFragments();
        initRadioButtons();


        mInterstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        AdRequest adRequest = new AdRequest.Builder().build();
        // start loading the ad in the background
        mInterstitialAd.loadAd(adRequest);


        // set the ad listener
        mInterstitialAd.setAdListener(new AdListener() {

            // Fires when loading completes, so the ad appears as soon as it is ready.
            public void onAdLoaded() {
                showInterstitial();
            }

        });

    }

    // shows the interstitial once it has finished loading
    private void showInterstitial() {
        // Guard so show() is only called on an ad that has finished loading.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Dropping the listener means an ad that finishes loading after this screen leaves the
        // foreground does not pop up over what is now in front.
        if (mInterstitialAd != null) {
            mInterstitialAd.setAdListener(null);
        }
    }

    private void initFragments()
    {
        fragments = new Fragment[2];

        // The panel works on the same display as the preview, so its adjustments appear in the GL
        // view.
        ImageEditBeautyView mImageEditBeautyView = new ImageEditBeautyView(this,mMagicImageDisplay);

        // Sends the panel's hide event back to this activity so the radio selection and
        // mFragmentTag reset together.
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
                    // A temp file that can't be created is reported in a toast; a failure while
                    // launching is swallowed.
                    outputFile = Constants.getOutputMediaFiletemp();
                    // The next screen opens only from onSaved, and its "path" extra is
                    // outputFile's path rather than the callback's path argument.
                    mMagicImageDisplay.savaImage(outputFile, new SaveTask.onPictureSaveListener() {
                        @Override
                        public void onSaved(String path) {
                            try {
                                Intent intent = new Intent();
                                intent.setClass(FilterActivity.this,EffectActivity1.class);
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

        // Any failure setting up the filter layout helper is ignored so image loading below still
        // runs.
        try {
            mFilterLayoutUtils = new FilterLayoutUtils(this,mMagicImageDisplay);
            mFilterLayoutUtils.init();
        }
        catch (Exception e1)
        {

        }

        // the image comes either from a web address or from a content/file URI
        try {
            // A missing data URI throws at getScheme and lands in the catch below, leaving only
            // the Bitmap extra as a source.
            mUri = getIntent().getData();
            // Any scheme starting with "http", "https" included, is treated as a web address.
            if(mUri.getScheme().startsWith("http") || mUri.getScheme().startsWith("https"))
            {
                // Network access throws on the main thread, so a web image is fetched and decoded
                // on its own thread and shown when it arrives. inputStream is left null here, and
                // decoding null below gives no bitmap.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // try-with-resources closes the connection stream even when decoding
                        // throws.
                        try (InputStream in = new URL(mUri.toString()).openStream()) {
                            final Bitmap photo = BitmapFactory.decodeStream(in);
                            // The bitmap is handed to the display on the UI thread, since this
                            // worker thread must not touch views.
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
                // The content resolver opens both content and file URIs; the stream is closed
                // right after decoding.
                inputStream = getContentResolver().openInputStream(mUri);
            }
            Bitmap photo = BitmapFactory.decodeStream(inputStream);
            if (inputStream != null) inputStream.close();
            mMagicImageDisplay.setImageBitmap(photo);
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Runs whether or not the URI load worked, so a Bitmap parcelable under "path" is applied
        // after a content or file image, while a web image reaches the display later from its
        // thread.
        try{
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
        // Clearing the group reports id -1, which also goes to the default branch.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                switch (i)
                {
                    case R.id.image_edit_beauty:
                        // The panel is added to its container on first selection and only shown
                        // afterwards, so it is never added twice.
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
                        // Only hide when a panel is up; with mFragmentTag at -1 there is nothing
                        // to index.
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
     * check(-1) clears the group, and RadioGroup then reports id -1 to the change listener, whose
     * default branch hides the panel and sets mFragmentTag to -1.
     */
    private ImageEditFragment.onHideListener mOnHideListener =new ImageEditFragment.onHideListener() {
        @Override
        public void onHide() {
            mRadioGroup.check(-1);
        }

    };

    /**
     * Scales to the screen width, or to the screen height less 150 px when an image no wider than
     * the screen is too tall, keeping the aspect ratio. On a 1080x1920 screen (height limit 1770):
     * 2000x1000 becomes 1080x540; 800x2400 passes the width test but exceeds 1770, giving
     * 590x1770; 500x500 reaches the last branch and is enlarged to 1080x1080.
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
                // With a panel open, back closes it instead of leaving the screen, and returning
                // true consumes the key.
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
     * The stored panel is cast to ImageEditFragment to reach its onHide; the cast throws if the
     * stored object is not one.
     */
    private void hideFragment()
    {
        ((ImageEditFragment)fragments[mFragmentTag]).onHide();
    }
}
