// Stand-in for the Alipay SDK's PayTask (billing). No payment service is reachable here, so every payment
// answers unpaid: resultStatus "6001" (not completed) with a memo. It never answers paid ("9000").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "支付未完成（支付服务替身）");
        result.put("result", "");
        return result;
    }
}
