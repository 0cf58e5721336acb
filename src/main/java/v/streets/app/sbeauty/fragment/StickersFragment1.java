/*
 * Lets the user place sticker images over the shared photo in EffectActivity1 and then write the
 * composed result back to it. Tapping a category button records a category number in the static
 * click field, fills the horizontal list twList with that category's drawable array and shows the
 * picker panel. Tapping a list item looks up the same array by position and adds a StickerView to
 * mainlayout; at most one sticker is in edit mode at a time, tracked in mCurrentView. The check
 * button renders mainlayout into a new bitmap, stores it in EffectActivity1.photo, broadcasts the
 * change and pops the fragment; the back button pops without touching the photo.
 */
package v.streets.app.sbeauty.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import org.lucasr.twowayview.TwoWayView;

import v.streets.app.sbeauty.R;
import v.streets.app.sbeauty.activity.EffectActivity1;
import v.streets.app.sbeauty.other.StickerView;
import v.streets.app.sbeauty.other.customSticker;

/**
 * Acts as its own click listener for every button and the photo, so onClick dispatches on the
 * tapped view's id. The category arrays, click and twList's adapter must stay in step: the number
 * written to click in onClick picks the array that the item listener indexes.
 */
public class StickersFragment1 extends Fragment implements View.OnClickListener {
    FrameLayout mainlayout,fLayout;
    ImageView mainimageview,back,check;
    LinearLayout hair, texts , mix, emotion, mask, hot, monkey, emoji, local, smiley, glasses, crown, panda, weather;
    /**
     * Every StickerView added to mainlayout, in add order; onDeleteClick removes an entry and
     * onTop moves one to the end. Its size is only checked before the check button turns edit mode
     * off.
     */
    private ArrayList<View> mViews;
    /**
     * The sticker currently in edit mode. It stays null until the first addStickerView call, and
     * toggleEditing relies on its try block to absorb the null case.
     */
    private StickerView mCurrentView;
    RelativeLayout toplayout, stickerselect,bottomLayout;
    TwoWayView twList;
    boolean stickerchange = false;
    /**
     * Category chosen by the last category tap, from 1 for crown to 14 for mix. Being static, it
     * is shared by every instance and keeps its value after the fragment view is recreated; at 0
     * the item listener adds nothing.
     */
    private static int click;
    /**
     * Index of the last tapped list item, reused as the index into the category array.
     */
    int current;

