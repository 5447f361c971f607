/*
 * Lazily created singleton that gathers small Android helpers: it opens the gallery or camera,
 * shares an image file, sends email, copies text, shows snackbars, checks connectivity and reads
 * display size. The gallery and camera results come back to MainActivity's onActivityResult under
 * the two request codes below, so those methods need a MainActivity as their context. The per-app
 * share methods check the package with isAppInstalled and then call the three-argument shareImage.
 * That method builds a FileProvider content URI whose authority is the app's package name plus
 * ".myfileprovider".
 */
package com.alnorio.BlendCollage.utility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;

import com.alnorio.BlendCollage.R;
import com.alnorio.BlendCollage.ui.MainActivity;

import java.io.File;

public class AppUtilityMethods {

    /**
     * Request codes for startActivityForResult; the activity's onActivityResult must compare
     * against these to tell a gallery pick from a camera capture.
     */
    public static final int RESULT_LOAD_IMAGE=201;
    public static final int LOAD_IMG_CAMERA=202;
    /**
     * Created on the first getInstance call and reused afterwards; there is no locking around the
     * null check.
     */
    private static AppUtilityMethods utility;

    private AppUtilityMethods() {
    }

    public static AppUtilityMethods getInstance() {
        if (utility == null) {
            utility = new AppUtilityMethods();
        }
        return utility;
    }

    /**
     * The context is cast to MainActivity. With any other context the ClassCastException falls
     * into the generic catch and is only printed, so no picker opens.
     */
    public void openGallery(Context context){
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Start the Intent

        try{
            ((MainActivity)context).startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * An empty MediaStore row is inserted first so the camera app writes the photo into a known
     * URI. The caller must keep the returned URI to read the picture in onActivityResult, and gets
     * null when no camera app handles the intent. Only ActivityNotFoundException is caught here,
     * so a context that is not a MainActivity throws.
     */
    public Uri openCamera(Context context){
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "New_Picture");
        values.put(MediaStore.Images.Media.DESCRIPTION, context.getString(R.string.app_name));
        Uri imageUri = context.getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        try {
            ((MainActivity)context).startActivityForResult(camera, LOAD_IMG_CAMERA);
            return imageUri;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            // Without a camera app the empty row is not filled, so it is removed again.
            context.getContentResolver().delete(imageUri, null, null);
        }

        return null;
    }


    /**
     * Unlike the three-argument overload, this one takes its URI from ImageUtility rather than
     * FileProvider, declares image/jpeg and always shows a chooser.
     */
    public void shareImage(Context context,String path) {
        try {
            //create intent
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");
            intent.putExtra(Intent.EXTRA_STREAM, ImageUtility.getInstance().getUri(path));
            context.startActivity(Intent.createChooser(intent, "Share Image"));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pixel width of the activity's default display; getScreenHeight below reads the same metrics
     * for the height.
     */
    public int getScreenWidth(Activity context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public int getScreenHeight(Activity context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * False means nothing was started, so the caller can react. True only means the share was
     * attempted, because shareImage swallows ActivityNotFoundException.
     */
    public boolean shareImageOnInstagram(Context context, String path) {
        if (isAppInstalled(context, "com.instagram.android")) {
            shareImage(context, path, "com.instagram.android");
            return true;
        }

        return false;
    }

    public boolean shareImageOnFacebook(Context context, String path) {
        if (isAppInstalled(context, "com.facebook.katana")) {
            shareImage(context, path, "com.facebook.katana");
            return true;
        }


        return false;
    }

    public boolean shareImageOnWhatsApp(Context context, String path) {
        if (isAppInstalled(context, "com.whatsapp")) {
            shareImage(context, path, "com.whatsapp");
            return true;
        }

        return false;
    }

    public boolean shareImageOnTwitter(Context context, String path) {
        if (isAppInstalled(context, "com.twitter.android")) {
            shareImage(context, path, "com.twitter.android");
            return true;
        }

        return false;
    }


    public boolean shareImageOnWhatsapp(Context context, String path) {
        if (isAppInstalled(context, "com.whatsapp")) {
            shareImage(context, path, "com.whatsapp");
            return true;
        }

        return false;
    }

    /**
     * Only whether the package name resolves matters; the returned PackageInfo is discarded, and
     * NameNotFoundException is the signal for not installed.
     */
    public boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * The authority string must match the provider declared for the app.
     * FileProvider.getUriForFile throws IllegalArgumentException for a path outside its configured
     * roots, and that exception is not caught here.
     */
    public void shareImage(Context context,String path,String packageName) {
        try {
            //create intent
            Uri uri= FileProvider.getUriForFile(
                    context,
                    context.getPackageName() + ".myfileprovider", new File(path));
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // A non-null package sends the intent straight to that app; null lets the user pick
            // from a chooser.
            if(packageName!=null){
                intent.setPackage(packageName);
                context.startActivity(intent);
            }else {
                context.startActivity(Intent.createChooser(intent, "Share Image"));
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The argument named subject becomes the mailto address, title becomes the email subject, body
     * the text, and message the chooser title.
     */
    public void shareUsingEmail(Context context,String title,String body,String subject,String message){
        try{
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto",subject, null));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, title);
            emailIntent.putExtra(Intent.EXTRA_TEXT, body);
            context.startActivity(Intent.createChooser(emailIntent, message));
        }catch (ActivityNotFoundException e){
            e.printStackTrace();
        }

    }

    public void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is also passed as the clip's label.
        ClipData clip = ClipData.newPlainText(text, text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * A null view silently shows nothing; the snackbar stays for Snackbar.LENGTH_SHORT.
     */
    public void showSnakeBar(View view, String message) {
        if (view != null) {
            Snackbar mSnackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
            mSnackbar.show();
        }
    }

    /**
     * Long-duration variant with one action button that runs onClickListener when tapped.
     */
    public void showSnakeBar(View view, String message, String actionMessage, View.OnClickListener onClickListener) {
        if (view != null) {
            Snackbar mSnackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG).setAction(actionMessage, onClickListener);
            mSnackbar.show();
        }
    }

    /**
     * Returns true only when an active network exists and reports connected; a null context, no
     * active network or any exception gives false.
     */
    public boolean isNetworkOnline(Context context) {
        boolean status = false;
        try {
            if (context != null) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = cm.getActiveNetworkInfo();
                if (netInfo != null && netInfo.isConnected()) {
                    status = true;
                    return status;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return status;

    }

    /**
     * The context is cast to AppCompatActivity, so passing a non-activity context throws
     * ClassCastException.
     */
    public DisplayMetrics getDisplayMatrics(Context context) {
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        ((AppCompatActivity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }
}
