package com.brivovia.postermaker.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One owned product, read from the purchase data JSON the billing service returns.
 */
public class Purchase {
    private final String mSku;
    private final String mToken;

    Purchase(String jsonPurchaseInfo) throws JSONException {
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        mSku = o.getString("productId");
        mToken = o.optString("purchaseToken", "");
    }

    public String getSku() {
        return mSku;
    }

    String getToken() {
        return mToken;
    }
}
