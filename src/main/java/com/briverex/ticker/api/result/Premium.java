/*
 * Records one user's premium purchase: the user id, the chosen PremiumPlan, a transaction id, a
 * billing service name, and Joda DateTime values for creation, expiry and deletion. Every member
 * is a plain accessor, so nothing keeps expireAt later than createAt or checks the plan.
 */
package com.briverex.ticker.api.result;

import org.joda.time.DateTime;

public class Premium {

    /**
     * Holds the plan object itself, so its fee, duration and store fields can be reached from the
     * purchase.
     */
    private PremiumPlan premiumPlan;
    private String transactionId;
    private Long userId;
    private DateTime expireAt;
    // 支付方式默认为 WECHAT
    private String billService = "WECHAT";
    private DateTime createAt;
    private DateTime deleteAt;

    public String getBillService() {
        return billService;
    }

    public DateTime getCreateAt() {
        return createAt;
    }

    public DateTime getDeleteAt() {
        return deleteAt;
    }

    public DateTime getExpireAt() {
        return expireAt;
    }

    public PremiumPlan getPremiumPlan() {
        return premiumPlan;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public Long getUserId() {
        return userId;
    }

    /**
     * Replaces the default service string; passing null leaves the field null and does not restore
     * the default.
     */
    public void setBillService(String billService) {
        this.billService = billService;
    }

    public void setCreateAt(DateTime createAt) {
        this.createAt = createAt;
    }

    public void setDeleteAt(DateTime deleteAt) {
        this.deleteAt = deleteAt;
    }

    public void setExpireAt(DateTime expireAt) {
        this.expireAt = expireAt;
    }

    public void setPremiumPlan(PremiumPlan premiumPlan) {
        this.premiumPlan = premiumPlan;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
