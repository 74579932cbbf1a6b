package com.android.billingclient.api;

/**
 * Test code only: makes the billing stand-in's purchase flows paid, or unpaid again.
 */
public class PaidBilling {
    public static void set(boolean paid) {
        BillingClient.sPaid = paid;
    }
}
