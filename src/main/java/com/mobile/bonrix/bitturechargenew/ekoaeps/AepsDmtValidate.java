package com.mobile.bonrix.bitturechargenew.ekoaeps;

import android.os.Bundle;

import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.activity.BaseActivity;

/**
 * The Eko AEPS home, which the home tile "AEPS" opens once the AEPS status grants it.
 */
public class AepsDmtValidate extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps_validate);
    }
}
