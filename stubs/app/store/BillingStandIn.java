// Stand-in for the app store's billing service, which can't be reached here: every purchase
// answers unpaid. Only a test's own call to setPaid(true) makes it answer paid.
package store;

public class BillingStandIn {
	static boolean bPaid = false;

	public static void setPaid(boolean paid) {
		bPaid = paid;
	}

	public static boolean purchase(String product) {
		return bPaid;
	}
}
