/*
 * Every constructor, including XML inflation, sets the typeface from TypefaceCache, so TextViews
 * declared in layouts get the app font without further code.
 */
package com.garvavo.cropwiki.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garvavo.cropwiki.R;

/**
 * TextView in the app font (the asset named by R.string.font).
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context) {
        super(context);
        applyFont(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }

    private void applyFont(Context context) {
        // The font name is read from resources each time and given to TypefaceCache to resolve.
        setTypeface(TypefaceCache.getTypeface(context, context.getString(R.string.font)));
    }
}
