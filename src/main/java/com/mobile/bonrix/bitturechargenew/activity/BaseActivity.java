package com.mobile.bonrix.bitturechargenew.activity;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.fragments.ForgetPinFragment;

/**
 * Base of the app's activities: the app bar of the layout and fragment replacement.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** The layout's app bar (id appbar), or null when the layout has none. */
    public View getAppbarLayout() {
        return findViewById(R.id.appbar);
    }

    /** The forgotten-PIN page, in the login screen's container (MainActivity). */
    public void openForgetPage() {
        replaceFragment(new ForgetPinFragment(), R.id.container, ForgetPinFragment.class.getName());
    }

    public void replaceFragment(Fragment fragment, int containerId, String tag) {
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }
}
