/*
 * Binds MyCommisionFragment's pager field to the ViewPager in a given root view and clears it on
 * unbind, which throws if called twice.
 */
package com.mobile.bonrix.bitturechargenew.fragments;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.bonrix.bitturechargenew.R;

public class MyCommisionFragment_ViewBinding implements Unbinder {
  private MyCommisionFragment target;

  public MyCommisionFragment_ViewBinding(MyCommisionFragment target, View source) {
    this.target = target;

    // Throws if the root has no view with this id, or if that view is not a ViewPager.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyCommisionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
  }
}
