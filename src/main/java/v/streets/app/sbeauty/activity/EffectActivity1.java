/*
 * Shows a photo decoded from the path extra, lets the user drag and style a text panel over it,
 * and saves what framelayout shows as a JPEG. The edit, frame and stickers buttons each open a
 * fragment in the container and register a receiver for the Bitmap.change action; when that action
 * arrives, the receiver puts the static photo back into mainImage and unregisters itself. The text
 * and border buttons toggle two panels of seek bars that set the text's typeface, size and color
 * and the panel's opacity, scale, rotation and background, sharing one btnpress flag with the back
 * button. Saving runs an AsyncTask that captures framelayout on the main thread, crops it to its
 * visible pixels in the background, writes the file, asks the media scanner to index it and then
 * opens ExitActivity. An interstitial ad is loaded at creation and shown as soon as it finishes
 * loading.
 */
package v.streets.app.sbeauty.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;

import v.streets.app.sbeauty.R;
import v.streets.app.sbeauty.fragment.FrameFragment1;
import v.streets.app.sbeauty.fragment.MainFragment1;
import v.streets.app.sbeauty.fragment.StickersFragment1;

/**
 * Most fields are views looked up once in InitView and then read by the listeners and the save
 * task; photo and filenew1 are static, so they outlive this instance.
 */
public class EffectActivity1 extends Activity {
    /**
     * Set from the path extra in onCreate and put back into mainImage each time the receiver gets
     * Bitmap.change; being public and static, it can be replaced from outside this class.
     */
    public static Bitmap photo;
    /**
     * The capture of framelayout made by the save task: onPreExecute sets it, and doInBackground
     * crops it, which turns it into null when the capture has no visible pixel.
     */
    Bitmap photo1;
    /**
     * The file the last save task wrote to, read by onPostExecute for ExitActivity's extra and for
     * the media store row.
     */
    public static File filenew1;
    ImageView mainImage, back, save, frameImage;
    LinearLayout text, border, stickers, frame, edit, mainlayout, bottomLayout, parentTextL;
    FrameLayout framelayout, centerLayout, frameseekL1,frameseekL2;
    ProgressDialog dialog;
    SeekBar seekSize, seekscale,seekRotate, seekFont, seekColor,seekColor1, seekOpacity;
    EditText eText;
    String fotoname;
    InterstitialAd mInterstitialAd;
    private AdView mAdView;
    /**
     * Set by the save button before each save; when true, the file gets a timestamped name, the
     * dialog shows Saving... and a successful save leads on to ExitActivity.
     */
    boolean checksave = false;
    /**
     * Shared toggle of the text, border and back buttons: true after one of them has just opened a
     * panel, and the next click of any of the three reads it and flips it.
     */
    boolean btnpress = false;
    private BroadcastReceiver receiver;

    /**
     * Asset font files picked by seekFont's progress: 30 entries at indexes 0 to 29; the third and
     * fourth name the same file, so those two positions give the same font.
     */
    String fontName[] = {
            "abc.ttf",
            "acidic.ttf",
            "adamgorrylights.otf",
            "adamgorrylights.otf",
            "angle.otf",
            "atreyu.otf",
            "BaltimoreTypewriterBold Beveled.otf",
            "BaltimoreTypewriterBold Beveled.ttf",
            "BOOSTA__.TTF",
            "CalligraphyFLF.ttf",
            "Capsmall.ttf",
            "Capsmall_clean.ttf",
            "CheekyRabbit.ttf",
            "CHERI___.TTF",
            "CHERL___.TTF",
            "ChillyMoe.ttf",
            "CutOutsFLF.ttf",
            "Demo_ConeriaScript.ttf",
            "Demo_ConeriaScript_Slanted.ttf",
            "digital.ttf",
            "Escuela.ttf",
            "FaracoHand.ttf",
            "Fat Tats.ttf",
            "FreebooterScript.ttf",
            "Garineldo.otf",
            "Yummy Lollipop.ttf",
            "QuentinCaps.ttf",
            "Marlboro.ttf",
            "MarcelleScript.ttf",
            "LoveLetters.ttf"
    };
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    private static final int NONE1 = 0;
    private static final int ZOOM1 = 2;
    private int mode1 = NONE1;
    private PointF start = new PointF();
    private PointF mid = new PointF();
    private float oldDist = 1f;

