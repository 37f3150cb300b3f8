/*
 * Uploads the two images needed for rider registration, an ID card and a rider card. Tapping a
 * card frame records its preview in currentImageView and opens that card's photo sheet. The
 * sheet's camera or gallery button starts an activity, and onActivityResult stores the returned
 * path in idCardPath or riderCardPath depending on which preview was recorded. The register button
 * posts both files, saves the paths into the local UserData, sets RESULT_OK and finishes.
 */
package com.belbevo.sc.x.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.app.common.LocalDataManager;
import com.belbevo.sc.x.db.bean.UserData;
import com.belbevo.sc.x.http.HttpMethods;
import com.belbevo.sc.x.http.callback.SimpleCallback;
import com.belbevo.sc.x.http.callback.bean.R_Empty;
import com.belbevo.sc.x.http.request.S_Empty;
import com.belbevo.sc.x.http.request.action.SimpleHttpAction;
import com.belbevo.sc.x.utils.HideSoftInputFocusChangeListener;
import com.belbevo.sc.x.utils.MToast;
import com.belbevo.sc.x.utils.PhotoPickUtil2;
import com.belbevo.sc.x.utils.StatusBarUtils;
import com.belbevo.sc.x.view.TitleBar;

import java.io.File;
import java.util.HashMap;

