/*
 * Builds a tag editor row in code: a box holding a one-line, emoji-filtered text field and a
 * right-aligned x button. Pressing x detaches the whole CustomTagBox from whatever holds it, so
 * the holder's child count is the number of tags left.
 */
package com.lordazo.subway.view.custom;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lordazo.subway.util.FilterUtils;

/**
 * One tag of a story: a box holding an editable tag text and a button that removes the box from its
 * parent. The tag text is the box's first child's first child (an EditText), which is how the edit
 * screen reads the tags back.
 */
public class CustomTagBox extends LinearLayout {

    /** Keeps emoji out of tags and story texts. */
    public static final InputFilter EMOJI_FILTER = FilterUtils.getEmojiFilter();

    public CustomTagBox(Context context, String text) {
        super(context);
        RelativeLayout box = new RelativeLayout(context);
        EditText editText = new EditText(context);
        editText.setFilters(new InputFilter[]{EMOJI_FILTER});
        editText.setSingleLine(true);
        // A given tag is shown with a leading #, e.g. "subway" becomes "#subway". Null or empty
        // text leaves the field blank with # as the hint.
        editText.setText(text == null || text.length() == 0 ? "" : "#" + text);
        editText.setHint("#");
        box.addView(editText);

        Button delete = new Button(context);
        delete.setText("x");
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        box.addView(delete, params);
        // Clicking x removes this whole CustomTagBox, not just the inner box, from the view that
        // holds it.
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(CustomTagBox.this);
            }
        });
        addView(box);
    }
}
