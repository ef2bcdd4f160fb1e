package com.mobile.bonrix.bitturechargenew.ekoaeps;

/**
 * An AEPS onboarded user of the list that AppUtils keeps.
 */
public class ModelAEPSonboarduser {
}
