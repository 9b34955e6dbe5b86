/*
 * Combines an EditText and a delete button, inflated from a layout, into one widget whose button
 * clears the text. The widget watches its own EditText: every text change shows the button when
 * text is present and hides it when the field is empty. Clearing through the button therefore
 * hides the button too. The public methods forward text, hint, input type, filters and listeners
 * to the inner EditText.
 */
package com.lordazo.subway.view.custom;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordazo.subway.R;

/***
 * 삭제 기능이 가능한 EditText를 구현
 */
public class ClearEditText extends LinearLayout implements TextWatcher, View.OnClickListener {

    private EditText etLogin;
    private Button btnDelete;


    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflation must come before init, which looks up the inner views by ID within this
        // layout.
        LayoutInflater.from(context).inflate(R.layout.view_clear_edittext, this,true);

        init();
    }

    public void setText(String str) {
        etLogin.setText(str);
    }

    public String getText() {
        return etLogin.getText().toString();
    }

    public void setHint(int resid) {
        etLogin.setHint(getResources().getString(resid));
    }

    /**
     * True masks the display and sets a text password input type; false sets only the email
     * address variation.
     */
    public void setPassword(boolean value) {
        if(value) {
            etLogin.setTransformationMethod(PasswordTransformationMethod.getInstance());
            etLogin.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        else {
            etLogin.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        etLogin.setOnEditorActionListener(listener);
    }

    /**
     * Watchers added here run alongside the widget's own watcher, which init registers.
     */
    public void addTextChangedListener(TextWatcher watcher) {
        etLogin.addTextChangedListener(watcher);
    }

    public void setFilters(InputFilter[] filters) {
        // A null array is rejected with IllegalArgumentException instead of being passed to the
        // EditText.
        if(filters != null) {
            etLogin.setFilters(filters);
        }
        else {
            throw new IllegalArgumentException();
        }
    }

    private void init() {
        etLogin = (EditText)findViewById(R.id.et_login);
        btnDelete = (Button)findViewById(R.id.btn_et_delete);

        // Caps the field at 20 ems wide and one line high, with 13sp text.
        etLogin.setMaxEms(20);
        etLogin.setMaxLines(1);
        etLogin.setTextColor(getResources().getColor(R.color.black));
        etLogin.setHintTextColor(getResources().getColor(R.color.route_line_color));
        etLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        etLogin.addTextChangedListener(this);

        // Button visibility is not set here, so the button keeps the layout's value until the
        // first text change.
        btnDelete.setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the EditText's full current text instead of the change arguments.
        if(etLogin.getText().toString().length() > 0) {
            btnDelete.setVisibility(View.VISIBLE);
        }
        else {
            btnDelete.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onClick(View v) {
        // Clearing the text fires onTextChanged, which hides the button.
        etLogin.setText("");
    }
}
