/*
 * Sets up app-wide services when the process starts and keeps the in-app billing state. onCreate
 * clears Glide's memory cache, clears its disk cache on a new thread, initializes Mobile Ads, and
 * then sets up billing. Once billing setup succeeds, the inventory query writes one boolean per
 * SKU into the default shared preferences. Purchases started through dialogForInApp report to
 * mPurchaseFinishedListener, which sets the same flags, dismisses the progress dialog and notifies
 * the caller's callback. allowPro and isAdfree only read the stored flags, so they reflect the
 * last saved result rather than a live query.
 */
package com.alnorio.BlendCollage;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.alnorio.BlendCollage.billing.IabHelper;
import com.alnorio.BlendCollage.billing.IabResult;
import com.alnorio.BlendCollage.billing.Inventory;
import com.alnorio.BlendCollage.billing.Purchase;
import com.alnorio.BlendCollage.utility.ICallBack;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {
    /**
     * These SKU ids are matched against Purchase.getSku(). The monthly one is bought through the
     * subscription flow and queried in the subscription list; the other two are in-app items.
     */
    public static String SKU_MONTHLY_SUBSCRIPTION = "com.alnorio.blendcollage.monthly";
    public static String SKU_ADFREE = "com.alnorio.blendcollage.adfree";
    public static String SKU_BUYALL = "com.alnorio.blendcollage.buyall";
    /**
     * Request code passed to both purchase flows.
     */
    public static final int SKU_REQUEST = 5104;

    SharedPreferences prefs;
    IabHelper mHelper;
    String base64encodedkey;
    boolean mIsPremium;
    SharedPreferences.Editor edit;
    ProgressDialog upgradeDialog;
    /**
     * Holds only the most recent caller, because each dialogForInApp call replaces it.
     */
    ICallBack callback;
    /**
     * Set only when an inventory query succeeds; it is null before that and after a failed query.
     */
    public Inventory inventory;


    @Override
    public void onCreate() {
        super.onCreate();
        // Glide requires clearMemory on the main thread and clearDiskCache off it, which is why
        // the disk clear runs on the separate thread started next.
        Glide.get(this).clearMemory();
        new Thread(runnable).start();
        MobileAds.initialize(this, getString(R.string.admobAdId));
        setupIAP();
    }

    public IabHelper getHelper() {
        return mHelper;
    }

    /**
     * Shows a non-cancelable progress dialog, then picks the flow by SKU; any SKU other than the
     * monthly one, including an unknown one, goes to the in-app flow with an empty payload. If the
     * helper is already busy, the exception is only printed, and the dialog and callback are left
     * untouched here.
     */
    public void dialogForInApp(Activity activity, String sku, ICallBack callback) {
        this.callback = callback;
        upgradeDialog = ProgressDialog.show(activity, "Please wait", "Upgrade transaction in process", true);
        try {
            if (sku.equals(SKU_MONTHLY_SUBSCRIPTION)) {
                mHelper.launchSubscriptionPurchaseFlow(activity, sku, SKU_REQUEST, mPurchaseFinishedListener, "");
            } else {
                mHelper.launchPurchaseFlow(activity, sku, SKU_REQUEST, mPurchaseFinishedListener, "");
            }
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        }
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Glide.get(MyApplication.this).clearDiskCache();
        }
    };

    /**
     * A failed result dismisses the dialog and reports false. A successful one is checked against
     * each of the three SKUs, and a match sets that SKU's flag, dismisses the dialog and reports
     * true. A successful purchase whose SKU matches none of them changes nothing.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result,
                                          Purchase purchase) {
            // Returns before touching the dialog or the callback when no helper exists.
            if (mHelper == null) return;
            if (result.isFailure()) {
                Log.d("Error purchasing: ", result + "");
                upgradeDialog.dismiss();
                if (callback != null) {
                    callback.onComplete(false);

                }

            }
            if (result.isSuccess()) {

                if (purchase.getSku().equals(SKU_MONTHLY_SUBSCRIPTION)) {
                    Log.d("Thank you for upgrade", "");
                    mIsPremium = true;
                    setMonthlySubscriptionPurchaseValid(true);
                    upgradeDialog.dismiss();

                    if (callback != null) {
                        callback.onComplete(true);

                    }

                }

                if (purchase.getSku().equals(SKU_ADFREE)) {
                    Log.d("Thank you for upgrade", "");
                    mIsPremium = true;
                    setAdfreePurchaseValid(true);
                    upgradeDialog.dismiss();

                    if (callback != null) {
                        callback.onComplete(true);

                    }

                }

                if (purchase.getSku().equals(SKU_BUYALL)) {
                    Log.d("Thank you for upgrade", "");
                    mIsPremium = true;
                    setBuyallPurchaseValid(true);
                    upgradeDialog.dismiss();

                    if (callback != null) {
                        callback.onComplete(true);

                    }

                }


            }
        }
    };


    /**
     * Flags use the keys "monthly", "adfree" and "buyall", and default to false if never written.
     */
    public boolean isMonthlySubscriptionPurchaseValid() {
        return prefs.getBoolean("monthly", false);
    }

    public boolean isAdfreePurchaseValid() {
        return prefs.getBoolean("adfree", false);
    }

    public boolean isBuyAllPurchaseValid() {
        return prefs.getBoolean("buyall", false);
    }


    /**
     * Loads the key from resources, creates the helper and starts setup asynchronously. Only a
     * successful setup triggers the inventory query.
     */
    private void setupIAP() {
        base64encodedkey = getResources().getString(R.string.key);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        edit = prefs.edit();
        mHelper = new IabHelper(this, base64encodedkey);
        mHelper.enableDebugLogging(false);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    Log.d("billing", result.isSuccess() + "");

                } else if (result.isSuccess()) {
                    Log.d("billing", result.isSuccess() + "");
                    List<String> skuList = new ArrayList<>();
                    List<String> subList = new ArrayList<>();
                    subList.add(SKU_MONTHLY_SUBSCRIPTION);
                    skuList.add(SKU_ADFREE);
                    skuList.add(SKU_BUYALL);

                    try {
                        // The first argument true asks for SKU details as well. In-app SKUs and
                        // subscription SKUs are passed in separate lists.
                        mHelper.queryInventoryAsync(true, skuList, subList, mGotInventoryListener);
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * On success, all three flags are overwritten with what the inventory holds. For example, a
     * monthly subscription absent from inv resets "monthly" to false even if a purchase had set it
     * earlier.
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inv) {
            Log.d("PAY", "Query inventory finished.");
            if (mHelper == null) return;
            if (result.isFailure()) {
                Log.d("result", result + "");

            } else if (result.isSuccess()) {
                inventory = inv;
                Log.d("Purchase Value", inv.hasPurchase(SKU_MONTHLY_SUBSCRIPTION) + "");
                Log.d("Purchase Value", inv.hasPurchase(SKU_ADFREE) + "");
                Log.d("Purchase Value", inv.hasPurchase(SKU_BUYALL) + "");

                if (inv.hasPurchase(SKU_MONTHLY_SUBSCRIPTION)) {
                    setMonthlySubscriptionPurchaseValid(true);
                } else {
                    setMonthlySubscriptionPurchaseValid(false);
                }
                if (inv.hasPurchase(SKU_ADFREE)) {
                    setAdfreePurchaseValid(true);
                } else {
                    setAdfreePurchaseValid(false);
                }
                if (inv.hasPurchase(SKU_BUYALL)) {
                    setBuyallPurchaseValid(true);
                } else {
                    setBuyallPurchaseValid(false);
                }
                inv.getPurchase(SKU_ADFREE);
                inv.getPurchase(SKU_BUYALL);
                inv.getPurchase(SKU_MONTHLY_SUBSCRIPTION);

            }
        }

    };

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * following is* call already sees the new value.
     */
    public void setMonthlySubscriptionPurchaseValid(boolean value) {
        edit.putBoolean("monthly", value);
        edit.apply();
    }

    public void setAdfreePurchaseValid(boolean value) {
        edit.putBoolean("adfree", value);
        edit.apply();
    }

    public void setBuyallPurchaseValid(boolean value) {
        edit.putBoolean("buyall", value);
        edit.apply();
    }


    /**
     * An ad-free purchase alone does not unlock pro. For example, with only "adfree" true,
     * allowPro is false while isAdfree is true.
     */
    public boolean allowPro() {

        return isBuyAllPurchaseValid() || isMonthlySubscriptionPurchaseValid();
    }

    /**
     * True if any one of the three purchases is recorded.
     */
    public boolean isAdfree() {

        return isBuyAllPurchaseValid() || isMonthlySubscriptionPurchaseValid() || isAdfreePurchaseValid();
    }
}
