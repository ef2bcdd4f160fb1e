/*
 * Binds the views of a mobile recharge form inside a given root view onto fields of a
 * MobileFragment, and routes clicks from ten of them to the fragment's single onClick handler. The
 * constructor looks up each view by resource id, casts it to its widget type and stores it on the
 * target. Clickable views are also kept in this class's own fields so their listeners can be
 * detached later. unbind reverses the work: it nulls every bound field on the fragment, then
 * clears each kept listener, and it may run only once per instance.
 */
package com.mobile.bonrix.bitturechargenew.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mobile.bonrix.bitturechargenew.R;

public class MobileFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. unbind sets this to null, which is how a second
   * unbind call is detected.
   */
  private MobileFragment target;

  /**
   * Kept so unbind can remove the listener attached in the constructor; the other ClickView fields
   * below do the same for their own views.
   */
  private View radioprepaidClickView;

  private View radiopostpaidsClickView;

  private View rechargeButtonClickView;

  private View btnPhonebookClickView;

  private View rechbtprepaidofferClickView;

  private View rechbtprepaidplanClickView;

  private View jionameClickView;

  private View bsnlinfoClickView;

  private View vodafoneinfoClickView;

  private View bsnlpostpaidinfoClickView;

  /**
   * source must be the inflated root that contains every id used here. A missing id makes
   * findRequiredView throw, and a view of the wrong widget class makes castView throw, so binding
   * fails as a whole rather than leaving a null field behind.
   */
  public MobileFragment_ViewBinding(final MobileFragment target, View source) {
    this.target = target;

    View view;
    // The quoted description only feeds the error message when the lookup or cast fails.
    view = Utils.findRequiredView(source, R.id.radioprepaid, "field 'radioprepaid' and method 'onClick'");
    target.radioprepaid = Utils.castView(view, R.id.radioprepaid, "field 'radioprepaid'", RadioButton.class);
    radioprepaidClickView = view;
    // The debouncing listener filters rapid repeat taps before calling doClick. All ten clickable
    // views forward to the same target.onClick, passing the clicked view through so the handler
    // can tell the sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.radiopostpaids, "field 'radiopostpaids' and method 'onClick'");
    target.radiopostpaids = Utils.castView(view, R.id.radiopostpaids, "field 'radiopostpaids'", RadioButton.class);
    radiopostpaidsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views that need no click handling are found and cast in a single call.
    target.rechargegroup = Utils.findRequiredViewAsType(source, R.id.rechargegroup, "field 'rechargegroup'", RadioGroup.class);
    target.loginMobile = Utils.findRequiredViewAsType(source, R.id.login_mobile, "field 'loginMobile'", TextInputEditText.class);
    target.inputEmail = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'inputEmail'", TextInputLayout.class);
    target.spinnerRechargeOperator = Utils.findRequiredViewAsType(source, R.id.spinner_recharge_operator, "field 'spinnerRechargeOperator'", Spinner.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextInputEditText.class);
    target.inputAmount = Utils.findRequiredViewAsType(source, R.id.input_amount, "field 'inputAmount'", TextInputLayout.class);
    // The view found under R.id.rechargebutton is stored in target.btn_phonebook, and the next
    // block stores R.id.btn_phonebook in target.rechargebutton. rechargeButtonClickView and
    // btnPhonebookClickView follow the resource ids, not the field names.
    view = Utils.findRequiredView(source, R.id.rechargebutton, "field 'btn_phonebook' and method 'onClick'");
    target.btn_phonebook = Utils.castView(view, R.id.rechargebutton, "field 'btn_phonebook'", Button.class);
    rechargeButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_phonebook, "field 'rechargebutton' and method 'onClick'");
    target.rechargebutton = Utils.castView(view, R.id.btn_phonebook, "field 'rechargebutton'", Button.class);
    btnPhonebookClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.linearMobile = Utils.findRequiredViewAsType(source, R.id.linear_mobile, "field 'linearMobile'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rechbtprepaidroffer, "field 'rechbtprepaidroffer' and method 'onClick'");
    target.rechbtprepaidroffer = Utils.castView(view, R.id.rechbtprepaidroffer, "field 'rechbtprepaidroffer'", Button.class);
    rechbtprepaidofferClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rechbtprepaidplan, "field 'rechbtprepaidplan' and method 'onClick'");
    target.rechbtprepaidplan = Utils.castView(view, R.id.rechbtprepaidplan, "field 'rechbtprepaidplan'", Button.class);
    rechbtprepaidplanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.jioname, "field 'jioname' and method 'onClick'");
    target.jioname = Utils.castView(view, R.id.jioname, "field 'jioname'", Button.class);
    jionameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These four LinearLayout rows, this one and the three below, carry no listener, so unbind
    // only nulls them.
    target.tableRowjio = Utils.findRequiredViewAsType(source, R.id.tableRowjio, "field 'tableRowjio'", LinearLayout.class);
    target.tableRowbsnl = Utils.findRequiredViewAsType(source, R.id.tableRowbsnl, "field 'tableRowbsnl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bsnlinfo, "field 'bsnlinfo' and method 'onClick'");
    target.bsnlinfo = Utils.castView(view, R.id.bsnlinfo, "field 'bsnlinfo'", Button.class);
    bsnlinfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tableRowvodafone = Utils.findRequiredViewAsType(source, R.id.tableRowvodafone, "field 'tableRowvodafone'", LinearLayout.class);
    target.tableRowvbsnlpostpaid = Utils.findRequiredViewAsType(source, R.id.tableRowvbsnlpostpaid, "field 'tableRowvbsnlpostpaid'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.vodafoneinfo, "field 'vodafoneinfo' and method 'onClick'");
    target.vodafoneinfo = Utils.castView(view, R.id.vodafoneinfo, "field 'vodafoneinfo'", Button.class);
    vodafoneinfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bsnlpostpaidinfo, "field 'bsnlpostpaidinfo' and method 'onClick'");
    target.bsnlpostpaidinfo = Utils.castView(view, R.id.bsnlpostpaidinfo, "field 'bsnlpostpaidinfo'", Button.class);
    bsnlpostpaidinfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Releases the fragment's view references and the listeners whose anonymous classes capture the
   * fragment. After this, the view tree and the fragment no longer reach each other through this
   * binding.
   */
  @Override
  public void unbind() {
    MobileFragment target = this.target;
    // A second call sees the null left by the next line and throws IllegalStateException instead
    // of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fragment's fields are cleared here; the views themselves stay in their layout.
    target.radioprepaid = null;
    target.radiopostpaids = null;
    target.rechargegroup = null;
    target.loginMobile = null;
    target.inputEmail = null;
    target.spinnerRechargeOperator = null;
    target.amount = null;
    target.inputAmount = null;
    target.btn_phonebook = null;
    target.rechargebutton = null;
    target.linearMobile = null;
    target.rechbtprepaidroffer = null;
    target.rechbtprepaidplan = null;
    target.jioname = null;
    target.tableRowjio = null;
    target.tableRowbsnl = null;
    target.bsnlinfo = null;
    target.tableRowvodafone = null;
    target.tableRowvbsnlpostpaid = null;
    target.vodafoneinfo = null;
    target.bsnlpostpaidinfo = null;

    // Each listener is removed before its field is nulled, because that field is the only handle
    // this class keeps to the view.
    radioprepaidClickView.setOnClickListener(null);
    radioprepaidClickView = null;
    radiopostpaidsClickView.setOnClickListener(null);
    radiopostpaidsClickView = null;
    rechargeButtonClickView.setOnClickListener(null);
    rechargeButtonClickView = null;
    btnPhonebookClickView.setOnClickListener(null);
    btnPhonebookClickView = null;
    rechbtprepaidofferClickView.setOnClickListener(null);
    rechbtprepaidofferClickView = null;
    rechbtprepaidplanClickView.setOnClickListener(null);
    rechbtprepaidplanClickView = null;
    jionameClickView.setOnClickListener(null);
    jionameClickView = null;
    bsnlinfoClickView.setOnClickListener(null);
    bsnlinfoClickView = null;
    vodafoneinfoClickView.setOnClickListener(null);
    vodafoneinfoClickView = null;
    bsnlpostpaidinfoClickView.setOnClickListener(null);
    bsnlpostpaidinfoClickView = null;
  }
}
