/*
 * Parses a server reply: keeps the raw text, reads errorCode, and stores the "Result" object
 * serialized back to a string.
 */
package com.youdao.yd_ocr_structure;

import com.youdao.sdk.common.YouDaoLog;

import org.json.JSONException;
import org.json.JSONObject;

public class OCRStructureResult {

    public String json;
    public int errorCode;

    public String jsonResult;

    public OCRStructureResult(String json)
    {
        this.json = json;
        try {
            JSONObject jsonObject = new JSONObject(json);
            this.errorCode = jsonObject.getInt("errorCode");
            jsonResult = jsonObject.getJSONObject("Result").toString();
        } catch (JSONException e) {
            YouDaoLog.w("OCRStructureResult parse error");
        }
    }
}
