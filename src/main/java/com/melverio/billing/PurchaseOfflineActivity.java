/*
 * Verifies a finished purchase before granting it. Orders already recorded in DataProvider go
 * straight to confirmPurchase, while new ones are posted to a server through PurchaseVerifyTask
 * behind a blocking progress dialog. On success, the subclass hook, logging, dealPurchase,
 * recording of the order id and confirmation run in that order on the UI thread. Any other failure
 * except a server rejection shows an error alert. Subclasses pass the currency item id and price
 * to PurchaseActivity and implement the three-argument buyItemFinished.
 */
package com.melverio.billing;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.melverio.fish.R;
import com.jalrotra.internal.utils.LogUtil;

public abstract class PurchaseOfflineActivity extends PurchaseActivity {

    /**
     * Holds the one verifying dialog currently on screen; null when none is shown.
     */
    private ProgressDialog _progressDialog = null;

    public PurchaseOfflineActivity(String currencyItemID,
            int currencyLevelPrice) {
        super(currencyItemID, currencyLevelPrice);
    }

    /**
     * Used only when the billing.verify.url system property is not set.
     */
    protected String VERIFY_URL_DEFAULT = "http://pc.publisher.example/main/Verify.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Purchase setup from PurchaseActivity starts right after the base onCreate has run.
        initPurchase();
    }

    protected String getVerifyUrl() {
        return System.getProperty("billing.verify.url", VERIFY_URL_DEFAULT);
    }

    @Override
    public void buyItemFinished(final Purchase purchase) {
        final String orderId = purchase.getOrderId();
        LogUtil.d("PurchaseOfflineActivity", "buyItemFinished "
                + orderId);

        // A known order id skips the network round trip, so a repeated callback for the same order
        // is confirmed again without calling the grant hook a second time.
        if (DataProvider.getDP().isExist(orderId) && !orderId.isEmpty()) {
            confirmPurchase(purchase);
        } else {
            showLoading();
            new PurchaseVerifyTask(purchase, getVerifyUrl(), new PurchaseVerifyTask.VerifyListener() {
                @Override
                public void onVerifyFinished(ErrorType errorType) {
                    hideLoading();
                    LogUtil.d("PurchaseOfflineActivity", "PurchaseVerifyTask "
                            + errorType);
                    if (errorType == ErrorType.NONE) {
                        Runnable runnable = new Runnable() {
                            public void run() {
                                String itemID = purchase.getSku();
                                buyItemFinished(itemID, orderId,
                                        purchase.getDeveloperPayload());
                                logPurchase(itemID, orderId);
                                dealPurchase(purchase);
                                // Recording the id before confirming makes a later callback for
                                // this order take the short path above.
                                DataProvider.getDP().add(orderId);
                                confirmPurchase(purchase);
                            }
                        };
                        PurchaseOfflineActivity.this.runOnUiThread(runnable);
                    } else if(errorType != ErrorType.SERVER_VERIFY_ERROR){
                        alertVerifyingError();
                    }
                }
            }).execute();
        }
    }

    protected abstract void buyItemFinished(String itemID, String orderID,
            String payload);

    public void dealPurchase(Purchase purchase) {}

    /**
     * Any dialog still open is dismissed first so two verifications never stack dialogs; the new
     * one is indeterminate and cannot be cancelled.
     */
    private void showLoading() {
        if (_progressDialog != null) {
            _progressDialog.dismiss();
        }
        _progressDialog = ProgressDialog.show(
                PurchaseOfflineActivity.this,
                "", getString(R.string.purchase_verifying_tip),
                true, false);
    }

    private void hideLoading() {
        if (_progressDialog != null) {
            _progressDialog.dismiss();
            _progressDialog = null;
        }
    }

    void alertVerifyingError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.purchase_verify_error_message);
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.create().show();
    }
}
