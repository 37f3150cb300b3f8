/*
 * Scans a QR code with the zxing CaptureFragment placed in fl_my_container, and returns the
 * outcome to the calling screen through setResult before finishing. On success the result is
 * RESULT_OK with result_type 1 and the decoded text in result_string. On failure it is
 * RESULT_CANCELED with result_type 2 and an empty string. A torch button turns the camera light on
 * and off, and the state is kept in the static isOpen flag.
 */
package com.belbevo.sc.x.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.db.bean.OrderData;
import com.belbevo.sc.x.utils.MLog;
import com.belbevo.sc.x.utils.StatusBarUtils;
import com.belbevo.sc.x.view.TitleBar;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class SecondActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.iv_torch)
    ImageView ivTorch;
    @BindView(R.id.tv_torch)
    TextView tvTorch;
    private CaptureFragment captureFragment;

    private static final String ORDER_DATA = "orderData";
    private OrderData orderData;
    /**
     * The flag is static, so all instances share it; onCreate resets it to false, and it decides
     * whether the next torch tap turns the light on or off.
     */
    public static boolean isOpen=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);
        ButterKnife.bind(this);
        // Each new scan screen starts on the assumption that the light is off, which matches the
        // closed-torch icon.
        isOpen = false;
        StatusBarUtils.from(this)
                .setLightStatusBar(true)
                .setTransparentStatusbar(true)
                .process();
        // This is null when the starting intent carries no ORDER_DATA extra.
        orderData = getIntent().getParcelableExtra(ORDER_DATA);

        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClickListener(View v) {
                // Finishing here without setResult gives the caller RESULT_CANCELED with no data.
                finish();
            }

            @Override
            public void onRightButtonClickListener(View v) {

            }
        });
        /**
         * 第一步：实例化一个CaptureFragment
         */
        captureFragment = new CaptureFragment();
        /**
         * 第二步：设置自定义布局
         */
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        /**
         * 第三步：CaptureFragment操作回调
         */
        captureFragment.setAnalyzeCallback(analyzeCallback);

        /**
         * 第四步：替换我们的Fragment
         */
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();

    }

    /**
     * The same ORDER_DATA key is read back in onCreate, so the two must stay in step.
     */
    public static Intent getStartIntent(BaseActivity context, OrderData orderData) {
        Intent intent = new Intent(context, SecondActivity.class);
        intent.putExtra(ORDER_DATA, orderData);
        return intent;
    }
    /**
     * 二维码解析回调函数
     */
     CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            // The caller reads the result_type and result_string keys from this bundle.
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            // result_type 1 means decoded and 2 means failed. Only a decoded code returns
            // RESULT_OK.
            bundle.putInt("result_type", 1);
            bundle.putString("result_string", result);
            resultIntent.putExtras(bundle);
            // The result must be set before finish() for the caller to receive it.
            setResult(RESULT_OK, resultIntent);
            MLog.d("扫码成功");
            finish();
        }
        @Override
        public void onAnalyzeFailed() {

            // A failed decode returns the same two keys, so the caller can read them without
            // checking first.
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 2);
            bundle.putString("result_string", "");
            resultIntent.putExtras(bundle);
            setResult(RESULT_CANCELED, resultIntent);
            finish();
        }
    };

    private void result(){
        // This sets RESULT_OK with no extras, so a caller that reads result_type gets its default
        // value.
        setResult(RESULT_OK);
        finish();
    }

    @OnClick({R.id.iv_inputCode,R.id.iv_torch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_inputCode:
                break;
            case R.id.iv_torch:
                // For example, with isOpen false a tap turns the light on, shows the open icon and
                // sets isOpen to true, and the next tap reverses all three.
                if(!isOpen){
                    CodeUtils.isLightEnable(true);
                    ivTorch.setImageResource(R.mipmap.btn_torch_open);
                    isOpen=true;
                }
                else {
                    CodeUtils.isLightEnable(false);
                    ivTorch.setImageResource(R.mipmap.btn_torch_close);
                    isOpen=false;
                }
                break;
        }
    }
}
