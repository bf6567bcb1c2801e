/*
 * Page header with three clickable slots (left, title and right) taken from its inflated layout
 * and reported to a weakly held listener. Clicks are routed by each view's position among this
 * layout's children rather than by id, so the slots must sit at child indices 0, 1 and 2. The
 * custom-view setters swap a slot for another view at the same index and move the click listener
 * across, which keeps that routing intact. The image, title, enabled and visibility setters then
 * act on whichever view now fills the slot.
 */
package com.obrano.wand.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrano.wand.R;

import java.lang.ref.WeakReference;

public class PageHeaderView extends LinearLayout implements View.OnClickListener{
    public interface HeaderListener{
        void onLeftClick();
        void onTitleClick();
        void onRightClick();
    }
    /**
     * Held weakly, so the caller must keep its own reference for callbacks to arrive.
     */
    private WeakReference<HeaderListener> listener;
    private View leftView,titleView,rightView;

    public PageHeaderView(Context context) {
        super(context);
    }

    public PageHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns null once the left slot holds a view that is not an ImageView, for example after
     * setLeftCustomView with a text view.
     */
    public ImageView getLeftImage(){
        if(leftView instanceof ImageView)   return (ImageView)   leftView;
        return null;
    }

    @Override
    public void onClick(View v) {
        // Index 0 maps to the left callback, 1 to the title and 2 to the right; a clicked view at
        // any other index is ignored.
        switch(indexOfChild(v)){
            case 0:
                if(listener!=null)  listener.get().onLeftClick();
                break;
            case 1:
                if(listener!=null)  listener.get().onTitleClick();
                break;
            case 2:
                if(listener!=null)  listener.get().onRightClick();
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each id must exist in the layout, since each result is used at once; the slot fields
        // stay null until this runs.
        leftView    =   findViewById(R.id.ibtn_header_left);
        leftView.setOnClickListener(this);
        titleView   =   findViewById(R.id.txt_header_title);
        titleView.setOnClickListener(this);
        rightView   =   findViewById(R.id.ibtn_header_right);
        rightView.setOnClickListener(this);
    }

    public void setLeftCustomView(View leftView) {
        // Before inflation leftView is null and the call does nothing. The old view's listener is
        // cleared and the new view is inserted at the old index, so onClick still maps it to the
        // left callback.
        if(this.leftView !=null){

            int index   =   indexOfChild(this.leftView);
            this.leftView.setOnClickListener(null);
            removeView(this.leftView);
            this.leftView   =   leftView;
            this.leftView.setOnClickListener(this);
            addView(this.leftView,index);
        }
    }

    public void setLeftImage(int restId){
        // Does nothing when the slot holds a custom view that is not an ImageView.
        if(leftView instanceof ImageView)   ((ImageView)   leftView).setImageResource(restId);
    }

    public void setLeftViewEnabled(boolean state){
        leftView.setEnabled(state);
    }

    public void setLeftViewVisibility(boolean state){
        // False uses INVISIBLE rather than GONE, so the slot keeps its space and the title does
        // not shift.
        leftView.setVisibility(state? View.VISIBLE:View.INVISIBLE);
    }

    public void setLeftViewVisibility(int v) {
        leftView.setVisibility(v);
    }

    public void setListener(HeaderListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    public void setMiddleCustomView(View titleView) {
        if(this.titleView !=null){
            int index   =   indexOfChild(this.titleView);
            // Unlike the left and right setters, this copies the old title's layout params onto
            // the new view, so it takes the same size and weight in the row.
            titleView.setLayoutParams(this.titleView.getLayoutParams());
            this.titleView.setOnClickListener(null);
            removeView(this.titleView);
            this.titleView  =   titleView;
            this.titleView.setOnClickListener(this);
            addView(this.titleView,index);
        }
    }

    public void setTitle(int restId){
        // No-op when the title slot was replaced by a view that is not a TextView.
        if(titleView instanceof TextView)   ((TextView)   titleView).setText(restId);
    }

    public void setTitle(String title){
        if(titleView instanceof TextView)   ((TextView)   titleView).setText(title);
    }

    public void setMiddleViewEnabled(boolean state){
        titleView.setEnabled(state);
    }

    public void setMiddleViewVisibility(int v){
        titleView.setVisibility(v);
    }

    public void setRightCustomView(View rightView) {
        if(this.rightView!=null){

            // Same swap as the left slot: the index is kept, so clicks still map to onRightClick.
            int index   =   indexOfChild(this.rightView);
            this.rightView.setOnClickListener(null);
            removeView(this.rightView);
            this.rightView  =   rightView;
            this.rightView.setOnClickListener(this);
            addView(this.rightView,index);
        }
    }

    public void setRightImage(int restId){
        if(rightView instanceof ImageView)   ((ImageView)   rightView).setImageResource(restId);
    }

    public void setRightViewEnabled(boolean state){
        rightView.setEnabled(state);
    }

    public void setRightViewVisibility(boolean state){
        rightView.setVisibility(state? View.VISIBLE:View.INVISIBLE);
    }

    public void setRightViewVisibility(int v) {
        rightView.setVisibility(v);
    }
}
