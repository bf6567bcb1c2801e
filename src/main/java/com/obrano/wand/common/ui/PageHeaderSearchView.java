/*
 * Search bar for a page header that wires a back button, a text input and a clear button from its
 * inflated layout, and reports typed queries and back presses to a weakly held listener. The child
 * views are looked up in onFinishInflate, so any method that touches them works only after
 * inflation. Text longer than two characters, or pressing the keyboard's search action, sends the
 * full text to the listener. The clear button empties the field, and the resulting
 * afterTextChanged call hides the button again.
 */
package com.obrano.wand.common.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.labels.LocalizedLabels;

import com.obrano.wand.R;

import java.lang.ref.WeakReference;

public class PageHeaderSearchView extends LinearLayout implements View.OnClickListener,TextWatcher,TextView.OnEditorActionListener{

    public interface SearchListener {
        void onQueryChanged(String query);
        void onBack();
    }

    private EditText searchInput;
    private ImageButton clearButton;
    /**
     * Held weakly, so the caller must keep its own strong reference or callbacks stop reaching it.
     */
    private WeakReference<SearchListener> listener;
    public PageHeaderSearchView(Context context) {
        super(context);
    }

    public PageHeaderSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageHeaderSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text hides the clear button, and one or two characters show it without a callback.
        // From three characters on, each edit sends the whole text: typing "abc" fires once with
        // "abc", and "abcd" fires again.
        if(s.length()<=0) {
            clearButton.setVisibility(View.GONE);

        }else {
            clearButton.setVisibility(View.VISIBLE);
            if(s.length()>2){
                if(listener!=null)        listener.get().onQueryChanged(searchInput.getText().toString());
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.ibtn_search_right:
                // Emptying the field re-enters afterTextChanged with length 0, which hides this
                // button; no query callback is sent for the empty text.
                searchInput.setText("");
                break;
            case R.id.ibtn_search_left:
                if(listener!=null)      listener.get().onBack();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The search action skips the three-character minimum, so even a one-letter query is sent.
        // Returning true consumes the action; any other action returns false so the default
        // handling runs.
        if(actionId == EditorInfo.IME_ACTION_SEARCH){
            UiUtils.hideKeyboard(getContext(),searchInput);
            if(listener!=null)        listener.get().onQueryChanged(searchInput.getText().toString());
            return true;
        }

        return false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ImageButton leftImage   =   findViewById(R.id.ibtn_search_left);
        leftImage.setOnClickListener(this);
        searchInput             =   findViewById(R.id.etxt_search_input);
        searchInput.setOnEditorActionListener(this);
        searchInput.addTextChangedListener(this);
        searchInput.setHint(LocalizedLabels.INSTANCE.getSearch(getContext()));
        clearButton =   findViewById(R.id.ibtn_search_right);
        clearButton.setOnClickListener(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Needs onFinishInflate to have run, since searchInput is assigned there.
     */
    public void setFocus() {
        searchInput.requestFocus();
        UiUtils.showKeyboard(getContext(), searchInput);
    }

    public void setListener(SearchListener listener) {
        this.listener = new WeakReference<>(listener);
    }
}
