// Stand-in for the in-app billing helper (billing, not rebuilt here): an item bought.
package com.example.android.trivialdrivesample.util;

public class Purchase {
    final String itemType;
    private final String sku;
    private final String developerPayload;

    /**
     * Set directly; the library's Purchase parses JSON.
     */
    Purchase(String itemType, String sku, String developerPayload) {
        this.itemType = itemType;
        this.sku = sku;
        this.developerPayload = developerPayload;
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
