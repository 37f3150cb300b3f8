/*
 * Inflates the demo layout once and wraps that same view in a new dialog on each getDialog call,
 * with its yes button dismissing that dialog.
 */
package com.belbevo.sc.x.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belbevo.sc.x.R;

public class ImageDemoViewHolder {

    private View view;

    public ImageDemoViewHolder(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.layout_image_demo,null);
    }

    public Dialog getDialog(Context context) {
        // A view can have only one parent, so it is detached from an earlier dialog before reuse.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        AlertDialog dialog = new AlertDialog.Builder(context,R.style.warp_dialog).setView(getView()).create();
        final View btn = view.findViewById(R.id.btn_yes);
        btn.setOnClickListener(view -> {
            dialog.dismiss();
        });
        return dialog;
    }

    public View getView() {
        return view;
    }



}
