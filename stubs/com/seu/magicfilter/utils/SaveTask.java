/*
 * Stand-in for MagicFilter's save task, part of a renderer not rebuilt here. It writes the bitmap
 * as a JPEG off the main thread, then tells the listener the file's path on the main thread; with
 * no bitmap, or when writing fails, the listener is not called.
 */
package com.seu.magicfilter.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;

public class SaveTask extends AsyncTask<Bitmap, Void, String> {
    public interface onPictureSaveListener {
        void onSaved(String path);
    }

    private final File output;
    private final onPictureSaveListener listener;

    public SaveTask(File output, onPictureSaveListener listener) {
        this.output = output;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Bitmap... bitmaps) {
        try (FileOutputStream out = new FileOutputStream(output)) {
            return bitmaps[0].compress(Bitmap.CompressFormat.JPEG, 100, out) ? output.getPath() : null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String path) {
        if (path != null) {
            listener.onSaved(path);
        }
    }
}
