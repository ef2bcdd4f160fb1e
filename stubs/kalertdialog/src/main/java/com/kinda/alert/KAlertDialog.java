/*
 * Replacement for com.kinda.alert.KAlertDialog from the KAlertDialog library, which no package
 * registry that this build uses serves. It was written from its callers in this tree, not from the
 * library, and has only the members they use:
 *   new KAlertDialog(Context), setTitleText(String), setContentText(String),
 *   setConfirmClickListener(OnSweetClickListener), dismissWithAnimation(), and the inner interface
 *   OnSweetClickListener { void onClick(KAlertDialog) }; show() and dismiss() come from Dialog.
 * It is a plain android.app.Dialog whose view is built in code (no layout or other resources): a
 * title, the content text (scrollable when long) and an "OK" confirm button.
 */
package com.kinda.alert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class KAlertDialog extends Dialog {

    /** Called when the confirm button is clicked; the listener decides whether to close. */
    public interface OnSweetClickListener {
        void onClick(KAlertDialog kAlertDialog);
    }

    private String titleText;
    private String contentText;
    private OnSweetClickListener confirmClickListener;

    private TextView titleView;
    private TextView contentView;
    private Button confirmButton;

    public KAlertDialog(Context context) {
        super(context);
        // The title is drawn by this dialog's own view, so the window gets no title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int pad = dp(20);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, dp(8));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        root.addView(titleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Height 0 with weight 1: the content takes what it needs, but shrinks (and scrolls) when
        // a long text would otherwise push the button off the screen.
        ScrollView scroll = new ScrollView(context);
        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        contentView.setGravity(Gravity.CENTER_HORIZONTAL);
        contentView.setPadding(0, dp(12), 0, dp(12));
        scroll.addView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(scroll, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        confirmButton = new Button(context);
        confirmButton.setText("OK");
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmClickListener != null) {
                    confirmClickListener.onClick(KAlertDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.gravity = Gravity.CENTER_HORIZONTAL;
        root.addView(confirmButton, buttonParams);

        setContentView(root);
        applyTitle();
        applyContent();
    }

    public KAlertDialog setTitleText(String text) {
        titleText = text;
        applyTitle();
        return this;
    }

    public KAlertDialog setContentText(String text) {
        contentText = text;
        applyContent();
        return this;
    }

    public KAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmClickListener = listener;
        return this;
    }

    /**
     * Closes the dialog. The window's exit animation from the dialog theme plays; closing is
     * immediate, so a caller that finishes its activity right after leaves no window behind.
     */
    public void dismissWithAnimation() {
        dismiss();
    }

    private void applyTitle() {
        if (titleView == null) {
            return;
        }
        titleView.setText(titleText);
        titleView.setVisibility(TextUtils.isEmpty(titleText) ? View.GONE : View.VISIBLE);
    }

    private void applyContent() {
        if (contentView == null) {
            return;
        }
        contentView.setText(contentText);
        contentView.setVisibility(TextUtils.isEmpty(contentText) ? View.GONE : View.VISIBLE);
    }

    private int dp(int value) {
        return Math.round(value * getContext().getResources().getDisplayMetrics().density);
    }
}
