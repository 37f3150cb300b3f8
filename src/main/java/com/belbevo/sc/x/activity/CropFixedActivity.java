/*
 * Shows a picture passed by file path, turned a quarter turn, under a square frame as wide as the
 * screen. On confirm it saves the centred square of the picture as a JPEG at the avatar path. The
 * caller starts it with getStartIntent and, on RESULT_OK, finds the image only in that file,
 * because the result carries no intent.
 */
package com.belbevo.sc.x.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.app.config.Config;
import com.belbevo.sc.x.utils.LoadSaveUtils;
import com.belbevo.sc.x.utils.ScreenUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class CropFixedActivity extends BaseActivity {
    private static final String IMAGE_PATH = "imagePath";

    public static final String RESULT_DATA_AVATAR = "avatar";

    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.v_cropArea)
    View vCropArea;

    int cropWidthPixel;
    private Bitmap bitmap;
    private String avatarPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_crop_fixed);
        ButterKnife.bind(this);
        // The crop frame is a square whose side equals the screen width.
        cropWidthPixel = ScreenUtils.getScreenWidth();
        avatarPath = Config.AVATAR_LOCAL_PATH;
        initView();
    }

    private void initView() {
        String path = getIntent().getStringExtra(IMAGE_PATH);
        bitmap = BitmapFactory.decodeFile(path);
        Matrix matrix = new Matrix();
        // createBitmap with this matrix returns the picture turned 90 degrees, with width and
        // height swapped. For example, 4000×3000 becomes 3000×4000.
        matrix.setRotate(90, bitmap.getWidth(),
                bitmap.getHeight());
        try {
            // If memory runs out, the assignment is skipped and the unrotated bitmap is kept and
            // shown.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
        }


        ivBg.setImageBitmap(bitmap);

        ViewGroup.LayoutParams layoutParams = vCropArea.getLayoutParams();
        layoutParams.width = cropWidthPixel;
        layoutParams.height = cropWidthPixel;
        vCropArea.setLayoutParams(layoutParams);
    }

    public static Intent getStartIntent(BaseActivity activity, String path) {
        Intent i = new Intent(activity, CropFixedActivity.class);
        i.putExtra(IMAGE_PATH, path);
        return i;
    }

    @OnClick({R.id.iv_back, R.id.iv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_confirm:
                // The crop is always the largest centred square, whatever the frame shows. For a
                // 3000×4000 bitmap, size is 3000 and the top-left corner is (0, 500).
                int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
                Bitmap crop = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                // Quality 100 is the highest JPEG setting.
                crop.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                LoadSaveUtils.getInstance().saveFile(outputStream.toByteArray(), new File(avatarPath));
                // No data intent is sent; the result only signals that the file at avatarPath was
                // written.
                setResult(RESULT_OK, null);
                finish();
                break;
        }
    }
}
