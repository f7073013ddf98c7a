package com.brivovia.postermaker.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Store listing of one product, read from the details JSON the billing service returns.
 */
public class SkuDetails {
    private final String mSku;
    private final String mPrice;

    SkuDetails(String jsonSkuDetails) throws JSONException {
        JSONObject o = new JSONObject(jsonSkuDetails);
        mSku = o.getString("productId");
        mPrice = o.optString("price", "");
    }

    String getSku() {
        return mSku;
    }

    public String getPrice() {
        return mPrice;
    }
}
