package com.briverex.ticker.api.result;

import g.e.a.c_2;

/**
 * Premium record with no validation: setters store what they are given, and every field but
 * billService starts null.
 */
public class Premium {

    private PremiumPlan premiumPlan;
    private String transactionId;
    private Long userId;
    private c_2 expireAt;
    // 支付方式默认为 WECHAT
    private String billService = "WECHAT";
    private c_2 createAt;
    private c_2 deleteAt;

    public String getBillService() {
        return billService;
    }

    public c_2 getCreateAt() {
        return createAt;
    }

    public c_2 getDeleteAt() {
        return deleteAt;
    }

    public c_2 getExpireAt() {
        return expireAt;
    }

    /**
     * The plan's getPrice() supplies the display price and prefers the Google price over the fee.
     */
    public PremiumPlan getPremiumPlan() {
        return premiumPlan;
    }

    public String getTransactionId() {
        return transactionId;
    }

    /**
     * Boxed, so an unset user id is null, and unboxing it without a check throws.
     */
    public Long getUserId() {
        return userId;
    }

    public void setBillService(String billService) {
        this.billService = billService;
    }

    public void setCreateAt(c_2 createAt) {
        this.createAt = createAt;
    }

    public void setDeleteAt(c_2 deleteAt) {
        this.deleteAt = deleteAt;
    }

    public void setExpireAt(c_2 expireAt) {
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
