/*
 * Every constructor, including XML inflation, sets the typeface from TypefaceCache, so EditTexts
 * declared in layouts get the app font without further code.
 */
package com.garvavo.cropwiki.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.garvavo.cropwiki.R;

/**
 * EditText in the app font (the asset named by R.string.font).
 */
public class CustomEditView extends EditText {

    public CustomEditView(Context context) {
        super(context);
        applyFont(context);
    }

    public CustomEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public CustomEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }

    private void applyFont(Context context) {
        // The font name is read from resources each time and given to TypefaceCache to resolve.
        setTypeface(TypefaceCache.getTypeface(context, context.getString(R.string.font)));
    }
}
