/*
 * Sends one structured-OCR request and routes the reply to the listener. The parameters are
 * rendered as a URL-encoded query string, then encrypted. The two encrypted parts are posted as
 * form fields to the ocr_structure endpoint. The server's JSON is parsed into an
 * OCRStructureResult, and its errorCode decides whether onResult or onError is called. Transport
 * failures become a single generic error code.
 */
package com.youdao.yd_ocr_structure;

import android.content.Context;

import com.youdao.sdk.app.EncryptHelper;
import com.youdao.sdk.app.HttpErrorCode;
import com.youdao.sdk.common.YouDaoLog;
import com.youdao.sdk.common.network.HttpHelper;
import com.youdao.sdk.ydtranslate.TranslateErrorCode;

import java.util.HashMap;
import java.util.Map;

public class OCRStructureHelper {

    static void OCRStructureFromServer(Context context, final String base64ImageData, OCRStructureParameters parameters, final OCRStructureListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        String data = parameters.paramString(context, base64ImageData);
        // The whole query string is encrypted at once. Element 0 is sent as "s" and element 1 as
        // "et"; the request carries no other plain fields.
        String[] datas = EncryptHelper.generateEncryptV1(data);
        params.put("s", datas[0]);
        params.put("et", datas[1]);
        HttpHelper.postRequest("https://openapi.youdao.com/ocr_structure", params, new HttpHelper.HttpJsonListener() {
            @Override
            public void onResult(String json) {
                YouDaoLog.w("OCRStructureFromServer onResult");
                if (listener != null) {
                    // Success is judged only by the parsed errorCode; jsonResult holds the
                    // "Result" object re-serialized as a string.
                    OCRStructureResult result = new OCRStructureResult(json);
                    if (result.errorCode == OCRStructureErrorCode.SUCCESS) {
                        // The original base64 image is handed back as the second argument, so a
                        // shared listener can tell which request a result belongs to.
                        listener.onResult(result.jsonResult, base64ImageData);
                    } else {
                        listener.onError(result.errorCode);
                    }
                }
            }

            @Override
            public void onError(HttpErrorCode error) {
                YouDaoLog.w("OCRStructureFromServer  http error:" + error.name());
                if (listener != null) {
                    // Every HTTP failure collapses into the same TranslateErrorCode value; the
                    // specific HttpErrorCode is only logged above.
                    listener.onError(TranslateErrorCode.HTTP_REQUEST_ERROR.getCode());
                }
            }
        }, 10 * 1000);
    }
}
