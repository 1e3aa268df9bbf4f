/*
 * Builds its content in code: a vertical LinearLayout around a FrameLayout that holds a text label
 * and a small red square pinned to the top-right corner. The label comes from the android:text
 * attribute in the layout XML, either as a string resource or as a literal. The red square starts
 * invisible, and its owner shows it through getTextViewRed().
 */
package com.draveno.common.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draveno.common.R;

/**
 * One button of a TabButtonGroup: its text (android:text), the global colour when checked, and a
 * red dot in its corner.
 */
public class TabButton extends LinearLayout {
    /**
     * Namespace used to read android:text straight from the raw AttributeSet.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private final TextView mTextView;
    private final TextView mTextViewRed;

    public TabButton(Context context) {
        this(context, null);
    }

    public TabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        FrameLayout frameLayout = new FrameLayout(context);
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        // Raw pixels, not dp: 24 px above and below the text.
        mTextView.setPadding(0, 24, 0, 24);
        if (attrs != null) {
            // 0 means android:text is not a resource reference. The literal value is then used,
            // which is null when the attribute is absent.
            int textRes = attrs.getAttributeResourceValue(ANDROID_NS, "text", 0);
            mTextView.setText(textRes != 0 ? context.getString(textRes) : attrs.getAttributeValue(ANDROID_NS, "text"));
        }
        frameLayout.addView(mTextView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mTextViewRed = new TextView(context);
        mTextViewRed.setBackgroundColor(Color.RED);
        mTextViewRed.setVisibility(View.INVISIBLE);
        // A 16 x 16 px square placed at the top end of the frame, over the label's corner.
        frameLayout.addView(mTextViewRed, new FrameLayout.LayoutParams(16, 16, Gravity.END | Gravity.TOP));
        addView(frameLayout);
        // Starts unchecked, so the label is grey until the group checks it.
        setChecked(false);
    }

    public TextView getTextViewRed() {
        return mTextViewRed;
    }

    public CharSequence getText() {
        return mTextView.getText();
    }

    /**
     * Sets the selected state and colours the label: the global colour when checked, grey
     * otherwise.
     */
    public void setChecked(boolean checked) {
        setSelected(checked);
        mTextView.setTextColor(checked ? getResources().getColor(R.color.global) : Color.GRAY);
    }
}
