// Stand-in for the base SDK's TranslateErrorCode: the code a transport failure is reported under,
// one that no OCRStructureErrorCode value uses.
package com.youdao.sdk.ydtranslate;

public enum TranslateErrorCode {
    HTTP_REQUEST_ERROR(20000);

    private final int code;

    TranslateErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
