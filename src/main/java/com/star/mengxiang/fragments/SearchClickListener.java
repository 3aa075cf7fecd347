/*
 * Starts a search from the button: input that is blank after trimming only shows a toast,
 * otherwise the soft keyboard is hidden, the trimmed text becomes the fragment's keyword and
 * loadSearchResults runs.
 */
package com.star.mengxiang.fragments;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

class SearchClickListener implements View.OnClickListener {
    final ProductSearchFragment fragment;
    SearchClickListener(ProductSearchFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if ( fragment.searchInput.getText().toString().trim().equals(""))
        {
            Toast.makeText(fragment.context, "请输入关键字！",Toast.LENGTH_SHORT).show();
        }
        else
        {
            InputMethodManager manager = (InputMethodManager)fragment.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(fragment.searchInput.getWindowToken(), 0);

            // The keyword is stored even when loadSearchResults then returns because a load is
            // running, so a later pull-down searches for it.
            fragment.keyword = fragment.searchInput.getText().toString().trim();
            fragment.loadSearchResults();
        }
    }
}
