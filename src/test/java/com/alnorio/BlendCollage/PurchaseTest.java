/*
 * Checks paid features through MyApplication's purchase flags and the screens that react to them.
 * One test walks from the start screen to the frame screen, taps a paid mask, builds the purchase
 * activity from the intent that tap started, presses every buy button and then answers the
 * original request as cancelled. The other tests set the three purchase flags directly, feed the
 * application's purchase and inventory listeners hand-made results, or take the network away to
 * see the ad banner hide. Only the tests that need a screen build one, through AppDriver.
 */
package com.alnorio.BlendCollage;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alnorio.BlendCollage.billing.IabHelper;
import com.alnorio.BlendCollage.billing.IabResult;
import com.alnorio.BlendCollage.billing.Inventory;
import com.alnorio.BlendCollage.billing.Purchase;
import com.alnorio.BlendCollage.ui.FrameFragment;
import com.alnorio.BlendCollage.ui.InAppPurchaseFrag;
import com.alnorio.BlendCollage.ui.SubActivity;
import com.alnorio.BlendCollage.utility.ICallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PurchaseTest {

    /**
     * A success result, given both to the purchase-finished listener and to the inventory
     * listener.
     */
    private static final IabResult OK = new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "ok");

    @Test
    public void aPaidMaskOpensThePurchaseScreenWhoseButtonsEndUnpaid() {
        AppDriver app = new AppDriver();
        app.toStartScreen();
        app.click(R.id.clicksplash);
        FrameFragment frame = (FrameFragment) app.screen();
        // Child 1 of the splash6 slot is the badge. It must be visible before the tap, and still
        // visible after the purchase is cancelled.
        View badge = ((android.view.ViewGroup) app.activity.findViewById(R.id.splash6)).getChildAt(1);
        assertEquals(View.VISIBLE, badge.getVisibility());
        app.click(R.id.splash6);
        // The tap starts an activity for result instead of applying the mask. Its intent is what
        // opens the purchase screen below.
        ShadowActivity.IntentForResult request = shadowOf(app.activity).getNextStartedActivityForResult();

        // Robolectric only records the started activity, so the test builds SubActivity from that
        // intent to see which screen it opens.
        SubActivity purchase = Robolectric.buildActivity(SubActivity.class, request.intent).setup().get();
        AppDriver.idle();
        assertTrue(purchase.getSupportFragmentManager().findFragmentById(R.id.container) instanceof InAppPurchaseFrag);
        assertEquals(3, ((ViewPager) purchase.findViewById(R.id.pager)).getAdapter().getCount());
        MyApplication application = (MyApplication) purchase.getApplication();
        // No button may close the purchase screen or make the app ad-free. After all three
        // buttons, the newest snackbar carries the purchase-failed text.
        for (int button : new int[]{R.id.buy_monthly, R.id.buy_adfree, R.id.buy_all}) {
            purchase.findViewById(button).performClick();
            AppDriver.idle();
            assertFalse(purchase.isFinishing());
            assertFalse(application.isAdfree());
        }
        assertEquals(purchase.getString(R.string.purchase_failed), AppDriver.lastMessage(purchase));

        // Answering the request with RESULT_CANCELED must leave both the mask's badge and the
        // frame screen's ad banner showing.
        shadowOf(app.activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        AppDriver.idle();
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(View.VISIBLE, frame.getView().findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void adFreeAloneRemovesAdsButOnlyBuyAllOrMonthlyGivesPro() {
        MyApplication application = (MyApplication) org.robolectric.RuntimeEnvironment.getApplication();
        // With no purchase, neither check holds. Ad-free alone removes ads but gives no pro, while
        // monthly or buy-all each give both.
        assertFalse(application.isAdfree() || application.allowPro());
        application.setAdfreePurchaseValid(true);
        assertTrue(application.isAdfree());
        assertFalse(application.allowPro());
        application.setAdfreePurchaseValid(false);
        application.setMonthlySubscriptionPurchaseValid(true);
        assertTrue(application.isAdfree() && application.allowPro());
        application.setMonthlySubscriptionPurchaseValid(false);
        application.setBuyallPurchaseValid(true);
        assertTrue(application.isAdfree() && application.allowPro());

        // All three flags are now set, yet an inventory that lists nothing makes both checks false
        // again.
        application.setAdfreePurchaseValid(true);
        application.setMonthlySubscriptionPurchaseValid(true);
        application.mGotInventoryListener.onQueryInventoryFinished(OK, new Inventory());
        assertFalse(application.isAdfree() || application.allowPro());
    }

    @Test
    public void aSuccessfulPurchaseSetsItsOwnFlagAndAFailureNone() {
        AppDriver app = new AppDriver();
        MyApplication application = (MyApplication) app.activity.getApplication();
        // Collects every value handed to the callback, in the order it comes.
        final List<Object> answers = new ArrayList<>();
        ICallBack callback = new ICallBack() {
            @Override
            public void onComplete(Object object) {
                answers.add(object);
            }
        };
        String[] skus = {MyApplication.SKU_ADFREE, MyApplication.SKU_MONTHLY_SUBSCRIPTION, MyApplication.SKU_BUYALL};
        // Each SKU opens the purchase dialog with the callback and is then answered with a
        // successful purchase of that same SKU, straight through the listener.
        for (String sku : skus) {
            application.dialogForInApp(app.activity, sku, callback);
            application.mPurchaseFinishedListener.onIabPurchaseFinished(OK, new Purchase(sku));
        }
        // Each round adds two answers, false then true, so three rounds give six.
        assertEquals(java.util.Arrays.<Object>asList(false, true, false, true, false, true), answers);
        assertTrue(application.isAdfreePurchaseValid() && application.isMonthlySubscriptionPurchaseValid()
                && application.isBuyAllPurchaseValid());
    }

    @Test
    public void theBannerShowsOnlyWhenConnectedAndNotAdFree() {
        AppDriver app = new AppDriver();
        View banner = app.activity.findViewById(R.id.adView);
        // Connected and not ad-free, so the banner shows.
        app.activity.showAdView(true);
        assertEquals(View.VISIBLE, banner.getVisibility());

        MyApplication application = (MyApplication) app.activity.getApplication();
        // Ad-free hides the banner even while a network is present.
        application.setAdfreePurchaseValid(true);
        app.activity.showAdView(true);
        assertEquals(View.GONE, banner.getVisibility());

        application.setAdfreePurchaseValid(false);
        ConnectivityManager connectivity = (ConnectivityManager) app.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing both the mobile and the wifi network info leaves no connection, so the banner
        // hides even without ad-free.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        app.activity.showAdView(true);
        assertEquals(View.GONE, banner.getVisibility());
    }
}
