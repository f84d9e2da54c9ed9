// Stands in for the Samsung IAP OnPaymentListener (R8 name).
package i5;

public interface b_2 {
    void onPayment(m5.b_2 error, m5.e_2 purchase);
}
