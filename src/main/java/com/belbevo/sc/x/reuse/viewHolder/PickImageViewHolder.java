/*
 * Builds the content of a popup offering camera, gallery and cancel: the constructor inflates
 * pick_image and ButterKnife attaches onViewClicked to the three options. Clicks do nothing until
 * setDefaultEvent supplies the activity and popup. After that, camera asks for the camera
 * permission and starts a camera intent with request code 45, gallery starts a pick intent with
 * request code 55, and every handled click closes the popup.
 */
package com.belbevo.sc.x.reuse.viewHolder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.activity.BaseActivity;
import com.belbevo.sc.x.utils.PhotoPickUtil2;

/**
 * 用于popwindow的布局
 * 用于帮助拍照和打开图库
 */

public class PickImageViewHolder {


	private View mView;
	private boolean isDefaultEvent;
	private BaseActivity activity;
	private PopupWindow popupWindow;

	public PickImageViewHolder(Context context, ViewGroup parent) {
		mView = LayoutInflater.from(context).inflate(R.layout.pick_image,parent,false);
		// Binding goes through PickImageViewHolder_ViewBinding, which routes the three clicks to
		// onViewClicked.
		ButterKnife.bind(this,mView);
	}


	public View getView() {
		return mView;
	}

	/**
	 * 设置activity，用于调用startActivityForResult()
	 */
	public void setDefaultEvent(BaseActivity activity, PopupWindow popupWindow) {
		// The flag gates onViewClicked, so clicks before this call never touch a null activity.
		isDefaultEvent = true;
		this.activity = activity;
		this.popupWindow = popupWindow;
	}


	@OnClick({R.id.tv_camera, R.id.tv_pick, R.id.tv_cancel})
	public void onViewClicked(View view) {
		if (!isDefaultEvent) {
			return;
		}
		Intent intent;

		switch (view.getId()) {
			case R.id.tv_camera: {
				// The camera intent starts only from hasPermission; a refusal is ignored and the
				// popup just closes.
				activity.requestPermission("需要启动相机", 2120, new String[]{"android.permission.CAMERA"}, new BaseActivity.IPermissionCallback() {
					@Override
					public void hasPermission() {
						Intent cameraIntent = PhotoPickUtil2.getCameraIntent(activity);
						activity.startActivityForResult(cameraIntent, 45);
					}

					@Override
					public void noPermission(Boolean hasAskPermission) {
					}
				});
			}
			break;
			case R.id.tv_pick: {
				intent = PhotoPickUtil2.getPickImageIntent();
				activity.startActivityForResult(intent, 55);
			}
			break;
			case R.id.tv_cancel: {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
			break;
		}
		// The popup closes after every option; for cancel the check above already dismissed it, so
		// isShowing prevents a second dismiss.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
}
