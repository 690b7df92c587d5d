/*
 * EditText whose every constructor installs MakaInputFilter as its only input filter. setFilters
 * replaces the whole filter array, so any filter set up earlier, such as by the superclass
 * constructor from attributes, is dropped.
 */
package com.garlanex.app.util.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

public class MakaEditText extends EditText{
     public MakaEditText(Context context) {
          super(context);
          initFilter();
     }

     public MakaEditText(Context context, AttributeSet attrs) {
          super(context, attrs);
          initFilter();
     }

     public MakaEditText(Context context, AttributeSet attrs, int defStyle) {
          super(context, attrs, defStyle);
          initFilter();
     }

     private void initFilter() {
          setFilters(new InputFilter[]{new MakaInputFilter()});
     }
}
