/*
 * Maps the numeric codes the server returns to short English messages. The constants are
 * package-private, so only this package compares against them, for example the helper's SUCCESS
 * check. The public getErrorString lets callers turn a code from the listener's onError into
 * readable text. The constants are grouped by numeric range: 0, the 100s, 200s, 300s, 400s and the
 * five-digit 13xxx range.
 */
package com.youdao.yd_ocr_structure;

public class OCRStructureErrorCode {

    /**
     * SUCCESS is the only value the helper treats as success; any other errorCode from the server
     * goes to the listener's onError. It has no case in the switch, so getErrorString(0) returns
     * "unKnown error 0".
     */
    final static int SUCCESS = 0;

    /**
     * Codes 101 to 114 have messages about request input: required parameters, language, text
     * length, version, sign, encryption, app key, ids, empty text and image transfer.
     */
    final static int INPUT_PARAM_ILLEGAL_MUST = 101;
    final static int INPUT_PARAM_ILLEGAL_NOT_SUPPORT_LANG = 102;
    final static int INPUT_PARAM_ILLEGAL_TEXT_TOO_LONG = 103;
    final static int INPUT_PARAM_ILLEGAL_VER_NOT_SUPPORTED = 104;
    final static int INPUT_PARAM_ILLEGAL_SIGN_NOT_SUPPORTED = 105;
    final static int INPUT_PARAM_ILLEGAL_RESPONSE = 106;
    final static int INPUT_PARAM_ILLEGAL_ENCRYPT = 107;
    final static int INPUT_PARAM_ILLEGAL_KEY_INVALID = 108;

    final static int INVALID_BATCH_LOG = 109;
    final static int INVALID_INSTANCE_KEY = 110;
    final static int INVALID_DEVELOPER_ID = 111;
    final static int INVALID_PRODUCT_ID = 112;

    final static int INPUT_TEXT_EMPTY = 113;
    final static int UN_SUPPORT_IMAGE_TRANSFER = 114;

    /**
     * Codes in the 200s have messages about server decryption, sign mismatch, access ip, platform,
     * timestamp and replay. There is no constant for 204, so getErrorString(204) falls to the
     * default text.
     */
    final static int INPUT_DECRYPTION_ERROR = 201;
    final static int INPUT_DECRYPTION_ERROR_SIGN = 202;
    final static int INVALID_IP = 203;
    final static int REQUEST_INCONSISTENT_WITH_PLATFORM = 205;
    final static int SIGN_VERIFY_FAILED_TIMESTAMP_IS_INVALID = 206;
    final static int REPLAY_REQUEST = 207;

    /**
     * The 300s have messages about lookup errors; the constant names are kept as spelled.
     */
    final static int SERER_LOOKUP_DICT_ERROR = 301;
    final static int SERER_LOOKUP_MINORITY_ERROR = 302;
    final static int SERER_LOOKUP_ERROR = 303;

    /**
     * 401 and 402 have messages about account bills and offline SDK availability. 411 and 412
     * below have messages about the maximum number and length of queries.
     */
    final static int ACCOUNT_OVERDUE_BILL = 401;
    final static int OFFLINE_SDK_UNAVAILABLE = 402;

    final static int TRANS_MAX_QUERY_COUNT_ERROR = 411;
    final static int TRANS_MAX_QUERY_LENGTH_ERROR = 412;

    /**
     * The five-digit codes have snake_case messages about the image itself: angle, file type,
     * size, empty file, and a failed recognition at 13301.
     */
    final static int UN_SUPPORT_ANGEL = 13001;

    final static int UN_SUPPORT_FILE_TYPE = 13002;

    final static int IMAGE_TOO_BIG = 13003;

    final static int FILE_EMPTY = 13004;

    final static int RECOGNIZE_FAIL = 13301;

    /**
     * Looks the code up in the switch and always appends the number after a space, so the raw code
     * can still be read from the message. For example, 13003 gives "image_too_big 13003" and 108
     * gives "app key is not valid 108".
     */
    public static String getErrorString(int code) {
        String ret;
        switch (code) {
            case INPUT_PARAM_ILLEGAL_MUST:
                ret = "input parameters must be filled";
                break;
            case INPUT_PARAM_ILLEGAL_NOT_SUPPORT_LANG:
                ret = "not support language";
                break;
            case INPUT_PARAM_ILLEGAL_TEXT_TOO_LONG:
                ret = "input text is too long";
                break;
            case INPUT_PARAM_ILLEGAL_VER_NOT_SUPPORTED:
                ret = "api version is not supported";
                break;
            case INPUT_PARAM_ILLEGAL_SIGN_NOT_SUPPORTED:
                ret = "request sign is not supported";
                break;
            case INPUT_PARAM_ILLEGAL_RESPONSE:
                ret = "response is illegal";
                break;
            case INPUT_PARAM_ILLEGAL_ENCRYPT:
                ret = "encryption is illegal";
                break;
            case INPUT_PARAM_ILLEGAL_KEY_INVALID:
                ret = "app key is not valid";
                break;
            case INVALID_BATCH_LOG:
                ret = "batchlog is not valid";
                break;
            case INVALID_INSTANCE_KEY:
                ret = "instance is not valid";
                break;
            case INVALID_DEVELOPER_ID:
                ret = "develop id is not valid";
                break;
            case INVALID_PRODUCT_ID:
                ret = "product id is not valid";
                break;
            case INPUT_TEXT_EMPTY:
                ret = "input text can not be empty";
                break;
            case UN_SUPPORT_IMAGE_TRANSFER:
                ret = "un_support_image_transfer";
                break;
            case INPUT_DECRYPTION_ERROR:
                ret = "server decryption fails";
                break;
            case INPUT_DECRYPTION_ERROR_SIGN:
                ret = "server sign do not match";
                break;
            case INVALID_IP:
                ret = "invalid access ip";
                break;
            case REQUEST_INCONSISTENT_WITH_PLATFORM:
                ret = "request_inconsistent_with_platform";
                break;
            case SIGN_VERIFY_FAILED_TIMESTAMP_IS_INVALID:
                ret = "sign verify failed timestamp is invalid";
                break;
            case REPLAY_REQUEST:
                ret = "replay_request";
                break;
            case SERER_LOOKUP_DICT_ERROR:
                ret = "lookup of dict error";
                break;
            case SERER_LOOKUP_MINORITY_ERROR:
                ret = "lookup of minority language error";
                break;
            case SERER_LOOKUP_ERROR:
                ret = "lookup of server error";
                break;
            case ACCOUNT_OVERDUE_BILL:
                ret = "account overdue bills error";
                break;
            case OFFLINE_SDK_UNAVAILABLE:
                ret = "offline sdk unavailable";
                break;
            case TRANS_MAX_QUERY_COUNT_ERROR:
                ret = "more than the maximum number of queries";
                break;
            case TRANS_MAX_QUERY_LENGTH_ERROR:
                ret = "more than the maximum characters of queries";
                break;
            case UN_SUPPORT_ANGEL:
                ret = "un_support_angel";
                break;
            case UN_SUPPORT_FILE_TYPE:
                ret = "un_support_file_type";
                break;
            case IMAGE_TOO_BIG:
                ret = "image_too_big";
                break;
            case FILE_EMPTY:
                ret = "file_empty";
                break;
            case RECOGNIZE_FAIL:
                ret = "recognize_fail";
                break;
            // Any code without its own case, including SUCCESS and any code from another source,
            // gets this text plus its number.
            default:
                ret = "unKnown error";
                break;
        }
        return ret + " " + code;
    }
}
