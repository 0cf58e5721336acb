/*
 * Stand-in for MagicFilter's GL image display, a renderer not rebuilt here. It keeps the image,
 * the chosen filter and the beauty level, renders nothing, and saves the image it holds.
 */
package com.seu.magicfilter.display;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import com.seu.magicfilter.utils.SaveTask;

import java.io.File;

public class MagicImageDisplay {
    private Bitmap bitmap;
    private int filterType;
    private int beautyLevel;

    public MagicImageDisplay(Context context, GLSurfaceView glSurfaceView) {
    }

    /** A null bitmap leaves the current image. */
    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            this.bitmap = bitmap;
        }
    }

    public void setFilter(int filterType) {
        this.filterType = filterType;
    }

    public void setBeautyLevel(int beautyLevel) {
        this.beautyLevel = beautyLevel;
    }

    public void savaImage(File output, SaveTask.onPictureSaveListener listener) {
        new SaveTask(output, listener).execute(bitmap);
    }
}
