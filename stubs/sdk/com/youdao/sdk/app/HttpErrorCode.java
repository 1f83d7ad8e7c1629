// Stand-in for the base SDK's HttpErrorCode: why HttpHelper's request failed.
package com.youdao.sdk.app;

public enum HttpErrorCode {
    /** No answer: the connection or the read failed. */
    HTTP_REQUEST_ERROR,
    /** The server answered with a status other than 200. */
    HTTP_STATUS_ERROR
}
