package com.mobile.bonrix.bitturechargenew.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.aeps.MinksActivity;
import com.mobile.bonrix.bitturechargenew.fragments.BaseFragment;
import com.mobile.bonrix.bitturechargenew.fragments.HomeFragment;

/**
 * The logged-in host: a toolbar title, two tab strips that pages show or hide, and the page
 * container R.id.container. Each openXxx() opens one page of the app.
 */
public abstract class BaseNavigationActivity extends BaseActivity {

    public TextView getTextViewToolBarTitle() {
        return findViewById(R.id.toolbar_title);
    }

    public View getTabs() {
        return findViewById(R.id.tabs);
    }

    public View getTabs1() {
        return findViewById(R.id.tabs1);
    }

    /** Shows the page in the container, on the back stack. */
    public void addFragment(BaseFragment fragment, boolean withAnimation) {
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (withAnimation) {
            transaction.setCustomAnimations(R.anim.backslide_in_left, R.anim.backslide_out_left);
        }
        transaction.replace(R.id.container, fragment, fragment.getClass().getName())
                .addToBackStack(fragment.getClass().getName())
                .commit();
    }

    /** Shows home as the only page. */
    public void openHomePage() {
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new HomeFragment(), HomeFragment.class.getName())
                .commit();
    }

    public void openRechargePage() {
    }

    public void openDthBooking1() {
    }

    public void openGplayVoucher() {
    }

    public void openemiutility() {
    }

    public void openPaymentPage() {
    }

    public void openLoadWallet() {
    }

    public void openUPiLoadWalletPage() {
    }

    public void openMoneyTransfer2() {
    }

    /** The Minks AEPS and payout hub, an activity of its own that starts this host again on back. */
    public void openMinksPage() {
        startActivity(new Intent(this, MinksActivity.class));
        finish();
    }

    public void openSearchNumber() {
    }

    public void openReportsPage() {
    }

    public void openBankPage() {
    }

    public void openOfferPage() {
    }

    public void openComplaintPage() {
    }

    public void openChangepinPage() {
    }

    public void openAboutusPage() {
    }

    public void openMyCommision() {
    }

    public void openMyCommisionDatewise() {
    }

    public void openMyProfile() {
    }

    public void openChildListFOS() {
    }

    public void openChildList() {
    }

    public void openCreatuserPage() {
    }
}
