package com.mobile.bonrix.bitturechargenew.model;

/**
 * A bank of the lists that AppUtils keeps.
 */
public class BankBean {
}
