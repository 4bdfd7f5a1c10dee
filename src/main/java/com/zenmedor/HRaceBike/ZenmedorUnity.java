/*
 * Unity activity that sells consumable in-app products through Google Play Billing and reports
 * results back to Unity. onCreate builds the billing client and starts connecting. When setup
 * succeeds, the hasConnectionGoogle flag is set and the product details are fetched into priceMap.
 * Unity then calls Pay with a product ID, which looks up its details, shows a loading overlay and
 * launches the purchase screen. purchasesUpdatedListener hides the overlay and hands each
 * completed purchase to handlePurchase, which notifies Unity and then consumes the purchase so it
 * can be bought again.
 */
package com.zenmedor.HRaceBike;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZenmedorUnity extends UnityPlayerActivity {
    /**
     * Built in onCreate. Every billing call below relies on it being non-null, so none of them may
     * run before onCreate.
     */
    private BillingClient billingClient;
    private static final String TAG  = "ZenmedorUnity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG,"onCreate");

        // The billing library requires enablePendingPurchases before build(). Purchases that are
        // still pending are filtered out later in handlePurchase.
        billingClient = BillingClient.newBuilder(ZenmedorUnity.this)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
        // Connecting is asynchronous. Until onBillingSetupFinished reports OK, hasConnectionGoogle
        // stays false, and Pay rejects every request with a toast.
        billingClient.startConnection(clientStateListener);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // On the first start this usually runs before setup has finished, so QueryPrice does
        // nothing; the setup callback runs its own query instead.
        QueryPrice();
    }

    private PurchasesUpdatedListener purchasesUpdatedListener=new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {

            // Hidden before the result is checked, so the overlay shown by Pay goes away on
            // success, cancel and error alike. hideLoading switches to the main thread if this
            // callback arrives on another thread.
            hideLoading();
            // An OK code with a null list is treated as a failure and falls through to the "Pay
            // fail!" toast.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                    && list != null) {
                for (Purchase purchase : list) {
                    handlePurchase(purchase);
                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                Toast.makeText(ZenmedorUnity.this, "User cancel!", Toast.LENGTH_SHORT).show();
            } else {
                // Handle any other error codes.
                Log.i(TAG,"onPurchasesUpdated:" + billingResult+","+list);
                Toast.makeText(ZenmedorUnity.this, "Pay fail!"+billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();

            }
        }
    };

    private BillingClientStateListener clientStateListener=new BillingClientStateListener() {
        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {
            if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                // The billing client is ready; load the product details.
                ZenmedorUnity.this.hasConnectionGoogle = true;
                // Loads prices as soon as the connection is usable. A failed setup is only logged,
                // and no retry is made here.
                queryProducts(getProducts().split(","));
            }else {
                Log.i(TAG,"onBillingSetupFinished:" + billingResult.getResponseCode()+","+billingResult.getDebugMessage());
            }
        }
        @Override
        public void onBillingServiceDisconnected() {
            Log.i(TAG,"onBillingServiceDisconnected");
            // Clearing the flag makes Pay refuse and QueryPrice skip while disconnected. The
            // reconnect reuses this same listener, so a successful reconnect sets the flag again
            // and queries the products again.
            ZenmedorUnity.this.hasConnectionGoogle = false;
            //retry
            ZenmedorUnity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    billingClient.startConnection(clientStateListener);
                }
            });
        }
    };
    /**
     * Keyed by the SKU returned from the store, and written only on the main thread. Entries are
     * overwritten on each successful query and never removed, so stale details survive a failed
     * query.
     */
    private Map<String, SkuDetails>priceMap=new HashMap<>();
    private boolean hasConnectionGoogle=false;
    /**
     * Requests details for all IDs as one-time (INAPP) products. The response arrives
     * asynchronously and may come on a thread other than the main one.
     */
    private  void queryProducts(String[] skuArray){
        List<String> skuList = new ArrayList<>();
        for (int i = 0; i < skuArray.length; i++) {
            skuList.add(skuArray[i]);
        }
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);


        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     final List<SkuDetails> skuDetailsList) {
                        // On failure priceMap keeps whatever an earlier query stored.
                        if(billingResult.getResponseCode()!=BillingClient.BillingResponseCode.OK){
                            Log.i(TAG,"onSkuDetailsResponse:" + billingResult.getResponseCode()+","+billingResult.getDebugMessage());
                            return;
                        }
                        // The writes are posted to the main thread, the same thread that Pay's
                        // lookup runs on.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                for(int i=0;i<skuDetailsList.size();++i){
                                    SkuDetails skuDetails=skuDetailsList.get(i);
                                    priceMap.put(skuDetails.getSku(),skuDetails);
                                }
                            }
                        });
                    }
                });
    }

    public String getNickName() {
        return "xxxx";
    }

    /**
     * Lowercases the whole list, so for example "Noads_100000_coins_0" becomes
     * "noads_100000_coins_0". Unity must pass these lowercase IDs to Pay and getPrice, or the
     * priceMap lookup misses.
     */
    public String getProducts(){
        return Config.products.toLowerCase();
    }

    /**
     * Callable from any thread; all the work is posted to the main thread. It fails with a toast
     * when there is no connection or when the product's details have not been loaded.
     */
    public void Pay(final String productId){
        Log.i(TAG,"pay start:" + productId);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!hasConnectionGoogle){
                    Log.i(TAG,"hasConnectionGoogle=false");
                    Toast.makeText(ZenmedorUnity.this, "Pay fail, Please try again later!", Toast.LENGTH_LONG).show();
                    return;
                }
                SkuDetails skuDetails=priceMap.get(productId);
                if(skuDetails==null){
                    Log.i(TAG,"NO SkuDetails=" +productId);
                    Toast.makeText(ZenmedorUnity.this, "Pay fail, Please try again later!", Toast.LENGTH_LONG).show();
                    return;
                }

                // Shown before launching the purchase screen; purchasesUpdatedListener hides it
                // once the purchase finishes.
                showLoading();

                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails)
                        .build();
                BillingResult billingResult = billingClient.launchBillingFlow(ZenmedorUnity.this,
                        billingFlowParams);
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    // Handle any other error codes.
                    Toast.makeText(ZenmedorUnity.this, "Pay fail! "+billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    private void postPaySuccess(String productId){
        Log.i(TAG,"postPaySuccess:" + productId);
        // Calls method PayResult on Unity object Callback, with the purchased product ID as the
        // message.
        UnityPlayer.UnitySendMessage(Config.unityObjectPay, Config.unityFuncPay,productId);
    }

    private void postAdSuccess(){
        // Uses the same Unity object as payments, with OnReward as the method and "1" as the
        // argument.
        UnityPlayer.UnitySendMessage(Config.unityObjectPay, Config.unityFuncAd,"1");
    }

    public void ShowRewardVideoAd() {

    }
    public void ShowInterstitial() {

    }
    public void ShowNativeAd(){

    }
    public void LoadInterstitial(){

    }
    public void LoadRewardVideoAd(){

    }
    public void ShowNativeAd(String window,int top,int isBlur,int placeId){

    }
    public void HideNativeAd(){

    }
    public void HideNativeAd(String window){

    }

    public void ShowBanner(int index){

    }
    public void HideBanner(){

    }

    /**
     * isLong is passed straight through as the Toast duration, so 0 means short and 1 means long.
     * Nothing is shown unless Config.isDebug is true.
     */
    public void showToast(String msg,int isLong){
        if(Config.isDebug){
            Toast.makeText(ZenmedorUnity.this,msg,isLong).show();
        }
    }

    /**
     * Returns the store's formatted price string. It returns an empty string when the ID is
     * unknown or its details have not arrived yet.
     */
    public String getPrice(String productId){
        SkuDetails skuDetails=priceMap.get(productId);
        if(skuDetails!=null){
            return skuDetails.getPrice();
        }
        return "";
    }

    /**
     * Refreshes priceMap on each resume, but only while connected.
     */
    public void QueryPrice(){
        if(hasConnectionGoogle){
            queryProducts(getProducts().split(","));
        }
    }

    public String request(String resData){
        return "111";
    }

    private void showLoading(){
        final Runnable loadingRunnable=new Runnable() {
            @Override
            public void run() {
                // Reuses an overlay that was added earlier. Only the first call inflates the
                // layout and attaches it over the whole content area.
                View loadingView=findViewById(R.id.loadingView);
                if(loadingView==null) {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    loadingView = inflater.inflate(R.layout.loading_layout,null);
                    addContentView(loadingView,new  RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                    // Looked up again by ID after attaching, because the inflated root is not
                    // necessarily the view that carries R.id.loadingView.
                    loadingView = findViewById(R.id.loadingView);
                }
                loadingView.setVisibility(View.VISIBLE);
            }
        };
        // Runs directly on the main thread; from any other thread it is posted there, because
        // views may only be touched on the main thread.
        if (Thread.currentThread()== Looper.getMainLooper().getThread()) {
            loadingRunnable.run();
        } else {
            runOnUiThread(loadingRunnable);
        }
    }

    /**
     * Does nothing if showLoading has never attached the overlay.
     */
    private void hideLoading(){
        final Runnable loadingRunnable=new Runnable() {
            @Override
            public void run() {
                View loadingView=findViewById(R.id.loadingView);
                if(loadingView!=null) {
                    loadingView.setVisibility(View.GONE);
                }
            }
        };
        if (Thread.currentThread()== Looper.getMainLooper().getThread()) {
            loadingRunnable.run();
        } else {
            runOnUiThread(loadingRunnable);
        }
    }

    void handlePurchase(Purchase purchase) {
        // Purchases in any state other than PURCHASED, such as pending, are only logged. No reward
        // is sent and no consume is made for them.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            Log.i(TAG,"handlePurchase: purchase not completed, state=" + purchase.getPurchaseState());
            return;
        }
        Log.i(TAG,"handlePurchase: send user product and ConsumeResponse!"+purchase.getSkus().get(0));
        // Only the first SKU of the purchase is reported. Unity is notified before the consume
        // call is made, so the reward does not depend on the consume result.
        postPaySuccess(purchase.getSkus().get(0));

        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                Log.i(TAG,"onConsumeResponse:" + billingResult.getResponseCode());
                // A success toast is shown only when the consume succeeds; a failure is only
                // logged.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    ZenmedorUnity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Handle the success of the consume operation.
                            Toast.makeText(ZenmedorUnity.this, "Pay success!",
                                    Toast.LENGTH_SHORT).show();

                        }
                    });
                }
            }
        };

        // Consuming the purchase lets the same product be bought again. The result arrives in the
        // listener above.
        billingClient.consumeAsync(consumeParams, listener);

    }


}
