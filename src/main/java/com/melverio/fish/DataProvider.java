/*
 * Grants each bill id at most once by checking it and then recording it in the billing ledger,
 * which PurchaseActivity.initPurchase must already have opened.
 */
package com.melverio.fish;

/**
 * The bill check of the purchase observer, over the billing ledger of granted orders.
 */
public class DataProvider {

	private static final DataProvider DP = new DataProvider();

	public static DataProvider getDP() {
		return DP;
	}

	/**
	 * True once for each new bill id, which is then entered in the ledger; false for an empty id or
	 * one already granted.
	 */
	public synchronized boolean checkBillID(String billID) {
		// synchronized keeps the check and the add together, so two threads passing the same id
		// cannot both get true.
		com.melverio.billing.DataProvider ledger = com.melverio.billing.DataProvider.getDP();
		if (billID == null || billID.isEmpty() || ledger.isExist(billID)) {
			return false;
		}
		ledger.add(billID);
		return true;
	}
}
