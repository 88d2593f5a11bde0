/*
 * Screen for choosing and cropping a background picture. onCreate opens a source dialog over a
 * hidden crop layout. The choice leads handleSourceChoice to start either a content picker
 * (request 998) or the camera writing to a file (request 888). onActivityResult decodes the
 * returned image with sampling based on screen size and shows the layout. After one second it
 * fixes the crop box to the screen's aspect ratio. The rotate and OK buttons hand off to
 * RotateClickListener and SaveClickListener, which read the crop view, dataManager and screen size
 * from this activity.
 */
package com.ralvavex.main.diy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.edmodo.cropper.CropImageView;
import com.ralvavex.ids.AnimIds;
import com.ralvavex.ids.Layouts;
import com.ralvavex.ids.Strings;
import com.ralvavex.ids.ViewIds;
import com.ralvavex.main.diy.control.SceneManager;
import com.ralvavex.main.diy.control.bridge.UserSorceSaver;
import com.ralvavex.main.diy.view.SelectBgCallback;
import com.ralvavex.main.diy.view.SelectBgDialog;

import java.io.File;
import java.io.FileNotFoundException;

public class PicActivity extends Activity {
    private Button okButton;
    private Button rotateButton;
    private View contentView;
    /**
     * Package-visible so the aspect-ratio runnables, the rotate listener and the save task can
     * reach it.
     */
    CropImageView cropImageView;
    /**
     * Picks a power-of-two inSampleSize from the bounds in options. Starting at 1, it doubles
     * while half the height and half the width, each divided by the size, both still exceed the
     * request. For a 4000x6000 image and a 1080x1920 request, the halves are 2000 and 3000. At 1
     * both exceed, so the size becomes 2; at 2 the height 1500 no longer exceeds 1920, giving 2.
     * An image already within the request gets 1.
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int sampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = height/2;
            final int widthRatio = width/2;
            while (heightRatio/sampleSize > reqHeight && widthRatio/sampleSize > reqWidth) {
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }

    /**
     * Decodes in two passes over two streams opened on the uri. The first reads only the bounds;
     * the second decodes with the computed sample size. FileNotFoundException propagates when the
     * resolver cannot open the uri.
     */
    public static Bitmap decodeUri(ContentResolver resolver, Uri uri, int reqWidth, int reqHeight) throws FileNotFoundException {
        // Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(resolver.openInputStream(uri), null, o);
        o.inSampleSize = calculateSampleSize(o, reqWidth, reqHeight);
        o.inJustDecodeBounds = false;
        return BitmapFactory.decodeStream(resolver.openInputStream(uri), null, o);
    }

    /**
     * Same two-pass decode as decodeUri, reading from a file path.
     */
    public static Bitmap decodeFile(String selectedImagePath, int reqWidth, int reqHeight) {
        // Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(selectedImagePath, o);
        o.inSampleSize = calculateSampleSize(o, reqWidth, reqHeight);
        o.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(selectedImagePath, o);
    }

    /**
     * The decoded image shown in the crop view. It is recycled before a new decode replaces it and
     * in onDestroy.
     */
    private Bitmap bitmap;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is printed and the activity finishes.
        try {
            super.onCreate(savedInstanceState);
            SceneManager manager = SceneManager.getInstance();
            // Without a SceneManager instance no UserSorceSaver can be created, so the activity
            // closes at once.
            if (manager == null) {
                finish();
            } else {
                dataManager = (UserSorceSaver)manager.newComponent(UserSorceSaver.class);
                selectBgDialog = new SelectBgDialog(PicActivity.this);
                // Cancelling the dialog finishes the activity; choosing a source reaches
                // handleSourceChoice through PicSelectListener.
                selectBgDialog.setOnCancelListener(new PicCancelListener(this));
                selectBgDialog.show();
                selectBgDialog.setSelectCallback(new PicSelectListener(this));
                contentView = getLayoutInflater().inflate(Layouts.diy_crop_pic, null);
                contentView.setVisibility(View.GONE);
                setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
                cropImageView = (CropImageView)findViewById(ViewIds.crop_image_view);
                okButton = (Button)findViewById(ViewIds.diy_crop_img_ok);
                // Screen size is the target for decoding, for the crop ratio and for the saved
                // image. getRealSize covers the whole display. Where that method is missing,
                // NoSuchMethodError falls back to getMetrics, as do releases before HONEYCOMB_MR2.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                    Display display = getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    try {
                        display.getRealSize(size);
                        screenWidth = size.x;
                        screenHeight = size.y;
                    } catch (NoSuchMethodError e) {
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        screenWidth = dm.widthPixels;
                        screenHeight = dm.heightPixels;
                    }
                } else {
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    screenWidth = dm.widthPixels;
                    screenHeight = dm.heightPixels;
                }
                okButton.setOnClickListener(new SaveClickListener(this));
                rotateButton = (Button)findViewById(ViewIds.diy_crop_img_rotate);
                rotateButton.setOnClickListener(new RotateClickListener(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Filled in onCreate and read by SaveBitmapTask to size the saved image.
     */
    int screenWidth;
    int screenHeight;
    /**
     * Set to null by the cancel and select listeners, so onActivityResult dismisses it only if it
     * is still set.
     */
    SelectBgDialog selectBgDialog;
    /**
     * DCMI opens a chooser for any openable image with request 998. CAMERA starts image capture
     * into a new file with request 888. Any other index finishes the activity.
     */
    final void handleSourceChoice(int index) {
        switch (index) {
            case SelectBgCallback.DCMI:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, ""), 998);
                break;
            case SelectBgCallback.CAMERA:
                File diyPath = new File(dataManager.getSorceDownloadRootPath());
                // Photos go in subfolder "1" of the saver's download root, the folder
                // SaveBitmapTask also writes to, named by the current time in milliseconds.
                File dir = new File(diyPath, "1");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File photo = new File(dir, System.currentTimeMillis() + ".png");
                photoPath = photo.getPath();
                // The path is also stored in preferences so onActivityResult can recover it when
                // the field is empty, for example after the activity was recreated while the
                // camera ran.
                SharedPreferences preferences = getSharedPreferences("PicActivity", Context.MODE_PRIVATE);
                preferences.edit().putString("photoPath", photoPath).commit();
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri uri = Uri.fromFile(photo);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(cameraIntent, 888);
                break;
            default:
                finish();
                break;
        }
    }

