// Stand-in: Android-Image-Cropper's CropImageActivity; crops without asking: takes the picked image, cuts the largest centred area of the set aspect ratio, writes it as a JPEG into the cache dir and returns its Uri as the library's result does.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    private Bundle options;

    /** Without a source image in the intent, as with CropImage.activity(), the user first picks one. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        options = getIntent().getBundleExtra(CropImage.CROP_IMAGE_EXTRA_OPTIONS);
        if (options == null) {
            options = new Bundle();
        }
        CharSequence title = options.getCharSequence(CropImage.OPTION_ACTIVITY_TITLE);
        if (title != null && title.length() > 0) {
            setTitle(title);
        }
        if (savedInstanceState == null) {
            Uri source = getIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
            if (source == null || Uri.EMPTY.equals(source)) {
                // Only a content pick is offered here, whereas the library's chooser also lists
                // camera apps.
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                startActivityForResult(pick, CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE);
            } else {
                crop(source);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE) {
            return;
        }
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            crop(data.getData());
        }
    }

    private void crop(Uri source) {
        Uri output = null;
        Exception error = null;
        try {
            Bitmap bitmap;
            try (InputStream in = getContentResolver().openInputStream(source)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (bitmap == null) {
                throw new IOException("Failed to load sampled bitmap: " + source);
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Guidelines, crop shape and rotation options are not used here. With no fixed ratio,
            // the whole image is kept.
            if (options.getBoolean(CropImage.OPTION_FIX_ASPECT_RATIO)) {
                long ratioX = options.getInt(CropImage.OPTION_ASPECT_RATIO_X, 1);
                long ratioY = options.getInt(CropImage.OPTION_ASPECT_RATIO_Y, 1);
                if (width * ratioY > height * ratioX) {
                    width = (int) Math.max(1, height * ratioX / ratioY);
                } else {
                    height = (int) Math.max(1, width * ratioY / ratioX);
                }
            }
            Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
            File file = File.createTempFile("cropped", ".jpg", getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            output = Uri.fromFile(file);
        } catch (Exception e) {
            error = e;
        }
        Bundle result = new Bundle();
        result.putParcelable(CropImage.RESULT_URI, output);
        result.putSerializable(CropImage.RESULT_ERROR, error);
        setResult(error == null ? RESULT_OK : CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE,
                new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result));
        finish();
    }
}
