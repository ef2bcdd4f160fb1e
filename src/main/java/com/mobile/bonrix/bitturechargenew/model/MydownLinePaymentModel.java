package com.mobile.bonrix.bitturechargenew.model;

/**
 * One payment to a downline user of MydownLinePaymentAdapter and MydownLinePaymentAdapter2: the same
 * wallet transfer record as a top-up (MyTopUpModel), seen from the paying side. No page lists such
 * payments, so nothing fills one yet.
 */
public class MydownLinePaymentModel extends MyTopUpModel {
}
