// Stand-in for the store's billing client (not served here): a purchase record. The stand-in store
// makes none; only a test's own code creates one.
package com.alnorio.BlendCollage.billing;

public class Purchase {
    String mSku;

    public Purchase(String sku) {
        mSku = sku;
    }

    public String getSku() {
        return mSku;
    }
}
