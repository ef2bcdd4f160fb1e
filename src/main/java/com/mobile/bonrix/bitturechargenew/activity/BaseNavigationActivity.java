package com.mobile.bonrix.bitturechargenew.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.fragments.AboutusFragment;
import com.mobile.bonrix.bitturechargenew.fragments.BankFragment;
import com.mobile.bonrix.bitturechargenew.aeps.MinksActivity;
import com.mobile.bonrix.bitturechargenew.fragments.BaseFragment;
import com.mobile.bonrix.bitturechargenew.fragments.ChangepinFragment;
import com.mobile.bonrix.bitturechargenew.fragments.ChildListFragment;
import com.mobile.bonrix.bitturechargenew.fragments.ComplaintFragment;
import com.mobile.bonrix.bitturechargenew.fragments.CreatuserFragment;
import com.mobile.bonrix.bitturechargenew.fragments.DthBookingFragment;
import com.mobile.bonrix.bitturechargenew.fragments.HomeFragment;
import com.mobile.bonrix.bitturechargenew.fragments.MyCommisionDatewiseFragment;
import com.mobile.bonrix.bitturechargenew.fragments.MyCommisionFragment;
import com.mobile.bonrix.bitturechargenew.fragments.MyProfileFragment;
import com.mobile.bonrix.bitturechargenew.fragments.OfferFragment;
import com.mobile.bonrix.bitturechargenew.fragments.RechargeFragment;
import com.mobile.bonrix.bitturechargenew.fragments.ReportFragment;
import com.mobile.bonrix.bitturechargenew.fragments.RequestFragment;
import com.mobile.bonrix.bitturechargenew.fragments.SearchNumberFragment;
import com.mobile.bonrix.bitturechargenew.minkspaymoneytransfer.ValidateActivity;
import com.mobile.bonrix.bitturechargenew.fragments.UtilityFragment;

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

    /**
     * Shows home as the only page: the home under the pages when there are any (a new home right
     * after the pop would detach that one while the requests of its view are under way).
     */
    public void openHomePage() {
        if (getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new HomeFragment(), HomeFragment.class.getName())
                .commit();
    }

    public void openRechargePage() {
        addFragment(new RechargeFragment(), true);
    }

    public void openDthBooking1() {
        addFragment(new DthBookingFragment(), true);
    }

    public void openGplayVoucher() {
        addFragment(RechargeFragment.newInstance(RechargeFragment.TAB_GPLAY), true);
    }

    public void openemiutility() {
        addFragment(new UtilityFragment(), true);
    }

    /** The payment request page (a plain Fragment, so the title and tabs are set here). */
    public void openPaymentPage() {
        getTextViewToolBarTitle().setText(R.string.payment);
        getTabs().setVisibility(View.GONE);
        getTabs1().setVisibility(View.GONE);
        replaceFragment(RequestFragment.newInstance(getString(R.string.payment)), R.id.container,
                RequestFragment.class.getName());
    }

    public void openLoadWallet() {
        startActivity(new Intent(this, LoadWalletActivity.class));
    }

    public void openUPiLoadWalletPage() {
        startActivity(new Intent(this, LoadWalletActivity.class));
    }

    /** The MinksPay money transfer, from its sender validation. */
    public void openMoneyTransfer2() {
        startActivity(new Intent(this, ValidateActivity.class));
    }

    /** The Minks AEPS and payout hub, an activity of its own that starts this host again on back. */
    public void openMinksPage() {
        startActivity(new Intent(this, MinksActivity.class));
        finish();
    }

    public void openSearchNumber() {
        addFragment(new SearchNumberFragment(), true);
    }

    public void openReportsPage() {
        addFragment(new ReportFragment(), true);
    }

    public void openBankPage() {
        addFragment(new BankFragment(), true);
    }

    public void openOfferPage() {
        addFragment(new OfferFragment(), true);
    }

    public void openComplaintPage() {
        addFragment(new ComplaintFragment(), true);
    }

    public void openChangepinPage() {
        addFragment(new ChangepinFragment(), true);
    }

    public void openAboutusPage() {
        addFragment(new AboutusFragment(), true);
    }

    public void openMyCommision() {
        addFragment(new MyCommisionFragment(), true);
    }

    public void openMyCommisionDatewise() {
        addFragment(new MyCommisionDatewiseFragment(), true);
    }

    public void openMyProfile() {
        addFragment(new MyProfileFragment(), true);
    }

    public void openChildListFOS() {
        addFragment(ChildListFragment.newInstance(true), true);
    }

    public void openChildList() {
        addFragment(ChildListFragment.newInstance(false), true);
    }

    public void openCreatuserPage() {
        addFragment(new CreatuserFragment(), true);
    }
}
