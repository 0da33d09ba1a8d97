package billing;

import android.content.Context;

/**
 * Stands in for the app store's in-app billing service. It answers every purchase as unpaid
 * unless a test sets paid.
 */
public class StoreBilling {

	public static boolean paid = false;

	public static boolean purchase(Context context, String sku) {
		return paid;
	}
}
