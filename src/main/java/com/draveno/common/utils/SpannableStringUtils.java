package com.draveno.common.utils;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

import com.draveno.common.custom.VerticalImageSpan;

/**
 * Builds styled text piece by piece: each setter styles the piece appended last.
 * <pre>
 * getBuilder("¥").setTextSize(15).append("26").setTextSize(26).create()
 * </pre>
 */
public class SpannableStringUtils {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {
        private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
        private int mStart;

        private Builder(CharSequence text) {
            append(text);
        }

        /**
         * Starts a new piece; later setters style only this piece.
         */
        public Builder append(CharSequence text) {
            mStart = mBuilder.length();
            if (text != null) {
                mBuilder.append(text);
            }
            return this;
        }

        public Builder setForegroundColor(int color) {
            return span(new ForegroundColorSpan(color));
        }

        /**
         * Text size in dp.
         */
        public Builder setTextSize(int size) {
            return span(new AbsoluteSizeSpan(size, true));
        }

        public Builder setClickSpan(ClickableSpan clickSpan) {
            return span(clickSpan);
        }

        /**
         * Shows the drawable in place of the piece, centred on the text line. A drawable without
         * bounds gets its own size.
         */
        public Builder setDrawable(Drawable drawable) {
            if (drawable == null) {
                return this;
            }
            if (drawable.getBounds().isEmpty()) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            return span(new VerticalImageSpan(drawable));
        }

        public SpannableStringBuilder create() {
            return mBuilder;
        }

        private Builder span(Object what) {
            int end = mBuilder.length();
            if (end > mStart) {
                mBuilder.setSpan(what, mStart, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return this;
        }
    }
}
