/*
 * Copies the three status fields out of the payment result map. A null map leaves all three null,
 * and so does any missing key.
 */
package ixdafen.lingxiu.com.utils;

import java.util.Map;

/**
 * @Description ;支付宝支付结果(PayTask.payV2 返回的Map)
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    @Override
    public String toString() {
        // Produces resultStatus={..};memo={..};result={..} and prints "null" for any absent field.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