public class RiderRegisterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used both as the camera permission request code and as the camera activity request code.
     */
    private static final int REQUEST_CAMERA = 190;
    private static final int REQUEST_PICK = 191;

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.v_bg)
    FrameLayout vBg;


    /**
     * The preview that will receive the next picked image. It is set by tapping a card frame and
     * stays null until then.
     */
    private ImageView currentImageView;

    @BindView(R.id.et_inviteCode)
    EditText etInviteCode;
    @BindView(R.id.btn_registerRider)
    Button btnRegisterRider;


    @BindView(R.id.include_idCard)
    View idCardView;
    @BindView(R.id.iv_idCard)
    ImageView ivIdCard;
    @BindView(R.id.include_riderCard)
    View riderCardView;
    @BindView(R.id.iv_riderCard)
    ImageView ivRiderCard;
    /**
     * Local file paths of the chosen images; submission needs both to be non-empty.
     */
    private String idCardPath;
    private String riderCardPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rider_register);
        ButterKnife.bind(this);
        StatusBarUtils.from(this)
                .setLightStatusBar(true)
                .setTransparentStatusbar(true)
                .setActionbarView(titleBar)
                .process();

        // Both sheets route their buttons to the same onClick, which cannot tell which sheet was
        // used; currentImageView, set earlier by the frame tap, decides where the image goes.
        idCardView.findViewById(R.id.tv_photo).setOnClickListener(this);
        idCardView.findViewById(R.id.tv_pick).setOnClickListener(this);
        idCardView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        // The back area closes only its own sheet, while tv_cancel in onClick closes both.
        idCardView.findViewById(R.id.v_back).setOnClickListener(view -> {
            idCardView.setVisibility(View.GONE);
        });

        riderCardView.findViewById(R.id.tv_photo).setOnClickListener(this);
        riderCardView.findViewById(R.id.tv_pick).setOnClickListener(this);
        riderCardView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        riderCardView.findViewById(R.id.v_back).setOnClickListener(view -> {
            riderCardView.setVisibility(View.GONE);
        });


        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClickListener(View view) {
                finish();
            }

            @Override
            public void onRightButtonClickListener(View view) {

            }
        });
        // Gives the background focus so the invite-code field does not start focused; focus moves
        // here again on every onViewClicked call.
        vBg.requestFocus();
        etInviteCode.setOnFocusChangeListener(new HideSoftInputFocusChangeListener());
    }

    @OnClick({R.id.fl_idCard, R.id.fl_riderCard, R.id.btn_registerRider, R.id.v_bg,R.id.v_FAQ})
    public void onViewClicked(View view) {
        // Taking focus away from the invite-code field on every click triggers that field's
        // focus-change listener.
        vBg.requestFocus();
        switch (view.getId()) {
            case R.id.fl_idCard:
                currentImageView = ivIdCard;
                idCardView.setVisibility(View.VISIBLE);
                break;
            case R.id.fl_riderCard:
                currentImageView = ivRiderCard;
                riderCardView.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_registerRider:
                // Both images are required; if either path is empty, a toast is shown and nothing
                // is sent.
                if (!TextUtils.isEmpty(idCardPath) && !TextUtils.isEmpty(riderCardPath)) {
                    HashMap<String, Object> params = new HashMap<>();
                    // The server keys map to File objects built from the local paths and are sent
                    // together with an empty S_Empty body.
                    params.put("idcardPhotoUrl", new File(idCardPath));
                    params.put("driverIdcardPhotoUrl", new File(riderCardPath));
                    // Disabled while the request runs and re-enabled in both the success and
                    // failure callbacks, so only one request is in flight at a time.
                    btnRegisterRider.setEnabled(false);
                    registerDestroyCancelHttpAction(new SimpleHttpAction(HttpMethods.INSTANCE.getMETHOD_RIDER_AUTH())
                            .showLoading(this)
                            .callback(new SimpleCallback<>(R_Empty.class)
                                    .succeed((data, extra) -> {
                                        setResult(Activity.RESULT_OK);
                                        btnRegisterRider.setEnabled(true);
                                        // The saved user record gets the local file paths, not any
                                        // server-side location.
                                        UserData userData = LocalDataManager.getInstance().getUserData(null);
                                        userData.setIdcardImage(idCardPath);
                                        userData.setRiderIdCardImage(riderCardPath);
                                        LocalDataManager.getInstance().setUserData(userData);

                                        finish();
                                        MToast.show("提交成功");
                                    }).failed(code -> {
                                        btnRegisterRider.setEnabled(true);
                                        return false;
                                    }))
                            .post(new S_Empty(), params));
                } else {
                    MToast.show("必须填写全部图片");
                }

                break;
            case R.id.v_FAQ:
                startActivity(FAQActivity.Companion.getStartIntent(this));
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_photo) {
            // When the permission is missing, the camera is not opened here. On API 23 and above a
            // request is made, and onRequestPermissionsResult opens the camera once it is granted.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= 23)
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                return;
            }
            startActivityForResult(PhotoPickUtil2.getCameraIntent(this), REQUEST_CAMERA);
        } else if (view.getId() == R.id.tv_pick) {
            startActivityForResult(PhotoPickUtil2.getPickImageIntent(), REQUEST_PICK);
        } else if (view.getId() == R.id.tv_cancel) {
            idCardView.setVisibility(View.GONE);
            riderCardView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The camera opens only for the camera request code when exactly one permission came back
        // granted; a denial does nothing.
        if (requestCode == REQUEST_CAMERA && grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(PhotoPickUtil2.getCameraIntent(this), REQUEST_CAMERA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A path is read only for RESULT_OK, so any other result, including a cancelled pick,
        // leaves it null and goes to the toast branch.
        String resultByOnActivityResult = null;
        if (resultCode == Activity.RESULT_OK) {
            resultByOnActivityResult = PhotoPickUtil2.getResultByOnActivityResult(this, data);
        }
        // The path must also point to an existing file before the image is decoded and stored.
        if (resultByOnActivityResult != null && new File(resultByOnActivityResult).exists()) {
            idCardView.setVisibility(View.GONE);
            riderCardView.setVisibility(View.GONE);

            currentImageView.setVisibility(View.VISIBLE);
            currentImageView.setImageBitmap(BitmapFactory.decodeFile(resultByOnActivityResult));
            // Reference comparison with the two previews decides which path field receives the
            // file.
            if (currentImageView == ivIdCard) {
                idCardPath = resultByOnActivityResult;
            } else if (currentImageView == ivRiderCard) {
                riderCardPath = resultByOnActivityResult;
            }
        } else {
            MToast.show("文件不存在,请重新选择");
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open photo sheet; only when no sheet is open does it leave the
        // activity.
        if (idCardView.getVisibility() == View.VISIBLE || riderCardView.getVisibility() == View.VISIBLE) {
            idCardView.setVisibility(View.GONE);
            riderCardView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Returns an explicit intent for this activity; the caller decides how to launch it.
     */
    public static Intent getStartIntent(Activity activity) {
        return new Intent(activity, RiderRegisterActivity.class);
    }
}