    /**
     * Binds every view from stickers_fragment1, shows the shared photo and wires the taps; the
     * picker list gets its own listener because its taps carry a position instead of a view id.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.stickers_fragment1, container, false);
        toplayout = v.findViewById(R.id.toplayout);
        mainlayout = v.findViewById(R.id.mainlayout);
        fLayout = v.findViewById(R.id.fLayout);
        stickerselect = v.findViewById(R.id.stickerselect);
        back = v.findViewById(R.id.back);
        mainimageview = v.findViewById(R.id.mainimageview);

        crown = v.findViewById(R.id.crown);
        emoji = v.findViewById(R.id.emoji);
        panda = v.findViewById(R.id.panda);
        glasses = v.findViewById(R.id.glasses);
        hair = v.findViewById(R.id.hair);
        mask = v.findViewById(R.id.mask);
        monkey = v.findViewById(R.id.monkey);

        emotion = v.findViewById(R.id.emotion);
        hot = v.findViewById(R.id.hot);
        local = v.findViewById(R.id.local);
        smiley = v.findViewById(R.id.smiley);
        texts = v.findViewById(R.id.texts);
        weather = v.findViewById(R.id.weather);
        mix = v.findViewById(R.id.mix);
        check = v.findViewById(R.id.check);
        twList = v.findViewById(R.id.twlist);
        // A new list each time the view is built, so stickers from an earlier view of this
        // fragment are not tracked.
        mViews = new ArrayList<View>();

        // EffectActivity1.photo is a static field read here directly; whatever bitmap it holds
        // when the view is created is the base image the stickers go over.
        mainimageview.setImageBitmap(EffectActivity1.photo);
        // Tapping the photo itself toggles edit mode on the current sticker through toggleEditing.
        mainimageview.setOnClickListener(this);

        emotion.setOnClickListener(this);
        hot.setOnClickListener(this);
        local.setOnClickListener(this);
        smiley.setOnClickListener(this);
        texts.setOnClickListener(this);
        weather.setOnClickListener(this);

        back.setOnClickListener(this);
        check.setOnClickListener(this);
        crown.setOnClickListener(this);
        emoji.setOnClickListener(this);
        glasses.setOnClickListener(this);
        hair.setOnClickListener(this);
        mask.setOnClickListener(this);
        monkey.setOnClickListener(this);
        panda.setOnClickListener(this);
        mix.setOnClickListener(this);
        // Maps a tapped list item to a drawable: click picks the array and position is used
        // directly as its index. The index lines up only because the adapter in twList was built
        // from that same array in onClick. Example: after a panda tap click is 7, so tapping item
        // 5 adds pandasticker[5], which is R.drawable.panda_99.
        twList.setOnItemClickListener(new TwoWayView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each branch stores position in current first, then adds the sticker; no branch
                // matches when click is 0 or outside 1 to 14.
                if (click == 1) {
                    current = position;
                    addStickerView(crownsticker[current]);
                }else if (click == 2) {
                    current = position;
                    addStickerView(emojisticker[current]);
                }
                else if (click == 3) {
                    current = position;
                    addStickerView(glassessticker[current]);
                }
                else if (click == 4) {
                    current = position;
                    addStickerView(hairsticker[current]);
                }
                else if (click == 5) {
                    current = position;
                    addStickerView(masksticker[current]);
                }
                else if (click == 6) {
                    current = position;
                    addStickerView(monkeysticker[current]);
                }
                else if (click == 7) {
                    current = position;
                    addStickerView(pandasticker[current]);
                }
                else if (click == 8) {
                    current = position;
                    addStickerView(hotsticker[current]);
                }
                else if (click == 9) {
                    current = position;
                    addStickerView(emotionsticker[current]);
                }
                else if (click == 10) {
                    current = position;
                    addStickerView(localsticker[current]);
                }
                else if (click == 11) {
                    current = position;
                    addStickerView(smileysticker[current]);
                }
                else if (click == 12) {
                    current = position;
                    addStickerView(textstickers[current]);
                }
                else if (click == 13) {
                    current = position;
                    addStickerView(weatherstickers[current]);
                }
                else if (click == 14) {
                    current = position;
                    addStickerView(mixstickers[current]);
                }
            }
        });
        return v;
    }


    /**
     * Rebuilt on every category tap and set as twList's adapter, so only the last chosen category
     * is listed.
     */
    customSticker customStickeradapter;

