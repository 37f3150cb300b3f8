/*
 * Decodes a bitmap from an asset file by name, shows it in the given ImageView and registers it
 * with BitmapList under the same name. The stream is closed in finally, and any failure to close
 * it is ignored.
 */
package com.belbevo.sc.x.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class RecycleUtils {

    public static void bmSet(Context context, ImageView imageView, String name){

        InputStream is = null;
        try  {
            is = context.getAssets().open(name);
            Bitmap bm = null;
            bm = BitmapFactory.decodeStream(is);
            imageView.setImageBitmap(bm);
            BitmapList.getInstance().saveBitMap(name , bm);
        } catch (IOException e) {
            // A missing or unreadable asset is only logged, and the ImageView keeps its previous
            // image.
            e.printStackTrace();
        }finally {
            if(is != null){
                try {
                    is.close();
                }catch (Exception e){}
            }
        }

    }

}
