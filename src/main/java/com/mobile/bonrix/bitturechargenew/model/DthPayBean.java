package com.mobile.bonrix.bitturechargenew.model;

/**
 * A payment row; the beneficiary list only names the type.
 */
public class DthPayBean {
}
