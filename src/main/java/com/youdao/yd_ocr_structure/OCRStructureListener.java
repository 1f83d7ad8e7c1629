/*
 * Callback for one recognition request: the result JSON with the input on success, or a numeric
 * error code.
 */
package com.youdao.yd_ocr_structure;

public interface OCRStructureListener {
    void onResult(String result, String inputText);

    void onError(int error);
}