    private String photoPath;
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(AnimIds.activity_fade_in, AnimIds.activity_fade_out);
    }

    /**
     * Created in onCreate from SceneManager and released in onDestroy. It gives the storage root
     * and records saved images.
     */
    UserSorceSaver dataManager;
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        // Any exception while handling a result is printed and the activity finishes.
        try {
            try {
                // The source dialog is dismissed first; an error here is only printed, so the
                // result is still handled.
                if (selectBgDialog != null) {
                    selectBgDialog.dismiss();
                    selectBgDialog = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A cancelled or failed result leaves through onBackPressed.
            if (resultCode == RESULT_OK) {
                contentView.setVisibility(View.VISIBLE);
                if (requestCode == 998) {
                    final Uri pickedImage = data.getData();
                    // Read the picked image through the content resolver
                    ContentResolver contentResolver = getContentResolver();
                    try {
                        if (bitmap != null) {
                            bitmap.recycle();
                            System.gc();
                        }
                        bitmap = decodeUri(contentResolver, pickedImage, screenWidth, screenHeight);
                        cropImageView.setImageBitmap(bitmap);
                        ProgressDialog dialog = null;
                        // The holo light dialog theme exists only from HONEYCOMB on.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                            dialog = new ProgressDialog(PicActivity.this);
                        } else {
                            dialog = new ProgressDialog(PicActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
                        }
                        dialog.setMessage(getString(Strings.diy_wait_for_loading));
                        dialog.show();
                        // Crop aspect ratio of the screen, as width per 100 of height
                        final int croptX = screenWidth * 100/screenHeight;
                        // On a 1080x1920 screen the ratio is 108000 / 1920 = 56 after integer
                        // division. It is applied one second later, while the wait dialog shows.
                        new Handler().postDelayed(new ApplyAspectRatioPickRunnable(this, dialog, croptX), 1000);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        // A uri that cannot be opened closes the screen like a back press.
                        onBackPressed();
                    }
                } else if (requestCode == 888) {
                    if (bitmap != null) {
                        bitmap.recycle();
                        System.gc();
                    }
                    // The stored copy is read and cleared at once, so a later result cannot reuse
                    // a stale path.
                    if (TextUtils.isEmpty(photoPath)) {
                        SharedPreferences preferences = getSharedPreferences("PicActivity", Context.MODE_PRIVATE);
                        photoPath = preferences.getString("photoPath", "");
                        getSharedPreferences("PicActivity", Context.MODE_PRIVATE).edit().putString("photoPath", "").commit();
                    }
                    if (!TextUtils.isEmpty(photoPath)) {
                        // The captured file gets the same screen-size sampling as a picked image,
                        // and photoPath is cleared afterwards so the next capture sets its own.
                        bitmap = decodeFile(photoPath, screenWidth, screenHeight);
                        cropImageView.setImageBitmap(bitmap);
                        ProgressDialog dialog = null;
                        dialog = new ProgressDialog(PicActivity.this);
                        dialog.show();
                        // Crop aspect ratio of the screen, as width per 100 of height
                        final int croptX = screenWidth * 100/screenHeight;
                        new Handler().postDelayed(new ApplyAspectRatioCameraRunnable(this, dialog, croptX), 1000);
                        photoPath = null;
                    } else {
                        onBackPressed();
                    }
                }
            } else{
                onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The saver is released and dropped. The bitmap is then detached from the crop view before
        // it is recycled, so the view never holds a recycled bitmap.
        if (dataManager != null) {
            dataManager.release();
            dataManager = null;
        }
        if (cropImageView != null) {
            cropImageView.setImageBitmap(null);
        }
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(AnimIds.activity_fade_in, AnimIds.activity_fade_out);
    }


    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(AnimIds.activity_fade_in, AnimIds.activity_fade_out);
    }

}
