/*
 * Replacement for the OTP entry view library (com.mukesh.OtpView), which no registry serves:
 * written from the app's calls (the MinksPay OTP dialogs), with only what they use: an EditText
 * that layouts inflate and whose getText() holds the typed OTP.
 */
package com.mukesh;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** A one-line numeric entry field for an OTP. */
public class OtpView extends AppCompatEditText {

    public OtpView(Context context) {
        this(context, null);
    }

    public OtpView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public OtpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }
}
