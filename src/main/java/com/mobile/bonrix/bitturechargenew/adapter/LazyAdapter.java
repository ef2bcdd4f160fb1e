package com.mobile.bonrix.bitturechargenew.adapter;

/**
 * The type of BankFragment.adaptermsg, a field that nothing sets or reads: no members are used.
 */
public class LazyAdapter {
}
