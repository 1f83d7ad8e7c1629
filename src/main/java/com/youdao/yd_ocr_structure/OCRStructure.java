/*
 * Entry point for structured OCR: getInstance wraps a parameter set in a new object, and recognize
 * passes a base64 image and those parameters to OCRStructureHelper, which posts the request and
 * reports back through the listener.
 */
package com.youdao.yd_ocr_structure;

import android.content.Context;

import com.youdao.sdk.app.YouDaoApplication;
import com.youdao.sdk.common.YouDaoLog;

public class OCRStructure {

    private OCRStructureParameters mParameters;

    private OCRStructure(OCRStructureParameters parameters) {
        this.mParameters = parameters;
    }

    public static OCRStructure getInstance(OCRStructureParameters parameters) {
        return new OCRStructure(parameters);
    }

    public void recognize(String base64ImageData, OCRStructureListener listener) {
        if (listener == null) {
            YouDaoLog.e("recognize result callback is null listener!");
            return;
        }

        Context context = YouDaoApplication.getApplicationContext();
        // A missing context is only logged; the request still goes ahead with a null context.
        if (context == null) {
            YouDaoLog.e("This application may be not init,please use YouDaoApplication init");
        }
        OCRStructureHelper.OCRStructureFromServer(context, base64ImageData, mParameters, listener);
    }
}
