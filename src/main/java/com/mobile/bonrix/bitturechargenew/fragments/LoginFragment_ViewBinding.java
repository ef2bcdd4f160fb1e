/*
 * Fills LoginFragment's view fields from the inflated layout and sends clicks on five of those
 * views to its onClick. The constructor looks up each view by id. For views that take clicks, it
 * casts separately and keeps the view in a field here, so unbind can detach the listener after the
 * fragment's own fields are nulled. unbind may run only once.
 */
package com.mobile.bonrix.bitturechargenew.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.mobile.bonrix.bitturechargenew.R;

public class LoginFragment_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; unbind uses null to detect a second call.
     */
    private LoginFragment target;

    /**
     * The five clickable views, kept so unbind can remove their listeners.
     */
    private View view7f0900f4;
    private View view7f090020;
    private View view7f0902d1;
    private View view7f0902d3;
    private View view7f0902cd;

    @UiThread
    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type. The
        // quoted text names the field in that error.
        target.loginImg = Utils.findRequiredViewAsType(source, R.id.login_img, "field 'loginImg'", ImageView.class);
        target.loginEmail = Utils.findRequiredViewAsType(source, R.id.login_Email, "field 'loginEmail'", AppCompatEditText.class);
        target.inputEmail = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'inputEmail'", TextInputLayout.class);
        target.loginPassword = Utils.findRequiredViewAsType(source, R.id.login_Password, "field 'loginPassword'", AppCompatEditText.class);
        target.inputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'inputPassword'", TextInputLayout.class);
        // The view is found first and cast after, so the same reference can go in a field and
        // receive the click listener.
        view = Utils.findRequiredView(source, R.id.checkbox_remember, "field 'checkboxRemember' and method 'onClick'");
        target.checkboxRemember = Utils.castView(view, R.id.checkbox_remember, "field 'checkboxRemember'", CheckBox.class);
        view7f0900f4 = view;
        // A debouncing listener ignores a click that follows another too closely, so a quick
        // double tap does not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.Login_btn, "field 'LoginBtn' and method 'onClick'");
        target.LoginBtn = Utils.castView(view, R.id.Login_btn, "field 'LoginBtn'", Button.class);
        view7f090020 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.login_forget, "field 'loginForget' and method 'onClick'");
        target.loginForget = Utils.castView(view, R.id.login_forget, "field 'loginForget'", TextView.class);
        view7f0902cd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_tv_demo, "field 'tv_demo' and method 'onClick'");
        target.tv_demo = Utils.castView(view, R.id.login_tv_demo, "field 'tv_demo'", Button.class);
        view7f0902d3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_signup, "field 'login_signup' and method 'onClick'");
        target.login_signup = Utils.castView(view, R.id.login_signup, "field 'login_signup'", TextView.class);
        view7f0902d1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        LoginFragment target = this.target;
        // A second unbind fails here instead of hitting nulled fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loginImg = null;
        target.loginEmail = null;
        target.inputEmail = null;
        target.loginPassword = null;
        target.inputPassword = null;
        target.checkboxRemember = null;
        target.LoginBtn = null;
        target.scrollView = null;
        target.loginForget = null;
        target.tv_demo = null;
        target.login_signup = null;

        // Each listener is cleared so the views no longer call back into the released fragment.
        view7f0900f4.setOnClickListener(null);
        view7f0900f4 = null;
        view7f090020.setOnClickListener(null);
        view7f090020 = null;
        view7f0902cd.setOnClickListener(null);
        view7f0902cd = null;
        view7f0902d3.setOnClickListener(null);
        view7f0902d3 = null;
        view7f0902d1.setOnClickListener(null);
        view7f0902d1 = null;
    }
}