    private float d = 0f;
    private float newRot = 0f;
    private float[] lastEvent = null;

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int MOVE = 2;
    private static final int ZOOM = 2;
    /**
     * mode starts at NONE and the touch handler only ever sets it to MOVE, which is what lets
     * ACTION_MOVE shift the panel.
     */
    private int mode = NONE;
    /**
     * Offset between the finger's raw screen position and the panel's margins, taken at
     * ACTION_DOWN so the panel keeps the same spot under the finger while it moves.
     */
    private int _xDelta;
    private int _yDelta;

    /**
     * Order matters here: InitView finds the views and builds the receiver before
     * onLayoutClickListener and onTouch attach listeners that use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect1);

        /* Initilize view */
        InitView();
        onLayoutClickListener();

        /* get path */
        photo = BitmapFactory.decodeFile(getIntent().getStringExtra("path"));
        // BitmapFactory.decodeFile gives null when the path extra is missing or the file can't be
        // decoded, and mainImage is then left without an image.
        mainImage.setImageBitmap(photo);
        onTouch();

        /**
         * Interstitial Ad
         * */
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        // onAdLoaded shows the ad the moment loading finishes; onPause clears this listener, so a
        // load that finishes after the activity was paused shows nothing.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });


    }

    /**
     * isLoaded guards the show call, so calling this before a load completes does nothing.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();

        /* Unregistering the listener */
        if (mInterstitialAd != null) {
            mInterstitialAd.setAdListener(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is still registered when no save followed an edit, frame or stickers
        // click; otherwise changeBitmap already unregistered it and this call throws.
        try {
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException notRegistered) {
        }
    }

    /* draging on touch */
    private void onTouch() {

        // Drags the text panel by rewriting its FrameLayout margins, so the panel must sit in a
        // FrameLayout or the casts below throw ClassCastException.
        parentTextL.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final int X = (int) event.getRawX();
                final int Y = (int) event.getRawY();
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) view
                                .getLayoutParams();
                        // Example: a touch at raw X 300 on a panel with leftMargin 100 stores 200;
                        // moving the finger to raw X 350 then sets leftMargin to 150, keeping the
                        // grab point.
                        _xDelta = X - lParams.leftMargin;
                        _yDelta = Y - lParams.topMargin;
                        mode = MOVE;

                        break;

                    case MotionEvent.ACTION_POINTER_DOWN:
                        // A second finger also keeps MOVE, so the panel goes on following the raw
                        // position of the event's first pointer.
                        mode = MOVE;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (mode == MOVE) {
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                            layoutParams.leftMargin = X - _xDelta;
                            layoutParams.topMargin = Y - _yDelta;
                            view.setLayoutParams(layoutParams);
                        }
                        break;
                }
                parentTextL.invalidate();
                // Returning true consumes every event, which the view needs in order to keep
                // receiving the ACTION_MOVE events that follow ACTION_DOWN.
                return true;
            }
        });
    }

    /* Initialize View */
    private void InitView() {

        edit = findViewById(R.id.edit);
        frame = findViewById(R.id.frame);
        stickers = findViewById(R.id.stickers);
        text = findViewById(R.id.text);
        border = findViewById(R.id.border);
        parentTextL = findViewById(R.id.parentTextL);

        centerLayout = findViewById(R.id.centerLayout);
        bottomLayout = findViewById(R.id.bottomlayout);
        frameseekL1 = findViewById(R.id.frameseekL1);
        frameseekL2 = findViewById(R.id.frameseekL2);
        framelayout = findViewById(R.id.framelayout);
        save = findViewById(R.id.save1);
        // One dialog is reused by every save task: onPreExecute shows it and onPostExecute
        // dismisses it.
        dialog = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_DARK);

        mainlayout = findViewById(R.id.mainLayout);
        mainImage = findViewById(R.id.mainimage);
        back = findViewById(R.id.back);

        eText = findViewById(R.id.edit_text);
        seekFont = findViewById(R.id.seekFont);
        seekSize = findViewById(R.id.seekSize);
        seekColor = findViewById(R.id.seekcolor);
        seekColor1 = findViewById(R.id.seekcolor1);
        seekOpacity = findViewById(R.id.seekopacity);
        seekRotate = findViewById(R.id.seekrotate);
        seekscale = findViewById(R.id.seekscale);

        // Registered on each edit, frame or stickers click and unregistered by changeBitmap after
        // the first matching broadcast, or at destroy. It must be registered again before it can
        // receive the next one.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // The null check matters because an intent may carry no action; any action other
                // than Bitmap.change is ignored.
                if (action != null && action.equals("Bitmap.change")) {

                    changeBitmap();
                }
            }
        };
    }

    /**
     * Puts the current static photo back into mainImage and unregisters, so only the first
     * Bitmap.change after a registering click is handled.
     */
    private void changeBitmap() {

        mainImage.setImageBitmap(photo);
        unregisterReceiver(receiver);
    }

    /* clickListener */
    private void onLayoutClickListener() {
        // The edit, frame and stickers clicks share one pattern: hide both seek bar panels,
        // register the receiver for Bitmap.change, then swap the matching fragment into the
        // container and add it to the back stack so Back returns from it.
        edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                frameseekL2.setVisibility(View.GONE);
                frameseekL1.setVisibility(View.GONE);
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("Bitmap.change");
                registerReceiver(receiver, intentFilter);
                getFragmentManager().beginTransaction().replace(R.id.container, new MainFragment1())
                        .addToBackStack("fragment1").commit();

            }
        });

        frame.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                frameseekL2.setVisibility(View.GONE);
                frameseekL1.setVisibility(View.GONE);
                IntentFilter intentFrame = new IntentFilter();
                intentFrame.addAction("Bitmap.change");
                registerReceiver(receiver, intentFrame);
                getFragmentManager().beginTransaction().replace(R.id.container, new FrameFragment1()).addToBackStack("fragmentFrame").commit();
            }
        });
        stickers.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                frameseekL2.setVisibility(View.GONE);
                frameseekL1.setVisibility(View.GONE);
                IntentFilter intentStickers = new IntentFilter();
                intentStickers.addAction("Bitmap.change");
                registerReceiver(receiver, intentStickers);
                getFragmentManager().beginTransaction().replace(R.id.container, new StickersFragment1()).addToBackStack("fragmentStickers").commit();
            }
        });

        text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // btnpress is shared with the border and back buttons, so a text click made right
                // after a border click takes this branch: it clears the flag and hides frameseekL1
                // only, leaving frameseekL2 as it was.
                if (btnpress) {
                    btnpress = false;
                    frameseekL1.setVisibility(View.GONE);
                } else {
                    btnpress = true;
                    frameseekL1.setVisibility(View.VISIBLE);
                    writeText();
                }
            }
        });
        border.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // As with the text button, a click made while the text panel's flag is set lands
                // here and hides frameseekL2 only; BorderText also hides frameseekL1 when it opens
                // its own panel.
                if (btnpress) {
                    btnpress = false;
                    frameseekL2.setVisibility(View.GONE);
                } else {
                    btnpress = true;
                    frameseekL2.setVisibility(View.VISIBLE);
                    BorderText();
                }

            }
        });
        save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // sendBroadcast returns at once, and the receiver, if registered, runs later on
                // the main thread, while execute below runs onPreExecute and its capture right
                // away.
                sendBroadcast(new Intent().setAction("Bitmap.change"));
                frameseekL2.setVisibility(View.GONE);
                frameseekL1.setVisibility(View.GONE);
                // checksave must be set before execute, since onPreExecute and doInBackground read
                // it to choose the dialog text and the file name.
                checksave = true;
                new asynsaving().execute();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                // With a panel open, the first back click only closes both panels and clears the
                // flag; with the flag clear, it finishes the activity.
                if (btnpress) {
                    btnpress = false;
                    frameseekL1.setVisibility(View.GONE);
                    frameseekL2.setVisibility(View.GONE);
                } else {

                    btnpress = true;
                    finish();
                }

            }
        });


    }

    /**
     * Shows the border panel and attaches fresh listeners each time it is opened, so the
     * first-release snap counters below start again at 99 on every call.
     */
    private void BorderText() {

        frameseekL2.setVisibility(View.VISIBLE);
        frameseekL1.setVisibility(View.GONE);
        seekOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            int opacity = 99;

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                try {
                    // range maps progress 0..100 to alpha 0.1..1.0, so the panel never becomes
                    // fully invisible; progress 50 gives 0.9 * 50 / 100 + 0.1 = 0.55.
                    parentTextL.setAlpha(range(i, 0.1f, 1));
                } catch (Exception e) {

                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // opacity starts below 100, so only the first release snaps the bar to 100. Later
                // releases leave it where the user put it.
                if (opacity < 100) {
                    opacity = 100;
                    seekOpacity.setProgress(100);
                }
            }
        });
        seekscale.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            int scale = 99;

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                try {
                    // Only the horizontal scale changes, so the panel gets narrower without
                    // getting shorter; progress 0 gives 0.1 and progress 100 gives 1.0.
                    parentTextL.setScaleX(range(i, 0.1f, 1));
                } catch (Exception e) {

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Same first-release snap as the opacity bar: the first release moves the bar to
                // 100, and later releases keep the chosen scale.
                if (scale < 100) {
                    scale = 100;
                    seekscale.setProgress(scale);
                }
            }
        });

        seekRotate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress is used directly as degrees of rotation around the panel's pivot, so
                // progress 90 turns it a quarter turn clockwise.
                parentTextL.setRotation(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        seekColor1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // Progress picks a background color in bands of five; where two bands meet, the
                // earlier branch wins, so 25 gives GREEN and 30 gives YELLOW. Below 10, or above
                // 100, the background stays as it was.
                if (i >= 10 && i < 15) {
                    parentTextL.setBackgroundColor(Color.BLUE);
                } else if (i >= 15 && i < 20) {
                    parentTextL.setBackgroundColor(Color.GRAY);
                } else if (i >= 20 && i <= 25) {
                    parentTextL.setBackgroundColor(Color.GREEN);
                } else if (i >= 25 && i <= 30) {
                    parentTextL.setBackgroundColor(Color.YELLOW);
                } else if (i >= 30 && i <= 35) {
                    parentTextL.setBackgroundColor(Color.WHITE);
                } else if (i >= 35 && i <= 40) {
                    parentTextL.setBackgroundColor(getResources().getColor(R.color.a));
                } else if (i >= 40 && i <= 45) {

                    parentTextL.setBackgroundColor(Color.RED);
                } else if (i >= 45 && i <= 50) {
                    // Progress 46 to 50 lands here and makes the background transparent; 45 still
                    // gives RED from the band above.
                    parentTextL.setBackgroundColor(Color.TRANSPARENT);
                } else if (i >= 50 && i <= 55) {
                    parentTextL.setBackgroundColor(Color.DKGRAY);
                } else if (i >= 55 && i <= 60) {
                    parentTextL.setBackgroundColor(Color.LTGRAY);
                } else if (i >= 60 && i <= 65) {
                    parentTextL.setBackgroundColor(Color.MAGENTA);
                } else if (i >= 65 && i <= 70) {
                    parentTextL.setBackgroundColor(getResources().getColor(R.color.b));
                } else if (i >= 70 && i <= 75) {
                    parentTextL.setBackgroundColor(getResources().getColor(R.color.c));
                } else if (i >= 75 && i <= 80) {
                    parentTextL.setBackgroundColor(getResources().getColor(R.color.d));
                } else if (i >= 80 && i <= 85) {
                    parentTextL.setBackgroundColor(getResources().getColor(R.color.e));
                } else if (i >= 85 && i <= 90) {
                    parentTextL.setBackgroundColor(Color.rgb(0, 255, 0));
                } else if (i >= 90 && i <= 95) {
                    parentTextL.setBackgroundColor(getResources().getColor(R.color.f));
                } else if (i >= 95 && i <= 100) {
                    parentTextL.setBackgroundColor(Color.rgb(70, 130, 180));
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


    }

    /**
     * Shows the text panel, sets the font bar to a range of 0..30 at position 1, and attaches
     * fresh listeners each time the panel is opened.
     */
    private void writeText() {
        frameseekL1.setVisibility(View.VISIBLE);
        frameseekL2.setVisibility(View.GONE);

        seekFont.setMax(30);
        seekFont.setProgress(1);
        seekFont.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                Typeface t;
                // Applies fonts 0 through i in turn, so each change loads up to i + 1 typefaces
                // and the last one that loads is the one that stays. A font that fails to load, or
                // index 30 past the end of fontName, is skipped by the catch, which keeps the
                // previous font; progress 30 therefore leaves fontName[29].
                for (int x = 0; x <= i; x++) {

                    try {
                        t = Typeface.createFromAsset(getAssets(), fontName[x]);
                        eText.setTypeface(t);
                    } catch (Exception e) {
                    }


                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        seekSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // setTextSize with one argument takes scaled pixels, so progress maps straight to
                // sp and progress 0 gives text of size 0.
                eText.setTextSize(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        seekColor.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // Uses the same five-wide bands as the border background bar, with the earlier
                // branch winning at shared edges, but the 85 to 95 bands differ: 85 to 90 uses
                // R.color.f and 90 to 95 uses rgb(47, 79, 79).
                if (i >= 10 && i < 15) {
                    eText.setTextColor(Color.BLUE);
                } else if (i >= 15 && i < 20) {
                    eText.setTextColor(Color.GRAY);
                } else if (i >= 20 && i <= 25) {
                    eText.setTextColor(Color.GREEN);
                } else if (i >= 25 && i <= 30) {
                    eText.setTextColor(Color.YELLOW);
                } else if (i >= 30 && i <= 35) {
                    eText.setTextColor(Color.WHITE);
                } else if (i >= 35 && i <= 40) {
                    eText.setTextColor(getResources().getColor(R.color.a));
                } else if (i >= 40 && i <= 45) {

                    eText.setTextColor(Color.RED);
                } else if (i >= 45 && i <= 50) {
                    eText.setTextColor(Color.TRANSPARENT);
                } else if (i >= 50 && i <= 55) {
                    eText.setTextColor(Color.DKGRAY);
                } else if (i >= 55 && i <= 60) {
                    eText.setTextColor(Color.LTGRAY);
                } else if (i >= 60 && i <= 65) {
                    eText.setTextColor(Color.MAGENTA);
                } else if (i >= 65 && i <= 70) {
                    eText.setTextColor(getResources().getColor(R.color.b));
                } else if (i >= 70 && i <= 75) {
                    eText.setTextColor(getResources().getColor(R.color.c));
                } else if (i >= 75 && i <= 80) {
                    eText.setTextColor(getResources().getColor(R.color.d));
                } else if (i >= 80 && i <= 85) {
                    eText.setTextColor(getResources().getColor(R.color.e));
                } else if (i >= 85 && i <= 90) {
                    eText.setTextColor(getResources().getColor(R.color.f));
                } else if (i >= 90 && i <= 95) {
                    eText.setTextColor(Color.rgb(47, 79, 79));
                } else if (i >= 95 && i <= 100) {
                    eText.setTextColor(Color.rgb(70, 130, 180));
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }


    /**
     * Linear map of a 0..100 progress onto min..max; (max - min) is a float, so the division is
     * not integer division. Example: range(20, 0.1f, 1) = 0.9 * 20 / 100 + 0.1 = 0.28, and
     * progress above 100 gives values past max.
     */
    protected float range(int progress, float min, float max) {
        return (max - min) * progress / 100 + min;
    }

    /**
     * Finds the smallest box that holds every pixel with nonzero alpha and returns that part as a
     * new bitmap, or null when no pixel has any alpha. It makes one getPixel call per pixel, so
     * its cost grows with the area. Example: in a 10 by 10 bitmap whose only visible pixels are at
     * (2, 3) and (5, 7), the box is x 2..5 and y 3..7, giving a 4 by 5 result.
     */
    public Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // getPixel returns a packed ARGB int, so shifting right by 24 and masking with 255
                // leaves the alpha byte as 0..255.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }
        // maxX stays -1 and minX stays the width only when no pixel passed the alpha test, and
        // this check detects exactly that case.
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    /**
     * Runs once per save click: onPreExecute captures on the main thread, doInBackground crops and
     * writes, and onPostExecute reports the result. As an inner class, it reads the activity's
     * fields directly.
     */
    public class asynsaving extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (checksave) {
                dialog.setMessage("Saving...");
            }
            dialog.show();
            dialog.setCancelable(false);

            // The drawing cache must be read while it is enabled, so photo1 is taken from it
            // before it is turned off; view capture has to happen on the main thread, which is why
            // it runs here and not in doInBackground.
            framelayout.setDrawingCacheEnabled(true);
            photo1 = Bitmap.createBitmap(framelayout.getDrawingCache());
            framelayout.setDrawingCacheEnabled(false);


        }

        protected Boolean doInBackground(Void... arg0) {
            // Cropping runs off the main thread because it visits every pixel of the capture.
            photo1 = CropBitmapTransparency(photo1);
            // If mkdir cannot make the folder, opening the stream below throws and the task
            // returns false.
            File ourFolder = new File(Environment.getExternalStorageDirectory().toString() + "/SnapBeauty");

            if (!ourFolder.exists()) {
                ourFolder.mkdir();

            }

            // The save button always sets checksave, so saves are named Image followed by
            // currentTimeMillis; with checksave false, the fixed name Image.jpg would be
            // overwritten on every save.
            if (checksave) {
                fotoname = "Image" + System.currentTimeMillis() + ".jpg";
            } else {
                fotoname = "Image" + ".jpg";
            }

            filenew1 = new File(ourFolder, fotoname);

            // Any failure here, including a null photo1 from a fully transparent capture, ends
            // the task with false before the scan step. The stream is closed either way.
            try (FileOutputStream out = new FileOutputStream(filenew1)) {
                // Quality 100 is the highest JPEG setting; a false return from compress ends the
                // task as a failure.
                if (!photo1.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    return false;
                }
                out.flush();
            } catch (Exception e) {
                return false;
            }

            try {

                // scanFile returns at once and indexes the file later; its outcome does not change
                // the true returned below, and any exception it throws is ignored.
                MediaScannerConnection.scanFile(EffectActivity1.this,

                        new String[]{filenew1.toString()}, null,

                        new MediaScannerConnection.OnScanCompletedListener() {

                            // ExitActivity is started once, by onPostExecute; this only logs.
                            public void onScanCompleted(String path, Uri uri) {

                                Log.i("ExternalStorage", "Scanned " + path + ":");
                                Log.i("ExternalStorage", "-> uri=" + uri);
                            }
                        });

            } catch (Exception e) {

            }

            return true;
        }

        /**
         * Runs on the main thread after doInBackground; saved is false only when opening,
         * compressing or writing the file failed, including when the capture was null.
         */
        @Override
        protected void onPostExecute(Boolean saved) {
            super.onPostExecute(saved);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            // A successful save with checksave false only dismisses the dialog, with no toast and
            // no ExitActivity.
            if (!saved) {
                Toast.makeText(getApplicationContext(), "Image could not be saved", Toast.LENGTH_SHORT).show();
            } else if (checksave) {
                Toast.makeText(getApplicationContext(), "Image Successfully Save!!!", Toast.LENGTH_SHORT).show();

                // The one start of ExitActivity, with the saved file's path in image_path.
                Intent intent = new Intent(EffectActivity1.this, ExitActivity.class);
                intent.putExtra("image_path", filenew1.getPath());
                startActivity(intent);

                // Adds a media store row pointing at the file path, with lastModified in epoch
                // milliseconds as DATE_TAKEN, then notifies observers of the file's URI.
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filenew1.getPath());
                values.put(MediaStore.Images.Media.DATE_TAKEN, filenew1.lastModified());
                getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                getApplication().getContentResolver().notifyChange(Uri.parse("file://" + filenew1.getPath()), null);

            }
        }
    }


}
