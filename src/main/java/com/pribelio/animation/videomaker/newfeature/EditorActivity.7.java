package com.pribelio.animation.videomaker.newfeature;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import app.image.effect.ImageEffects;
import com.pribelio.animation.videomaker.R;
import java.io.InputStream;

public class EditorActivity
        extends AppCompatActivity {
    public TextView blurLabel;
    public Boolean busy;
    public Button textButton;
    public Button colorButton;
    public TextView contrastLabel2;
    public TextView exposureLabel;
    public TextView hintLabel;
    public ImageButton loadingButton;
    public Button flipButton;
    public Animation spinAnimation;
    public ImageView previewImage;
    public ImageView pictureView;
    public ImageButton helpButton;
    public Button shareButton;
    public Button saveButton;

    public Button actionButton;
    public Bitmap originalBitmap2;
    public TextView effectTab;
    public TextView colorTab;
    public TextView brushTab;
    public SharedPreferences prefs;
    public Button blackColorButton;
    public Button cropButton;
    public ImageButton backButton2;
    public LinearLayout loadingLayout;
    public LinearLayout loadingPanel;
    public Uri imageUri;
    public Bitmap bitmapE;
    public Bitmap resultBitmap;
    public Boolean isLoading;
    public Button backButton;
    public int animationDuration;
    public int blurAmount;
    public int brightnessLevel;
    public int contrastLevel;
    public int cropTop;
    public int cropWidth;
    public int overlayAlpha;
    public int promoStep;
    public int effectType;
    public int resolutionIndex;
    public Bitmap baseBitmap;

    public Bitmap originalBitmap;
    public Boolean flagI;
    public Boolean isLocked;
    public int scaleFactor;

    public class FilterTask
            extends AsyncTask {
        public FilterTask() {
        }

        @Override
        public Object doInBackground(Object[] object) {
            EditorActivity.this.baseBitmap = ImageEffects.desaturate(EditorActivity.this.originalBitmap2, EditorActivity.this.scaleFactor);
            try {
                EditorActivity.this.bitmapE = ImageEffects.applyRadialGradient(EditorActivity.this.baseBitmap, EditorActivity.this.effectType, EditorActivity.this.contrastLevel, EditorActivity.this.cropTop, EditorActivity.this.cropWidth, EditorActivity.this.blurAmount);
                EditorActivity.this.renderEffect();
                return null;
            }
            catch (OutOfMemoryError outOfMemoryError) {
                return null;
            }
        }

        @Override
        public void onPostExecute(Object object) {
            super.onPostExecute(object);
            if (EditorActivity.this.baseBitmap != null && EditorActivity.this.bitmapE != null && EditorActivity.this.resultBitmap != null) {
                EditorActivity.this.previewImage.setImageBitmap(EditorActivity.this.resultBitmap);
            } else {
                EditorActivity.this.previewImage.setImageBitmap(EditorActivity.this.resultBitmap);
            }
            EditorActivity.this.loadingButton.clearAnimation();
            EditorActivity.this.loadingButton.setVisibility(View.GONE);
            EditorActivity.this.isLoading = EditorActivity.this.busy = Boolean.FALSE;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            EditorActivity.this.isLoading = Boolean.TRUE;
            EditorActivity.this.loadingButton.setVisibility(View.VISIBLE);
            EditorActivity.this.loadingButton.startAnimation(EditorActivity.this.spinAnimation);
            EditorActivity.this.flagI = Boolean.FALSE;
        }
    }

    public class LoadImageTask
            extends AsyncTask {
        public LoadImageTask() {
        }

        @Override
        public Object doInBackground(Object[] object) {
            EditorActivity.this.prefs = PreferenceManager.getDefaultSharedPreferences(EditorActivity.this.getBaseContext());
            EditorActivity.this.resolutionIndex = EditorActivity.this.prefs.getInt("resolution", 2);
            EditorActivity.this.promoStep = EditorActivity.this.prefs.getInt("promo_step", 0);
            EditorActivity.this.prefs.getBoolean("face", true);
            switch (EditorActivity.this.resolutionIndex) {
                case 0: {
                    EditorActivity.this.animationDuration = 1080;
                    break;
                }
                case 1: {
                    EditorActivity.this.animationDuration = 1290;
                    break;
                }
                case 2: {
                    EditorActivity.this.animationDuration = 1500;
                    break;
                }
                case 3: {
                    EditorActivity.this.animationDuration = 1710;
                    break;
                }
                case 4: {
                    EditorActivity.this.animationDuration = 1920;
                }
                default: {
                    break;
                }
            }
            try {
                BitmapFactory.Options options;
                InputStream inputStream = EditorActivity.this.getApplicationContext().getContentResolver().openInputStream(EditorActivity.this.imageUri);
                options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream, null, options);
                inputStream.close();
                int width = options.outWidth;
                int height = options.outHeight;
                InputStream imageStream = EditorActivity.this.getApplicationContext().getContentResolver().openInputStream(EditorActivity.this.imageUri);
                if (width <= EditorActivity.this.animationDuration && height <= EditorActivity.this.animationDuration) {
                    EditorActivity.this.originalBitmap2 = BitmapFactory.decodeStream(imageStream);
                    imageStream.close();
                    EditorActivity.this.getApplicationContext();
                    String path = EditorActivity.this.getRealPathFromUri(EditorActivity.this.imageUri);
                    ExifInterface exif = new ExifInterface(path);
                    Log.d("EXifvalue", exif.getAttribute("Orientation"));
                    if (exif.getAttribute("Orientation").equalsIgnoreCase("6")) {
                        EditorActivity.this.originalBitmap2 = ImageEffects.rotateBitmap(EditorActivity.this.originalBitmap2, 90);
                        return null;
                    }
                    if (exif.getAttribute("Orientation").equalsIgnoreCase("8")) {
                        EditorActivity.this.originalBitmap2 = ImageEffects.rotateBitmap(EditorActivity.this.originalBitmap2, 270);
                        return null;
                    }
                    if (!exif.getAttribute("Orientation").equalsIgnoreCase("3")) return null;
                    EditorActivity.this.originalBitmap2 = ImageEffects.rotateBitmap(EditorActivity.this.originalBitmap2, 180);
                    return null;
                }
                float scale = Math.max((float) width / (float) EditorActivity.this.animationDuration, (float) height / (float) EditorActivity.this.animationDuration);
                options = new BitmapFactory.Options();
                options.inSampleSize = (int) scale;
                if (Math.max(width, height) / options.inSampleSize > EditorActivity.this.animationDuration) {
                    try {
                        Bitmap decoded = BitmapFactory.decodeStream(imageStream, null, options);
                        int maxSize = EditorActivity.this.animationDuration;
                        BlurMaskFilter.Blur[] blurTypes = ImageEffects.maskingBlur;
                        if (decoded != null) {
                            // Fit the longer side into maxSize, keeping the aspect ratio
                            int decodedWidth = decoded.getWidth();
                            int decodedHeight = decoded.getHeight();
                            float ratio = (float) decodedWidth / decodedHeight;
                            if (decodedWidth > decodedHeight) {
                                if (decodedWidth >= maxSize) {
                                    decoded = Bitmap.createScaledBitmap(decoded, maxSize, (int) (maxSize / ratio), true);
                                }
                            } else if (decodedHeight > decodedWidth) {
                                if (decodedHeight >= maxSize) {
                                    decoded = Bitmap.createScaledBitmap(decoded, (int) (maxSize * ratio), maxSize, true);
                                }
                            } else if (decodedWidth <= maxSize && decodedHeight <= maxSize) {
                                decoded = Bitmap.createScaledBitmap(decoded, decodedWidth, decodedHeight, true);
                            } else {
                                decoded = Bitmap.createScaledBitmap(decoded, maxSize, maxSize, true);
                            }
                        }
                        EditorActivity.this.originalBitmap2 = decoded;
                    }
                    catch (OutOfMemoryError outOfMemoryError) {
                        options.inSampleSize = (int) (scale + 1.0f);
                        EditorActivity.this.originalBitmap2 = BitmapFactory.decodeStream(imageStream, null, options);
                    }
                    imageStream.close();
                    EditorActivity.this.getApplicationContext();
                    String path = EditorActivity.this.getRealPathFromUri(EditorActivity.this.imageUri);
                    ExifInterface exif = new ExifInterface(path);
                    Log.d("EXifvalue", exif.getAttribute("Orientation"));
                    // The orientation of a downscaled image is read but not applied
                    if (exif.getAttribute("Orientation").equalsIgnoreCase("6")) return null;
                    return null;
                }
                EditorActivity.this.originalBitmap2 = BitmapFactory.decodeStream(imageStream, null, options);
                imageStream.close();
                EditorActivity.this.getApplicationContext();
                String path = EditorActivity.this.getRealPathFromUri(EditorActivity.this.imageUri);
                ExifInterface exif = new ExifInterface(path);
                Log.d("EXifvalue", exif.getAttribute("Orientation"));
                if (exif.getAttribute("Orientation").equalsIgnoreCase("6")) return null;
                return null;
            }
            catch (Exception exception) {
                return null;
            }
        }

        @Override
        public void onPostExecute(Object object) {
            super.onPostExecute(object);
            if (EditorActivity.this.originalBitmap2 != null) {
                EditorActivity.this.originalBitmap = EditorActivity.this.originalBitmap2;
                EditorActivity.this.pictureView.setImageBitmap(EditorActivity.this.originalBitmap2);
                if (EditorActivity.this.originalBitmap2.getWidth() >= (double) EditorActivity.this.originalBitmap2.getHeight() * 2.5 || EditorActivity.this.originalBitmap2.getHeight() >= (double) EditorActivity.this.originalBitmap2.getWidth() * 2.5 || EditorActivity.this.originalBitmap2.getWidth() < 250 || EditorActivity.this.originalBitmap2.getHeight() < 250) {
                    Toast.makeText(EditorActivity.this.getApplicationContext(), EditorActivity.this.getString(R.string.aspect_ratio_not), Toast.LENGTH_SHORT).show();
                    EditorActivity.this.finish();
                }
                EditorActivity.this.loadingPanel.setVisibility(View.GONE);
                EditorActivity.this.exposureLabel.setEnabled(true);
                EditorActivity.this.hintLabel.setEnabled(true);
                EditorActivity.this.contrastLabel2.setEnabled(true);
                EditorActivity.this.effectTab.setEnabled(true);
                EditorActivity.this.colorTab.setEnabled(true);
                EditorActivity.this.brushTab.setEnabled(true);
                EditorActivity.this.blurLabel.setEnabled(true);
            }
            EditorActivity.this.loadingButton.clearAnimation();
            EditorActivity.this.loadingButton.setVisibility(View.GONE);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            EditorActivity.this.loadingButton.setVisibility(View.VISIBLE);
            EditorActivity.this.loadingButton.startAnimation(EditorActivity.this.spinAnimation);
        }
    }

    public class PreviewTask
            extends AsyncTask {
        public PreviewTask() {
        }

        @Override
        public Object doInBackground(Object[] object) {
            Bitmap source = EditorActivity.this.originalBitmap2;
            int brightness = EditorActivity.this.brightnessLevel;
            BlurMaskFilter.Blur[] blurTypes = ImageEffects.maskingBlur;
            ImageEffects.imageWidth = source.getWidth();
            int sourceHeight = ImageEffects.imageHeight = source.getHeight();
            int offset = (brightness - 25) * 10 - 5;
            Bitmap brightened;
            try {
                brightened = Bitmap.createBitmap(ImageEffects.imageWidth, sourceHeight, Bitmap.Config.ARGB_8888);
            }
            catch (OutOfMemoryError outOfMemoryError) {
                brightened = Bitmap.createBitmap(ImageEffects.imageWidth, ImageEffects.imageHeight, Bitmap.Config.RGB_565);
            }
            catch (Exception exception) {
                exception.printStackTrace();
                brightened = null;
            }
            if (brightened != null) {
                // Add the brightness offset to every colour channel
                float shift = offset;
                ColorMatrix matrix = new ColorMatrix(new float[]{1.0f, 0.0f, 0.0f, 0.0f, shift, 0.0f, 1.0f, 0.0f, 0.0f, shift,
                        0.0f, 0.0f, 1.0f, 0.0f, shift, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
                Canvas canvas = new Canvas(brightened);
                Paint paint = new Paint();
                paint.setColorFilter(new ColorMatrixColorFilter(matrix));
                canvas.drawBitmap(source, 0.0f, 0.0f, paint);
            }
            EditorActivity.this.originalBitmap = brightened;
            Bitmap current = EditorActivity.this.originalBitmap;
            int alpha = EditorActivity.this.overlayAlpha;
            ImageEffects.imageWidth = current.getWidth();
            int currentHeight = ImageEffects.imageHeight = current.getHeight();
            Bitmap blended;
            try {
                blended = Bitmap.createBitmap(ImageEffects.imageWidth, currentHeight, Bitmap.Config.ARGB_8888);
            }
            catch (OutOfMemoryError outOfMemoryError) {
                blended = Bitmap.createBitmap(ImageEffects.imageWidth, ImageEffects.imageHeight, Bitmap.Config.RGB_565);
            }
            catch (Exception exception) {
                exception.printStackTrace();
                EditorActivity.this.originalBitmap = null;
                return null;
            }
            // Draw a grayscale copy, then the coloured image over it with the overlay alpha
            Canvas canvas = new Canvas(blended);
            Paint paint = new Paint();
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0.0f);
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
            canvas.drawBitmap(current, 0.0f, 0.0f, paint);
            paint.reset();
            paint.setAlpha(alpha);
            canvas.drawBitmap(current, 0.0f, 0.0f, paint);
            EditorActivity.this.originalBitmap = blended;
            return null;
        }

        @Override
        public void onPostExecute(Object object) {
            super.onPostExecute(object);
            EditorActivity.this.pictureView.setImageBitmap(EditorActivity.this.originalBitmap);
            EditorActivity.this.loadingButton.clearAnimation();
            EditorActivity.this.loadingButton.setVisibility(View.GONE);
            EditorActivity.this.isLoading = EditorActivity.this.busy = Boolean.FALSE;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            EditorActivity.this.isLoading = Boolean.TRUE;
            EditorActivity.this.loadingButton.setVisibility(View.VISIBLE);
            EditorActivity.this.loadingButton.startAnimation(EditorActivity.this.spinAnimation);
            EditorActivity.this.flagI = Boolean.FALSE;
        }
    }

    public class RetryFilterTask
            extends AsyncTask {
        public RetryFilterTask() {
        }

        @Override
        public Object doInBackground(Object[] object) {
            if (EditorActivity.this.baseBitmap == null) {
                EditorActivity.this.baseBitmap = ImageEffects.desaturate(EditorActivity.this.originalBitmap2, EditorActivity.this.scaleFactor);
            }
            try {
                EditorActivity.this.bitmapE = ImageEffects.applyRadialGradient(EditorActivity.this.baseBitmap, EditorActivity.this.effectType, EditorActivity.this.contrastLevel, EditorActivity.this.cropTop, EditorActivity.this.cropWidth, EditorActivity.this.blurAmount);
                EditorActivity.this.renderEffect();
                return null;
            }
            catch (OutOfMemoryError outOfMemoryError) {
                return null;
            }
        }

        @Override
        public void onPostExecute(Object object) {
            super.onPostExecute(object);
            if (EditorActivity.this.baseBitmap != null && EditorActivity.this.bitmapE != null && EditorActivity.this.resultBitmap != null) {
                EditorActivity.this.previewImage.setImageBitmap(EditorActivity.this.resultBitmap);
            } else {
                EditorActivity.this.previewImage.setImageBitmap(EditorActivity.this.resultBitmap);
            }
            if (EditorActivity.this.cropWidth == 0) {
                EditorActivity.this.loadingLayout.setVisibility(View.GONE);
            }
            EditorActivity.this.loadingButton.clearAnimation();
            EditorActivity.this.loadingButton.setVisibility(View.GONE);
            EditorActivity.this.isLoading = EditorActivity.this.busy = Boolean.FALSE;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            EditorActivity.this.isLoading = Boolean.TRUE;
            EditorActivity.this.loadingButton.setVisibility(View.VISIBLE);
            EditorActivity.this.loadingButton.startAnimation(EditorActivity.this.spinAnimation);
            if (EditorActivity.this.cropWidth != 0 && !EditorActivity.this.isLocked.booleanValue()) {
                EditorActivity.this.loadingLayout.setVisibility(View.GONE);
            }
            EditorActivity.this.flagI = Boolean.FALSE;
        }
    }

}
