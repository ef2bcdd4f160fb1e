package com.mobile.bonrix.bitturechargenew.model;

import com.mobile.bonrix.bitturechargenew.ekoaeps.AepsCommissionBean;

/**
 * One slab of the AePS commission list (MinksPayoutApi.asmx/AepsChargeList): the same slab as the Eko
 * AEPS commission's AepsCommissionBean.
 */
public class BeanAEPSCharge extends AepsCommissionBean {
}
