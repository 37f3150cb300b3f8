/*
 * Builds intents for taking a photo, picking a gallery image and running the system crop action,
 * and turns the activity result back into a file path. The static field cameraFile links the
 * calls: getCameraIntent sets it, and getResultByOnActivityResult returns it when the result has
 * no data. So a camera flow must build its intent through this class before the result arrives.
 * getCropImageIntent writes its output location to the public field cropUri, which callers read
 * after the crop returns.
 */
package com.belbevo.sc.x.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 描述：工具类
 */
public class PhotoPickUtil2 {

    /**
     * Each request code is distinct, so one onActivityResult can tell the camera, pick and crop
     * results apart.
     */
    public static final int REQUEST_CAMERA = 45;
    public static final int REQUEST_PICK = 55;
    public static final int REQUEST_CROP = 65;

    /**
     * Each crop intent overwrites this, so it always holds the output location of the most recent
     * crop request.
     */
    public static Uri cropUri;

    /**
     * It is set on every camera intent and is not cleared anywhere here. Any later result with
     * null data returns this same path.
     */
    private static File cameraFile;

    /**
     * 获取拍照Intent
     *
     * @return Intent
     */
    public static Intent getCameraIntent(Context context) {
        // Only the path is prepared here. The camera app creates the file when it saves the shot.
        cameraFile = new File(getImgPath(), getImgName());
        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE", null);
        Log.e("Li_ke" , "getCameraIntent: 即将失败");
        // 下面这句指定调用相机拍照后的照片存储的路径
        if(cameraFile != null){
            // The authority must be the package name plus ".fileprovider".
            // FileProvider.getUriForFile throws if no provider with that authority covers the
            // Pictures directory.
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context , context.getPackageName()+".fileprovider", cameraFile));
        }
        getImageByCamera.putExtra("return-data", true);
        return getImageByCamera;
    }

    /**
     * 获取选择图库图片的Intent
     *
     * @return Intent
     */
    public static Intent getPickImageIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        intent.setType("image/*");
        return intent;
    }

    /**
     * 处理图片获取回调，获得图片路径
     *
     * @param context
     * @param data
     *
     * @return
     */
    public static String getResultByOnActivityResult(Context context, Intent data) {
        // A camera app given EXTRA_OUTPUT usually returns no data, so the photo is taken to be at
        // the prepared cameraFile path.
        if (data == null && cameraFile!=null){
            return cameraFile.getPath();
        }
        if (data == null || data.getData() == null){
            return null;
        }

        // The first attempt reads the file path straight from the DATA column of the returned
        // content URI.
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor actualimagecursor = context.getContentResolver().query(data.getData(),proj,null,null,null);
        int actual_image_column_index = actualimagecursor.getColumnIndex(proj[0]);
        String img_path = null;
        if (actualimagecursor.moveToFirst()) {
            img_path = actualimagecursor.getString(actual_image_column_index);
        }
        if(img_path != null){
            actualimagecursor.close();
            return img_path;
        }else{
            actualimagecursor.close();
            //如果未能找到图片地址,则通过document_id到媒体库中查询
            String[] projincatePhotos = {"document_id"};
            Cursor cursorTemp = context.getContentResolver().query(data.getData(), projincatePhotos, null, null, null);
            int docIdIndex = cursorTemp.getColumnIndex(projincatePhotos[0]);
            if (docIdIndex < 0 || !cursorTemp.moveToFirst()) {
                cursorTemp.close();
                return null;
            }
            String[] docIdParts = cursorTemp.getString(docIdIndex).split(":");
            cursorTemp.close();
            // Ids without a colon cannot be mapped to a media row, so they give null.
            if (docIdParts.length < 2) {
                return null;
            }
            String photoId = docIdParts[1];
            String[] projincates = {MediaStore.Images.ImageColumns.DATA};
            Cursor cursorPhoto = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projincates, MediaStore.Images.ImageColumns._ID + "=?",new String[]{photoId}, null);
            String incate_photo = null;
            if (cursorPhoto.moveToFirst()) {
                incate_photo = cursorPhoto.getString(cursorPhoto.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
            }
            cursorPhoto.close();
            img_path = incate_photo;
        }
        return img_path;
    }


    /**
     * 获取裁剪图片的Intent
     *
     * @param context
     * @param srcUri
     * @param aspectX
     * @param aspectY
     *
     * @return Intent
     */
    public static Intent getCropImageIntent(Context context, Uri srcUri, String filePath, int aspectX, int aspectY) {
        if(filePath != null && new File(filePath).exists()){
            if (Build.VERSION.SDK_INT >= 24) {
                srcUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(filePath));
            }else{
                srcUri = Uri.parse("file://" + filePath);
                MLog.d("getCropImageIntent: 使用path做uri");
            }
        }else{
            // Without a usable file path, the srcUri passed by the caller, usually the picked data
            // URI, is cropped as is.
            MLog.d("getCropImageIntent: 使用data.getData做uri");
        }
        Intent intent = new Intent("com.android.camera.action.CROP")
                .setDataAndType(srcUri, "image/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .putExtra("crop", "true")
                .putExtra("return-data", true);


        // aspectX aspectY 是宽高的比例
        intent.putExtra("scale", true);
        intent.putExtra("crop", "true");
        intent.putExtra("scaleUpIfNeeded", true);//黑边
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", aspectX);
        intent.putExtra("outputY", aspectY);

        // Each crop writes to a freshly named JPEG in the public Pictures directory, and that
        // location is stored in cropUri.
        cropUri = Uri.parse("file:///" + getImgPath()+"/"+getImgName());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("return-data", true);

        return intent;
    }


    /**
     * 生成图片文件名
     */
    @SuppressLint("SimpleDateFormat")
    private static String getImgName() {
        // Names look like IMG_<yyyy-MM-dd_HH-mm-ss>_<n>.jpg with n from 0 to 99. Two names made in
        // the same second clash only if n matches.
        SimpleDateFormat formatter = new SimpleDateFormat();
        formatter.applyPattern("yyyy-MM-dd_HH-mm-ss");
        return "IMG_" + formatter.format(new Date()) + "_" + (int) (Math.random() * 100) + ".jpg";
    }

    /**
     * Both the camera file and the crop output are placed in the shared external Pictures
     * directory.
     */
    private static String getImgPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
    }

}
