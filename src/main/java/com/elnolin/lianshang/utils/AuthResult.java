package com.elnolin.lianshang.utils;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权结果: reads the map AuthTask.authV2 returns. Its "result" value is a query string such
 * as success="true"&auth_code="xxx"&result_code="200"; result_code "200" with resultStatus "9000"
 * means authorised.
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;
    private String authCode;

    /**
     * @param removeBrackets true when the values in the result string are wrapped in quotes that
     *                       should be taken off
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            if (pair.startsWith("result_code=")) {
                resultCode = getValue(pair, "result_code=", removeBrackets);
            } else if (pair.startsWith("auth_code=")) {
                authCode = getValue(pair, "auth_code=", removeBrackets);
            }
        }
    }

    private static String getValue(String pair, String prefix, boolean removeBrackets) {
        String value = pair.substring(prefix.length());
        if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            value = value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
