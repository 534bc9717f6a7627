/*
 * Stand-in for PayTask of the Alipay SDK (com.alipay.sdk.app), which no registry serves. Billing is
 * not rebuilt: pay() takes no money and answers unpaid (resultStatus 6001) in Alipay's result format
 * "resultStatus={..};result={..};memo={..}". Only a test's own call to setAnswerPaid(true) makes it
 * answer paid (9000).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile boolean answerPaid;

    /**
     * The activity is ignored here, whereas the SDK's PayTask shows its payment pages in it.
     */
    public PayTask(Activity activity) {
    }

    /**
     * For tests only: whether pay() answers paid.
     */
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    public String pay(String orderInfo, boolean showLoading) {
        if (answerPaid) {
            return "resultStatus={9000};result={" + orderInfo + "};memo={}";
        }
        return "resultStatus={6001};result={};memo={未支付}";
    }
}
