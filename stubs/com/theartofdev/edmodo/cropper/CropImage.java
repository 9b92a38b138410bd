// Stand-in: Android-Image-Cropper's CropImage (the library isn't served): the activity() builder, under its real and obfuscated member names, starts CropImageActivity; getActivityResult reads its result.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    static final String CROP_IMAGE_EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    static final String CROP_IMAGE_EXTRA_OPTIONS = "CROP_IMAGE_EXTRA_OPTIONS";
    static final String CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";
    static final int PICK_IMAGE_CHOOSER_REQUEST_CODE = 200;

    static final String OPTION_GUIDELINES = "guidelines";
    static final String OPTION_ASPECT_RATIO_X = "aspectRatioX";
    static final String OPTION_ASPECT_RATIO_Y = "aspectRatioY";
    static final String OPTION_FIX_ASPECT_RATIO = "fixAspectRatio";
    static final String OPTION_CROP_SHAPE = "cropShape";
    static final String OPTION_ALLOW_ROTATION = "allowRotation";
    static final String OPTION_ACTIVITY_TITLE = "activityTitle";
    static final String RESULT_URI = "uri";
    static final String RESULT_ERROR = "error";

    private CropImage() {
    }

    /** With no source image, the crop activity first lets the user pick one. */
    public static ActivityBuilder activity() {
        return new ActivityBuilder(null);
    }

    public static ActivityResult getActivityResult(Intent data) {
        Bundle result = data != null ? data.getBundleExtra(CROP_IMAGE_EXTRA_RESULT) : null;
        if (result == null) {
            return null;
        }
        // Only the output Uri and the error come back here. The library's result also carries the
        // original Uri, crop points, crop rectangle, rotation and sample size.
        return new ActivityResult((Uri) result.getParcelable(RESULT_URI), (Exception) result.getSerializable(RESULT_ERROR));
    }

    /**
     * Obfuscated members: a(Guidelines) = setGuidelines, a(int, int) = setAspectRatio, a(boolean) =
     * setFixAspectRatio, a(CropShape) = setCropShape, b(boolean) = setAllowRotation, a(CharSequence) =
     * setActivityTitle, a(Context) = getIntent.
     */
    public static final class ActivityBuilder {
        private final Uri source;
        private final Bundle options = new Bundle();

        private ActivityBuilder(Uri source) {
            this.source = source;
            options.putSerializable(OPTION_GUIDELINES, CropImageView.Guidelines.ON_TOUCH);
            options.putSerializable(OPTION_CROP_SHAPE, CropImageView.CropShape.RECTANGLE);
            options.putInt(OPTION_ASPECT_RATIO_X, 1);
            options.putInt(OPTION_ASPECT_RATIO_Y, 1);
            options.putBoolean(OPTION_ALLOW_ROTATION, true);
        }

        /**
         * Unlike the library, the options are not validated before the intent is built. The intent
         * holds only the source Uri and this plain bundle.
         */
        public Intent getIntent(Context context) {
            Intent intent = new Intent(context, CropImageActivity.class);
            Bundle bundle = new Bundle(options);
            intent.putExtra(CROP_IMAGE_EXTRA_SOURCE, source);
            intent.putExtra(CROP_IMAGE_EXTRA_OPTIONS, bundle);
            return intent;
        }

        public Intent a(Context context) {
            return getIntent(context);
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            options.putSerializable(OPTION_GUIDELINES, guidelines);
            return this;
        }

        public ActivityBuilder a(CropImageView.Guidelines guidelines) {
            return setGuidelines(guidelines);
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            options.putSerializable(OPTION_CROP_SHAPE, cropShape);
            return this;
        }

        public ActivityBuilder a(CropImageView.CropShape cropShape) {
            return setCropShape(cropShape);
        }

        /** setAspectRatio: also fixes the aspect ratio, as the library does. */
        public ActivityBuilder a(int aspectRatioX, int aspectRatioY) {
            if (aspectRatioX <= 0 || aspectRatioY <= 0) {
                throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
            }
            options.putInt(OPTION_ASPECT_RATIO_X, aspectRatioX);
            options.putInt(OPTION_ASPECT_RATIO_Y, aspectRatioY);
            options.putBoolean(OPTION_FIX_ASPECT_RATIO, true);
            return this;
        }

        /** setFixAspectRatio. */
        public ActivityBuilder a(boolean fixAspectRatio) {
            options.putBoolean(OPTION_FIX_ASPECT_RATIO, fixAspectRatio);
            return this;
        }

        /** setAllowRotation. */
        public ActivityBuilder b(boolean allowRotation) {
            options.putBoolean(OPTION_ALLOW_ROTATION, allowRotation);
            return this;
        }

        /** setActivityTitle. */
        public ActivityBuilder a(CharSequence activityTitle) {
            options.putCharSequence(OPTION_ACTIVITY_TITLE, activityTitle);
            return this;
        }
    }

    /** getUri and getError are also called under their obfuscated names b() and c(). */
    public static final class ActivityResult {
        private final Uri uri;
        private final Exception error;

        ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Uri b() {
            return getUri();
        }

        public Exception getError() {
            return error;
        }

        public Exception c() {
            return getError();
        }
    }
}