    /**
     * Drawable ids shown and indexed in array order; the list position equals the array index, so
     * the crown set of 21 entries is reached by positions 0 to 20. Arrays are per instance, not
     * static.
     */
    int[] crownsticker = {R.drawable.crown1, R.drawable.crown2, R.drawable.crown3, R.drawable.crown4, R.drawable.crown5, R.drawable.crown6,
            R.drawable.crown7, R.drawable.crown8, R.drawable.crown9, R.drawable.crown10, R.drawable.crown11, R.drawable.crown12, R.drawable.crown13,
            R.drawable.crown14, R.drawable.crown15, R.drawable.crown16, R.drawable.crown17, R.drawable.crown18, R.drawable.crown19, R.drawable.crown20,
            R.drawable.crown21
    };
    int[] glassessticker = {R.drawable.glasses_1, R.drawable.glasses_2, R.drawable.glasses_3, R.drawable.glasses_4, R.drawable.glasses_5,
            R.drawable.glasses_7, R.drawable.glasses_9, R.drawable.glasses_11, R.drawable.glasses_13, R.drawable.glasses_14, R.drawable.glasses_15,
            R.drawable.glasses_16, R.drawable.glasses_17, R.drawable.glasses_18, R.drawable.glasses_19, R.drawable.glasses_20, R.drawable.glasses_21,
            R.drawable.glasses_23, R.drawable.glasses_25, R.drawable.glasses_26, R.drawable.glasses_27, R.drawable.glasses_28, R.drawable.glasses_29,
            R.drawable.glasses_30
    };
    int[] hairsticker = {R.drawable.hairstyle_1, R.drawable.hairstyle_4, R.drawable.hairstyle_10, R.drawable.hairstyle_11, R.drawable.hairstyle_12,
            R.drawable.hairstyle_13, R.drawable.hairstyle_14, R.drawable.hairstyle_15, R.drawable.hairstyle_16, R.drawable.hairstyle_18, R.drawable.hairstyle_19,
            R.drawable.hairstyle_21, R.drawable.hairstyle_22, R.drawable.hairstyle_23, R.drawable.hairstyle_24
    };
    int[] masksticker = {R.drawable.mask_1, R.drawable.mask_2, R.drawable.mask_3, R.drawable.mask_4, R.drawable.mask_5,
            R.drawable.mask_6, R.drawable.mask_7, R.drawable.mask_8, R.drawable.mask_9, R.drawable.mask_10, R.drawable.mask_11,
            R.drawable.mask_13, R.drawable.mask_23, R.drawable.mask_26
    };
    int[] monkeysticker = {R.drawable.monkey_1, R.drawable.monkey_2, R.drawable.monkey_3, R.drawable.monkey_4, R.drawable.monkey_5,
            R.drawable.monkey_6, R.drawable.monkey_7, R.drawable.monkey_8, R.drawable.monkey_9, R.drawable.monkey_10, R.drawable.monkey_11,
            R.drawable.monkey_12, R.drawable.monkey_13, R.drawable.monkey_14, R.drawable.monkey_15, R.drawable.monkey_16, R.drawable.monkey_17,
            R.drawable.monkey_18, R.drawable.monkey_19, R.drawable.monkey_20, R.drawable.monkey_21, R.drawable.monkey_22, R.drawable.monkey_23,
            R.drawable.monkey_36, R.drawable.monkey_40, R.drawable.monkey_41, R.drawable.monkey_47, R.drawable.monkey_50, R.drawable.monkey_51,
            R.drawable.monkey_53
    };
    int[] pandasticker = {R.drawable.panda_1, R.drawable.panda_2, R.drawable.panda_3, R.drawable.panda_4, R.drawable.panda_5, R.drawable.panda_99, R.drawable.panda_49, R.drawable.panda_8,
            R.drawable.panda_9, R.drawable.panda_10, R.drawable.panda_11, R.drawable.panda_12, R.drawable.panda_13, R.drawable.panda_14, R.drawable.panda_15, R.drawable.panda_16, R.drawable.panda_17,
            R.drawable.panda_18, R.drawable.panda_19, R.drawable.panda_20, R.drawable.panda_21, R.drawable.panda_48, R.drawable.panda_47, R.drawable.panda_24, R.drawable.panda_46, R.drawable.panda_26,
            R.drawable.panda_27, R.drawable.panda_28, R.drawable.panda_29, R.drawable.panda_30
    };
    int[] emojisticker = {R.drawable.emoji_1, R.drawable.emoji_2, R.drawable.emoji_3, R.drawable.emoji_4, R.drawable.emoji_5, R.drawable.emoji_6, R.drawable.emoji_7, R.drawable.emoji_8,
            R.drawable.emoji_9, R.drawable.emoji_10, R.drawable.emoji_11, R.drawable.emoji_12, R.drawable.emoji_13, R.drawable.emoji_14, R.drawable.emoji_15, R.drawable.emoji_16,
            R.drawable.emoji_17, R.drawable.emoji_18, R.drawable.emoji_19, R.drawable.emoji_20, R.drawable.emoji_21, R.drawable.emoji_22, R.drawable.emoji_23, R.drawable.emoji_24,
            R.drawable.emoji_25, R.drawable.emoji_26, R.drawable.emoji_27, R.drawable.emoji_28, R.drawable.emoji_29, R.drawable.emoji_30, R.drawable.emoji_31, R.drawable.emoji_32, R.drawable.emoji_33
    };
    int[] emotionsticker = {R.drawable.emotionsticker1, R.drawable.emotionsticker2, R.drawable.emotionsticker3, R.drawable.emotionsticker4, R.drawable.emotionsticker5,
            R.drawable.emotionsticker6, R.drawable.emotionsticker7, R.drawable.emotionsticker8, R.drawable.emotionsticker9, R.drawable.emotionsticker10,
            R.drawable.emotionsticker11, R.drawable.emotionsticker12, R.drawable.emotionsticker13, R.drawable.emotionsticker14, R.drawable.emotionsticker15,
            R.drawable.emotionsticker16, R.drawable.emotionsticker17, R.drawable.emotionsticker18, R.drawable.emotionsticker19, R.drawable.emotionsticker20,
            R.drawable.emotionsticker21, R.drawable.emotionsticker22, R.drawable.emotionsticker23, R.drawable.emotionsticker24, R.drawable.emotionsticker25,
            R.drawable.emotionsticker26, R.drawable.emotionsticker27, R.drawable.emotionsticker28, R.drawable.emotionsticker29
    };
    int[] hotsticker = {R.drawable.sticker1, R.drawable.sticker2, R.drawable.sticker3, R.drawable.sticker4, R.drawable.sticker5, R.drawable.sticker6, R.drawable.sticker7,
            R.drawable.sticker8, R.drawable.sticker9, R.drawable.sticker10, R.drawable.sticker11, R.drawable.sticker12, R.drawable.sticker13, R.drawable.sticker14,
            R.drawable.sticker15, R.drawable.sticker16, R.drawable.sticker17, R.drawable.sticker18, R.drawable.sticker19, R.drawable.sticker20, R.drawable.sticker21,
            R.drawable.sticker22, R.drawable.sticker23, R.drawable.sticker24, R.drawable.sticker25, R.drawable.sticker26, R.drawable.sticker27, R.drawable.sticker28,
            R.drawable.sticker29, R.drawable.sticker30
    };
    /**
     * The same drawable id can sit in more than one category array; its last entry reuses an id
     * from the hot set, and the list shows it at that position.
     */
    int[] localsticker = {R.drawable.localsticker1, R.drawable.localsticker2, R.drawable.localsticker3, R.drawable.localsticker4, R.drawable.localsticker5, R.drawable.localsticker6, R.drawable.localsticker7,
            R.drawable.localsticker8, R.drawable.localsticker9, R.drawable.localsticker10, R.drawable.localsticker11, R.drawable.localsticker12, R.drawable.localsticker13, R.drawable.localsticker14,
            R.drawable.localsticker15, R.drawable.localsticker16, R.drawable.localsticker17, R.drawable.localsticker18, R.drawable.localsticker19, R.drawable.localsticker20, R.drawable.localsticker21,
            R.drawable.localsticker22, R.drawable.localsticker23, R.drawable.localsticker24, R.drawable.localsticker25, R.drawable.localsticker26, R.drawable.localsticker27, R.drawable.sticker28
    };
    /**
     * Entries are indexed by position, not by the number in the resource name: here the entry at
     * index 29 is R.drawable.sticker30 and smileysticker30 comes after it at index 30.
     */
    int[] smileysticker = {R.drawable.smileysticker1, R.drawable.smileysticker2, R.drawable.smileysticker3, R.drawable.smileysticker4, R.drawable.smileysticker5, R.drawable.smileysticker6,
            R.drawable.smileysticker7, R.drawable.smileysticker8, R.drawable.smileysticker9, R.drawable.smileysticker10, R.drawable.smileysticker11, R.drawable.smileysticker12, R.drawable.smileysticker13,
            R.drawable.smileysticker14, R.drawable.smileysticker15, R.drawable.smileysticker16, R.drawable.smileysticker17, R.drawable.smileysticker18, R.drawable.smileysticker19, R.drawable.smileysticker20,
            R.drawable.smileysticker21, R.drawable.smileysticker22, R.drawable.smileysticker23, R.drawable.smileysticker24, R.drawable.smileysticker25, R.drawable.smileysticker26, R.drawable.smileysticker27,
            R.drawable.smileysticker28, R.drawable.smileysticker29, R.drawable.sticker30, R.drawable.smileysticker30, R.drawable.smileysticker31, R.drawable.smileysticker32, R.drawable.smileysticker33,
            R.drawable.smileysticker34, R.drawable.smileysticker35, R.drawable.smileysticker36, R.drawable.smileysticker37, R.drawable.smileysticker38, R.drawable.smileysticker39, R.drawable.smileysticker40,
            R.drawable.smileysticker41, R.drawable.smileysticker42, R.drawable.smileysticker43, R.drawable.smileysticker44, R.drawable.smileysticker45, R.drawable.smileysticker46, R.drawable.smileysticker47,
            R.drawable.smileysticker48, R.drawable.smileysticker49, R.drawable.smileysticker50, R.drawable.smileysticker51, R.drawable.smileysticker52, R.drawable.smileysticker53, R.drawable.smileysticker54,
            R.drawable.smileysticker55, R.drawable.smileysticker56, R.drawable.smileysticker57, R.drawable.smileysticker58, R.drawable.smileysticker59, R.drawable.smileysticker60, R.drawable.smileysticker61,
            R.drawable.smileysticker62, R.drawable.smileysticker63, R.drawable.smileysticker64, R.drawable.smileysticker65, R.drawable.smileysticker66, R.drawable.smileysticker67, R.drawable.smileysticker68,
            R.drawable.smileysticker69, R.drawable.smileysticker70, R.drawable.smileysticker71, R.drawable.smileysticker72, R.drawable.smileysticker73, R.drawable.smileysticker74, R.drawable.smileysticker75
    };
    int[] textstickers = {R.drawable.textsticker1, R.drawable.textsticker2, R.drawable.textsticker3, R.drawable.textsticker4, R.drawable.textsticker5, R.drawable.textsticker6, R.drawable.textsticker7,
            R.drawable.textsticker8, R.drawable.textsticker9, R.drawable.textsticker10, R.drawable.textsticker11, R.drawable.textsticker12, R.drawable.textsticker13, R.drawable.textsticker14, R.drawable.textsticker15,
            R.drawable.textsticker16, R.drawable.textsticker17, R.drawable.textsticker18, R.drawable.textsticker19, R.drawable.textsticker20, R.drawable.textsticker21, R.drawable.textsticker22, R.drawable.textsticker23,
            R.drawable.textsticker24, R.drawable.textsticker25, R.drawable.textsticker26, R.drawable.textsticker27, R.drawable.textsticker28, R.drawable.textsticker29, R.drawable.sticker30, R.drawable.textsticker30,
            R.drawable.textsticker31, R.drawable.textsticker32, R.drawable.textsticker33, R.drawable.textsticker34, R.drawable.textsticker35, R.drawable.textsticker36, R.drawable.textsticker37, R.drawable.textsticker38,
            R.drawable.textsticker39, R.drawable.textsticker40, R.drawable.textsticker41, R.drawable.textsticker42, R.drawable.textsticker43, R.drawable.textsticker44, R.drawable.textsticker45, R.drawable.textsticker46,
            R.drawable.textsticker47, R.drawable.textsticker48, R.drawable.textsticker49, R.drawable.textsticker50
    };
    int[] weatherstickers = {R.drawable.weathersticker1, R.drawable.weathersticker2, R.drawable.weathersticker3, R.drawable.weathersticker4, R.drawable.weathersticker5, R.drawable.weathersticker6, R.drawable.weathersticker7,
            R.drawable.weathersticker8, R.drawable.weathersticker9, R.drawable.weathersticker10, R.drawable.weathersticker11, R.drawable.weathersticker12, R.drawable.weathersticker13, R.drawable.weathersticker14, R.drawable.weathersticker15,
            R.drawable.weathersticker16, R.drawable.weathersticker17, R.drawable.weathersticker18, R.drawable.weathersticker19, R.drawable.weathersticker20, R.drawable.weathersticker21, R.drawable.weathersticker22, R.drawable.weathersticker23,
            R.drawable.weathersticker24, R.drawable.weathersticker25, R.drawable.weathersticker26, R.drawable.weathersticker27, R.drawable.weathersticker28, R.drawable.weathersticker29, R.drawable.sticker30, R.drawable.weathersticker30,
            R.drawable.weathersticker31, R.drawable.weathersticker32, R.drawable.weathersticker33, R.drawable.weathersticker34, R.drawable.weathersticker35, R.drawable.weathersticker36, R.drawable.weathersticker37, R.drawable.weathersticker38,
            R.drawable.weathersticker39, R.drawable.weathersticker40, R.drawable.weathersticker41, R.drawable.weathersticker42, R.drawable.weathersticker43, R.drawable.weathersticker44, R.drawable.weathersticker45, R.drawable.weathersticker46,
            R.drawable.weathersticker47, R.drawable.weathersticker48, R.drawable.weathersticker49, R.drawable.textsticker50
    };
    int[] mixstickers = {R.drawable.mix_1, R.drawable.mix_2, R.drawable.mix_3, R.drawable.mix_4, R.drawable.mix_5,
            R.drawable.mix_6, R.drawable.mix_7, R.drawable.mix_8, R.drawable.mix_9, R.drawable.mix_10, R.drawable.mix_11, R.drawable.mix_12, R.drawable.mix_13,
            R.drawable.mix_14, R.drawable.mix_15, R.drawable.mix_16, R.drawable.mix_17, R.drawable.mix_18, R.drawable.mix_19, R.drawable.mix_20, R.drawable.mix_21,
            R.drawable.mix_22, R.drawable.mix_23, R.drawable.mix_24, R.drawable.mix_25, R.drawable.mix_26, R.drawable.mix_27, R.drawable.mix_28, R.drawable.mix_29,
            R.drawable.mix_30, R.drawable.mix_31, R.drawable.mix_32, R.drawable.mix_33, R.drawable.mix_34, R.drawable.mix_35, R.drawable.mix_36, R.drawable.mix_37,
            R.drawable.mix_38, R.drawable.mix_39, R.drawable.mix_40, R.drawable.mix_41, R.drawable.mix_42, R.drawable.mix_43, R.drawable.mix_44, R.drawable.mix_45,
            R.drawable.mix_46, R.drawable.mix_47, R.drawable.mix_48, R.drawable.mix_49, R.drawable.mix_50
    };

