package com.elnolin.lianshang.utils;

import java.util.Map;

/**
 * 支付宝支付结果: reads the map PayTask.payV2 returns. resultStatus "9000" means paid; result is
 * the synchronous answer to verify.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
