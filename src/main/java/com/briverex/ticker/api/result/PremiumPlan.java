/*
 * Describes one purchasable premium plan: a numeric id, an integer fee and original price, display
 * text, a duration with its PremiumDurationType, and four store fields for a Google listing.
 * getPrice is the only derived value: it prefers the store's price string and falls back to the
 * fee. toString prints every field.
 */
package com.briverex.ticker.api.result;

import android.text.TextUtils;

import com.briverex.ticker.api.result.enums.PremiumDurationType;

public class PremiumPlan {

    private int id;
    /**
     * Whole-number amount; getPrice appends 元 to it when no store price is set.
     */
    private int fee;
    private String content;
    private String duration;
    private PremiumDurationType durationType;
    private int originalPrice;
    private String googlePrice; //google商品价格
    private String googleType; //google商品类型
    private String googleSku; //google商品的sku
    private String googleDescription; //google商品描述

    public String getContent() {
        return content;
    }

    public String getDuration() {
        return duration;
    }

    public PremiumDurationType getDurationType() {
        return durationType;
    }

    public int getFee() {
        return fee;
    }

    public int getId() {
        return id;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public String getGooglePrice() {
        return googlePrice;
    }

    public String getGoogleType() {
        return googleType;
    }

    public String getGoogleSku() {
        return googleSku;
    }

    public String getGoogleDescription() {
        return googleDescription;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either one selects the fee branch. For fee 30
     * and no store price the result is "30元"; a store price string is returned unchanged, with no
     * unit added.
     */
    public String getPrice() {
        if (TextUtils.isEmpty(googlePrice)) {
            return fee + "元";
        }
        return googlePrice ;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setDurationType(PremiumDurationType durationType) {
        this.durationType = durationType;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setGooglePrice(String googlePrice) {
        this.googlePrice = googlePrice;
    }

    public void setGoogleType(String googleType) {
        this.googleType = googleType;
    }

    public void setGoogleSku(String googleSku) {
        this.googleSku = googleSku;
    }

    public void setGoogleDescription(String googleDescription) {
        this.googleDescription = googleDescription;
    }

    @Override
    public String toString() {
        // String fields are wrapped in quotes even when null, so a missing sku prints as
        // googleSku='null'.
        return "PremiumPlan{" +
                "id=" + id +
                ", fee=" + fee +
                ", content='" + content + '\'' +
                ", duration='" + duration + '\'' +
                ", durationType=" + durationType +
                ", originalPrice=" + originalPrice +
                ", googlePrice='" + googlePrice + '\'' +
                ", googleType='" + googleType + '\'' +
                ", googleSku='" + googleSku + '\'' +
                ", googleDescription='" + googleDescription + '\'' +
                '}';
    }
}
