/*
 * Input filter that blocks any typed text found in the signup screen's specialChars set. It
 * returns an empty replacement to drop that text and null to accept the input unchanged.
 */
package com.garvavo.cropwiki.Activities;

import android.text.InputFilter;
import android.text.Spanned;

class ForbiddenInputFilter implements InputFilter {
   final SignupActivity activity;

   ForbiddenInputFilter(SignupActivity activity) {
      this.activity = activity;
   }

   @Override
   public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
      return source != null && this.activity.specialChars.contains(source + "")?"":null;
   }
}