    /**
     * Handles the two exit buttons, the photo tap and the fourteen category buttons; the category
     * cases differ only in the click number and the array they pass to the adapter.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Leaving by back does not call generateBitmap, so EffectActivity1.photo keeps its
            // previous bitmap and any added stickers are not kept in it.
            case R.id.back:
                stickerchange = false;
                stickerselect.setVisibility(View.GONE);
                getFragmentManager().popBackStack();
                break;

            case R.id.mainimageview:
                toggleEditing();
                break;

            // Confirms the edit: edit mode is switched off on the current sticker before
            // generateBitmap draws the layout, so the capture shows that sticker in its non-edit
            // state.
            case R.id.check:
                stickerchange = false;
                stickerselect.setVisibility(View.GONE);
                // Checking the list size keeps the call from running before any sticker has been
                // added, when mCurrentView is still null.
                if (mViews.size() > 0) {
                    mCurrentView.setInEdit(false);
                }
                generateBitmap();
                getFragmentManager().popBackStack();
                break;

            case R.id.crown:
                click = 1;
                // getActivity() supplies the context for the adapter; the adapter gets the crown
                // array, and click is set first so a later item tap reads the matching array.
                customStickeradapter = new customSticker(getActivity(), crownsticker);
                twList.setAdapter(customStickeradapter);
                // Shows the picker panel; it stays visible across category changes until back or
                // check hides it.
                stickerselect.setVisibility(View.VISIBLE);
                break;

            case R.id.emoji:
                click = 2;
                customStickeradapter = new customSticker(getActivity(), emojisticker);
                twList.setAdapter(customStickeradapter);
                stickerselect.setVisibility(View.VISIBLE);
                break;

            case R.id.glasses:
                click = 3;
                customStickeradapter = new customSticker(getActivity(), glassessticker);
                twList.setAdapter(customStickeradapter);
                stickerselect.setVisibility(View.VISIBLE);
                break;

            case R.id.hair:
                click = 4;
                customStickeradapter = new customSticker(getActivity(), hairsticker);
                twList.setAdapter(customStickeradapter);
                stickerselect.setVisibility(View.VISIBLE);
                break;

            case R.id.mask:
                click = 5;
                customStickeradapter = new customSticker(getActivity(), masksticker);
                twList.setAdapter(customStickeradapter);
                stickerselect.setVisibility(View.VISIBLE);
                break;

            case R.id.monkey:
                click = 6;
                customStickeradapter = new customSticker(getActivity(), monkeysticker);
                twList.setAdapter(customStickeradapter);
                stickerselect.setVisibility(View.VISIBLE);
                break;

            case R.id.panda:
                click = 7;
                customStickeradapter = new customSticker(getActivity(), pandasticker);
                twList.setAdapter(customStickeradapter);
                stickerselect.setVisibility(View.VISIBLE);
                break;

            case R.id.hot:
                click = 8;
                customStickeradapter = new customSticker(getActivity(), hotsticker);
                twList.setAdapter(customStickeradapter);
                stickerselect.setVisibility(View.VISIBLE);
                break;

            case R.id.emotion:
                click = 9;
                customStickeradapter = new customSticker(getActivity(), emotionsticker);
                twList.setAdapter(customStickeradapter);
                stickerselect.setVisibility(View.VISIBLE);
                break;

            case R.id.local:
                click = 10;
                customStickeradapter = new customSticker(getActivity(), localsticker);
                twList.setAdapter(customStickeradapter);
                stickerselect.setVisibility(View.VISIBLE);
                break;

            case R.id.smiley:
                click = 11;
                customStickeradapter = new customSticker(getActivity(), smileysticker);
                twList.setAdapter(customStickeradapter);
                stickerselect.setVisibility(View.VISIBLE);
                break;

            case R.id.texts:
                click = 12;
                customStickeradapter = new customSticker(getActivity(), textstickers);
                twList.setAdapter(customStickeradapter);
                stickerselect.setVisibility(View.VISIBLE);
                break;

            case R.id.weather:
                click = 13;
                customStickeradapter = new customSticker(getActivity(), weatherstickers);
                twList.setAdapter(customStickeradapter);
                stickerselect.setVisibility(View.VISIBLE);
                break;

            case R.id.mix:
                click = 14;
                customStickeradapter = new customSticker(getActivity(), mixstickers);
                twList.setAdapter(customStickeradapter);
                stickerselect.setVisibility(View.VISIBLE);
                break;

            default:
                break;

        }
    }

    /**
     * Creates a sticker from one drawable id, lays it over the whole of mainlayout, records it in
     * mViews and makes it the only sticker in edit mode. Its listener keeps mViews, mainlayout and
     * mCurrentView in step with the sticker's own delete, edit and bring-to-top events.
     */
    private void addStickerView(int drawable) {
        final StickerView stickerView = new StickerView(getActivity());
        stickerView.setImageResource(drawable);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Deletion removes the sticker from both the tracking list and the layout, so it
                // is left out of any later generated bitmap.
                mViews.remove(stickerView);
                mainlayout.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // Ends edit mode on the previous sticker before moving it to the one that reported
                // the edit, keeping a single sticker in edit mode.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // move the sticker to the end of the list unless it is already last
                int position = mViews.indexOf(stickerView);
                // A sticker that is already last needs no move. Example with mViews as [A, B, C]:
                // onTop(C) returns here, while onTop(A) removes A and appends it, giving [B, C,
                // A]. Only the list order changes; the child order in mainlayout is not touched.
                if (position == mViews.size() - 1) {
                    return;
                }
                View stickerTemp = mViews.remove(position);
                mViews.add(mViews.size(), stickerTemp);
            }
        });
        // The sticker view is sized to mainlayout's current width and height, so it spans the
        // whole photo area. These sizes come from a finished layout pass, which has run by the
        // time a list item can be tapped.
        mainlayout.addView(stickerView, new FrameLayout.LayoutParams(mainlayout.getWidth(), mainlayout.getHeight()));
        // Added after the view, so mViews order matches the order of addView calls until onTop or
        // a delete changes it.
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Tracks whether the current sticker is in edit mode so that photo taps alternate between
     * ending and restarting it; setCurrentEdit sets it back to true on every new sticker.
     */
    boolean editing = true;

    /**
     * Flips editing and applies the new state to mCurrentView.
     */
    public void toggleEditing() {
        // Before any sticker exists mCurrentView is null, so setInEdit throws; the catch prints
        // the stack trace and the tap ends there. The flag has already flipped by then, so it
        // still alternates on each tap.
        try {
        if (editing) {
            editing = false;
            mCurrentView.setInEdit(false);
        } else {
            editing = true;
            mCurrentView.setInEdit(true);
        }
    } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Turns edit mode off on the previous sticker before marking the new one, so two stickers are
     * never in edit mode together. On the first add there is no previous sticker, and this step is
     * skipped. editing is set too, so the next tap on the photo ends edit mode.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
        editing = true;
    }

    /**
     * Captures what mainlayout shows into a new bitmap and publishes it as the shared photo, then
     * pops the fragment.
     */
    private void generateBitmap() {
        // One ARGB_8888 pixel takes 4 bytes, so a 1080 by 1080 layout gives a bitmap of 1080 ×
        // 1080 × 4 = 4,665,600 bytes.
        Bitmap bitmap = Bitmap.createBitmap(mainlayout.getWidth(), mainlayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Drawing the layout into the canvas renders it with its child views, which include every
        // sticker still in mainlayout, in their current positions.
        mainlayout.draw(canvas);
        // Replaces the static photo with the composed bitmap, so the next reader of
        // EffectActivity1.photo sees the photo with its stickers.
        EffectActivity1.photo=bitmap;
        // Sends a broadcast with action "Bitmap.change" so any receiver registered for it can
        // reload the updated photo.
        getActivity().sendBroadcast(new Intent().setAction("Bitmap.change"));
        getFragmentManager().popBackStack();
    }
}
