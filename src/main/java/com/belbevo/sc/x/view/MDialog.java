/*
 * Shows an AlertDialog whose custom layout is inflated to match whichever icon, title, message and
 * two button texts were supplied. Builder collects these values, using -1 for no icon and null for
 * an absent part, and its show creates an MDialog and hands them to the private show. That method
 * picks a layout, fills the views, wires the button clicks and opens the dialog. Button handlers
 * receive the MDialog itself, so they can close it through dimiss, and a button set without a
 * handler just dismisses. The dialog field is only assigned once the private show has finished.
 */
package com.belbevo.sc.x.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbevo.sc.x.R;

/**
 * 通用dialog
 */
public class MDialog {
    /**
     * Assigned at the end of the private show; dimiss and the default button handlers close the
     * dialog through this field, which is set by the time any button can be clicked.
     */
    private AlertDialog dialog;


    /**
     * Private so instances come only from Builder.show, which calls the private show right after
     * construction.
     */
    private MDialog() {
    }

    private void show(Context context,
                       int icon,
                       String title,
                       String msg,
                       String lText,
                       IButtonClickListener laTextClick,
                       String rText,
                       IButtonClickListener raTextClick,
                       DialogInterface.OnCancelListener onCancel) {
        // Picks a layout from which fields are set; icon -1 means no icon. Only five combinations
        // have their own layout. Any other one with a message or a button, such as a single button
        // or a message without a title, uses dialog_all, which has every part; the rest keep
        // dialog_no_btn_no_msg.
        int layoutId= R.layout.dialog_no_btn_no_msg;
        if(icon==-1&&title!=null&&msg!=null&&lText==null&&rText==null){
            layoutId=R.layout.dialog_title_msg;
        }else if(icon==-1&&title!=null&&msg!=null&&lText!=null&&rText!=null){
            layoutId=R.layout.dialog_no_icon;
        }else if(icon!=-1&&title!=null&&msg==null&&lText==null&&rText==null){
            layoutId=R.layout.dialog_no_btn_no_msg;
        }else if(icon!=-1&&title!=null&&msg!=null&&lText!=null&&rText!=null){
            layoutId=R.layout.dialog_all;
        }else if(icon!=-1&&title!=null&&msg==null&&lText!=null&&rText!=null){
            layoutId=R.layout.dialog_no_msg;
        }else if(msg!=null||lText!=null||rText!=null){
            layoutId=R.layout.dialog_all;
        }

        View root = LayoutInflater.from(context).inflate(layoutId, null, false);
        // Each part is written only when its value was supplied, looking it up by id in the layout
        // chosen above.
        if (icon != -1) {
            ImageView i = root.findViewById(R.id.dialog_icon);
            i.setImageResource(icon);
        }
        if (title != null) {
            TextView t = root.findViewById(R.id.dialog_title);
            t.setText(title);
        }
        if (msg != null) {
            TextView m = root.findViewById(R.id.dialog_msg);
            m.setText(msg);
        }
        if (lText != null) {
            TextView l = root.findViewById(R.id.dialog_left_btn);
            l.setText(lText);
        }
        if (rText != null) {
            TextView r = root.findViewById(R.id.dialog_right_btn);
            r.setText(rText);
        }

        // A null handler is replaced by one that only dismisses, so a button given text but no
        // listener still closes the dialog.
        if (lText != null) {
            if (laTextClick == null) {
                laTextClick = (d) -> {
                    d.dialog.dismiss();
                };
            }
            // laTextClick may be reassigned above, so it is not effectively final; copying it into
            // this local lets the lambda capture it.
            IButtonClickListener listener = laTextClick;
            root.findViewById(R.id.dialog_left_btn).setOnClickListener((v) -> {
                listener.clickListener(this);
            });
        }

        if (rText != null) {
            if (raTextClick == null) {
                raTextClick = (d) -> {
                    d.dialog.dismiss();
                };
            }
            IButtonClickListener listener = raTextClick;
            root.findViewById(R.id.dialog_right_btn).setOnClickListener((v) -> {
                listener.clickListener(this);
            });
        }

        // onCancel runs when the dialog is cancelled, for example with the back key, but not when
        // a button handler calls dismiss.
        dialog = new AlertDialog.Builder(context, R.style.warp_dialog).setView(root).setOnCancelListener(onCancel).show();
    }

    public void dimiss() {
        dialog.dismiss();
    }

    /**
     * Called with the owning MDialog when its button is clicked; the handler decides whether to
     * dismiss.
     */
    public interface IButtonClickListener {
        void clickListener(MDialog dialog);
    }

    public static class Builder {
        private Context context;
        /**
         * -1 is the no-icon marker tested by the private show, so an icon is drawn only after
         * setIcon is given another value.
         */
        private int iconId = -1;
        private String title;
        private String msg;
        private String leftText;
        private IButtonClickListener leftListener;
        private String rightText;
        private IButtonClickListener rightListener;
        private DialogInterface.OnCancelListener cancelListener;

        public Builder(Context c) {
            context = c;
        }

        public Builder setIcon(@DrawableRes int id) {
            iconId = id;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        /**
         * Null text leaves the button unset; a null listener makes the button only dismiss.
         */
        public Builder setLeftButton(String lText, @Nullable IButtonClickListener laTextClick) {
            leftText = lText;
            leftListener = laTextClick;
            return this;
        }

        public Builder setRightButton(String rText, @Nullable IButtonClickListener raTextClick) {
            rightText = rText;
            rightListener = raTextClick;
            return this;
        }

        public Builder setCancelListener(DialogInterface.OnCancelListener onCancel) {
            cancelListener = onCancel;
            return this;
        }

        /**
         * Every call builds and shows a new dialog from the current settings, so calling it twice
         * opens two dialogs.
         */
        public MDialog show() {
            MDialog nd =new MDialog();
            nd.show(context, iconId, title, msg, leftText, leftListener, rightText, rightListener, cancelListener);
            return nd;
        }
    }
}
