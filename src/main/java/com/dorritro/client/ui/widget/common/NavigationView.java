/*
 * Builds title-bar views in code: each initView overload creates a horizontal LinearLayout with
 * right gravity, fills it with an icon, a title text or both, and returns it with the click
 * listener attached. Sizes are given in dp and converted to pixels through ResolutionUtils, and
 * title sizes in sp. The TextView made by the latest text-creating initView call is kept in
 * mTitle, so setTitle and setCompoundDrawables affect only that one and do nothing while mTitle is
 * null.
 */
package com.dorritro.client.ui.widget.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorritro.framework.util.ResolutionUtils;

public class NavigationView{
    /**
     * Replaced by each overload that creates text; the icon-only overload leaves it unchanged.
     */
    private TextView mTitle;

    public void NavigationView() {

    }

    /**
     * Icon, then title, with an optional drawable drawn to the right of the text; the listener is
     * set on the whole row, so a tap anywhere in it fires.
     */
    public LinearLayout initView(Context context, int imgBtnResource, String title, int textColor, Drawable rightDrable, android.view.View.OnClickListener mClickListener) {
        // Custom title
        LinearLayout titleBack = new LinearLayout(context);
        titleBack.setOrientation(LinearLayout.HORIZONTAL);
        titleBack.setGravity(Gravity.RIGHT);

        // Image button on the left
        ImageView imgBtn = new ImageView(context);
        // A 35dp square icon, with 2dp left and 5dp right margins separating it from the title.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams((int) ResolutionUtils.convertDpToPixel(35, context), (int) ResolutionUtils.convertDpToPixel(35, context));
        param.rightMargin = (int) ResolutionUtils.convertDpToPixel(5, context);
        param.leftMargin = (int) ResolutionUtils.convertDpToPixel(2, context);
        param.gravity = Gravity.CENTER_VERTICAL;
        imgBtn.setLayoutParams(param);
        imgBtn.setImageResource(imgBtnResource);
        titleBack.addView(imgBtn);

        // Create textview to show screen name
        mTitle = new TextView(context);
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lparams.rightMargin = 0;
        lparams.gravity = Gravity.CENTER_VERTICAL;
        mTitle.setLayoutParams(lparams);

        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitle.setText(title);
        titleBack.addView(mTitle);

        if(rightDrable != null){
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its minimum size first.
            rightDrable.setBounds(0, 0, rightDrable.getMinimumWidth(), rightDrable.getMinimumHeight());
            mTitle.setCompoundDrawables(null, null, rightDrable, null);
        }

        titleBack.setOnClickListener(mClickListener);
        return titleBack;
    }

    /**
     * Same layout as the first overload, without the trailing drawable.
     */
    public LinearLayout initView(Context context, int imgBtnResource, String title, View.OnClickListener mClickListener) {
        // Custom title
        LinearLayout titleBack = new LinearLayout(context);
        titleBack.setOrientation(LinearLayout.HORIZONTAL);
        titleBack.setGravity(Gravity.RIGHT);

        // Image button on the left
        ImageView imgBtn = new ImageView(context);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams((int) ResolutionUtils.convertDpToPixel(35, context), (int) ResolutionUtils.convertDpToPixel(35, context));
        param.rightMargin = (int) ResolutionUtils.convertDpToPixel(5, context);
        param.leftMargin = (int) ResolutionUtils.convertDpToPixel(2, context);
        param.gravity = Gravity.CENTER_VERTICAL;
        imgBtn.setLayoutParams(param);
        imgBtn.setImageResource(imgBtnResource);
        titleBack.addView(imgBtn);

        // Create textview to show screen name
        mTitle = new TextView(context);
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lparams.rightMargin = 0;
        lparams.gravity = Gravity.CENTER_VERTICAL;
        mTitle.setLayoutParams(lparams);

        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitle.setText(title);
        titleBack.addView(mTitle);

        titleBack.setOnClickListener(mClickListener);
        return titleBack;
    }

    /**
     * Text-only variant: a 14sp title with a drawable on its left, an 8dp right margin and 15dp
     * top and bottom padding that makes the row taller. The drawable is used without a null check
     * here, so callers must pass one.
     */
    public LinearLayout initView(Context context, String title, int textColor, Drawable rightDrable, android.view.View.OnClickListener mClickListener) {
        // Custom title
        LinearLayout titleBack = new LinearLayout(context);
        titleBack.setOrientation(LinearLayout.HORIZONTAL);
        titleBack.setGravity(Gravity.RIGHT);

        // Create textview to show screen name
        mTitle = new TextView(context);
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lparams.rightMargin = (int) ResolutionUtils.convertDpToPixel(8, context);
        lparams.gravity = Gravity.CENTER_VERTICAL;
        mTitle.setLayoutParams(lparams);

        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitle.setText(title);
        // An alpha of 0x8f is about 56% opacity, giving a translucent black.
        mTitle.setTextColor(0x8f000000);
        titleBack.addView(mTitle);

        rightDrable.setBounds(0, 0, rightDrable.getMinimumWidth(), rightDrable.getMinimumHeight());
        mTitle.setCompoundDrawables(rightDrable, null, null, null);
        // Negative padding pulls the text 3dp onto the drawable instead of leaving a gap.
        mTitle.setCompoundDrawablePadding((int)ResolutionUtils.convertDpToPixel(-3, context));
        titleBack.setOnClickListener(mClickListener);
        mTitle.setPadding((int) ResolutionUtils.convertDpToPixel(5, context), (int) ResolutionUtils.convertDpToPixel(15, context), 0,(int) ResolutionUtils.convertDpToPixel(15, context));
        return titleBack;
    }

    /**
     * Icon-only variant: the listener goes on the icon itself rather than the row, and the
     * resource is set as background so it fills the 35dp box; mTitle is not touched.
     */
    public LinearLayout initView(Context context, int imgBtnResource, android.view.View.OnClickListener mClickListener) {
        // Custom title
        LinearLayout titleBack = new LinearLayout(context);
        titleBack.setOrientation(LinearLayout.HORIZONTAL);
        titleBack.setGravity(Gravity.RIGHT);


        ImageView imgBtn = new ImageView(context);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams((int) ResolutionUtils.convertDpToPixel(35, context), (int) ResolutionUtils.convertDpToPixel(35, context));
        param.rightMargin = (int) ResolutionUtils.convertDpToPixel(10, context);
        param.leftMargin = (int) ResolutionUtils.convertDpToPixel(2, context);
        param.gravity = Gravity.CENTER_VERTICAL;
        imgBtn.setLayoutParams(param);
        imgBtn.setBackgroundResource(imgBtnResource);
        titleBack.addView(imgBtn);
        imgBtn.setOnClickListener(mClickListener);
        
        return titleBack;
    }

    /**
     * Changes only the title of the row created last; ignored if no title exists yet.
     */
    public void setTitle(String sTitle) {
        if (mTitle != null)
            mTitle.setText(sTitle);
    }

    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        if (mTitle != null)
            mTitle.setCompoundDrawables(left, top, right, bottom);
    }
}
