/*
 * Filled by the package's billing helper through addPurchase and addSkuDetails, then read by
 * callers through the query methods.
 */
package com.brivovia.postermaker.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What one inventory query found: the owned purchases and the product details, both by SKU.
 */
public class Inventory {
    /**
     * Public and mutable, unlike the purchase map, which only this package can reach.
     */
    public Map<String, SkuDetails> mSkuMap = new HashMap<String, SkuDetails>();
    Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

    /**
     * Package-private, so only the billing helper creates inventories.
     */
    Inventory() {
    }

    public boolean hasPurchase(String sku) {
        return mPurchaseMap.containsKey(sku);
    }

    public Purchase getPurchase(String sku) {
        return mPurchaseMap.get(sku);
    }

    public List<Purchase> getAllPurchases() {
        // Returns a copy, so changing the list does not change the inventory.
        return new ArrayList<Purchase>(mPurchaseMap.values());
    }

    public boolean hasDetails(String sku) {
        return mSkuMap.containsKey(sku);
    }

    public SkuDetails getSkuDetails(String sku) {
        return mSkuMap.get(sku);
    }

    void addPurchase(Purchase p) {
        // Keyed by SKU: a second purchase of the same SKU replaces the first.
        mPurchaseMap.put(p.getSku(), p);
    }

    void addSkuDetails(SkuDetails d) {
        mSkuMap.put(d.getSku(), d);
    }
}
