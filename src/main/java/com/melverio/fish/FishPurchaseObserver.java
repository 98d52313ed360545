package com.melverio.fish;

import android.os.Handler;

import com.mobilehkcn.billingtest.impl.Consts;
import com.mobilehkcn.billingtest.impl.PurchaseObserver;
import com.mobilehkcn.billingtest.request.RequestPurchase;
import com.mobilehkcn.billingtest.request.RestoreTransactions;
import com.mobilehkcn.billingtest.security.VerifiedPurchase;

/**
 * Forwards billing callbacks to the GameActivity. Only billing support and purchase state changes
 * have any effect.
 */
public class FishPurchaseObserver extends PurchaseObserver {
	private GameActivity _activity;

	public FishPurchaseObserver(GameActivity activity, Handler handle) {
		super(activity, handle);
		_activity = activity;
	}
	/**
	 * Called with the response code for a RequestPurchase request. Nothing is
	 * done here; purchases are handled in onPurchaseStateChange.
	 * 
	 * @param request
	 *            the RequestPurchase request for which we're getting a
	 *            response code
	 * @param responseCode
	 *            the response code for the request
	 */
	@Override
	public void onRequestPurchaseResponse(RequestPurchase request,
			Consts.ResponseCode responseCode) {
	}

	/**
	 * Called with the response code for a RestoreTransactions request. Nothing
	 * is done here.
	 * 
	 * @param request
	 *            the RestoreTransactions request for which we're getting a
	 *            response code
	 * @param responseCode
	 *            the response code for the request
	 */
	@Override
	public void onRestoreTransactionsResponse(RestoreTransactions request,
			Consts.ResponseCode responseCode) {
	}

	@Override
	public void onBillingSupported(boolean supported) {
		// The activity keeps this flag.
		_activity.setSupportPurchaseFlag(supported);
	}

	@Override
	public void onPurchaseStateChange(VerifiedPurchase verifyPurchase) {
		// Only the PURCHASED state grants anything. Other states, such as canceled or refunded,
		// get no handling here, so nothing granted earlier is taken back.
		if (Consts.PurchaseState.PURCHASED == verifyPurchase.purchaseState) {
			
			// only grant the item if the order id passes the bill check
			String billID = verifyPurchase.orderId;
			if (DataProvider.getDP().checkBillID(billID)) {
				
				String itemName = verifyPurchase.productId;
				
				// The product id is passed on unchanged as the item name.
				_activity.onBuy(itemName);
			}			
		}
	}
	
}
