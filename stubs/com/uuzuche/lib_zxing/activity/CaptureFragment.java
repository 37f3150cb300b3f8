// Stand-in for lib_zxing's CaptureFragment (com.uuzuche.lib_zxing.activity.CaptureFragment). There is
// no camera here: the fragment inflates the layout given by CodeUtils.setFragmentArgs, and the host
// hands it frames through decodeFrame, which runs zxing's QR reader and reports to the callback.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public class CaptureFragment extends Fragment {
    private CodeUtils.AnalyzeCallback analyzeCallback;

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getArguments() == null ? 0 : getArguments().getInt(CodeUtils.LAYOUT_ID);
        return layoutId == 0 ? null : inflater.inflate(layoutId, container, false);
    }

    /** Decodes one camera frame: onAnalyzeSuccess(frame, text) when it holds a QR code, else onAnalyzeFailed(). */
    public void decodeFrame(Bitmap frame) {
        int w = frame.getWidth(), h = frame.getHeight();
        int[] pixels = new int[w * h];
        frame.getPixels(pixels, 0, w, 0, 0, w, h);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        String text = null;
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints);
            text = result.getText();
        } catch (ReaderException e) {
            // no QR code in this frame
        }
        if (analyzeCallback == null) return;
        if (text != null) {
            analyzeCallback.onAnalyzeSuccess(frame, text);
        } else {
            analyzeCallback.onAnalyzeFailed();
        }
    }
}
