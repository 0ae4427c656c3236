/*
 * A button that can force a square size from either its width or its height measure spec,
 * optionally capped by a maxSide dimension. XML attributes choose the side, and setting both is
 * rejected when they are read.
 */
package com.dorritro.framework.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.dorritro.framework.R;

public class SquareButton extends Button {

	private boolean isWidth = false;
	private boolean isHeight = false;
	private int maxSide;
	
	/**
	 * When built from code, no attributes are read, so both flags stay false and it measures like
	 * a plain button.
	 */
	public SquareButton(Context context) {
		super(context);
	}
	
	public SquareButton(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		handleAttr(context, attributeSet);
	}
	
	public SquareButton(Context context, AttributeSet attributeSet, int defaultStyle) {
		super(context, attributeSet, defaultStyle);
		handleAttr(context, attributeSet);
	}
	
	private void handleAttr(Context context, AttributeSet attributeSet) {
		TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.SquareButton);
		isWidth =  array.getBoolean(R.styleable.SquareButton_squareForWidth, false);
		isHeight = array.getBoolean(R.styleable.SquareButton_squareForHeight, false);
		maxSide = array.getDimensionPixelSize(R.styleable.SquareButton_maxSide, 0);
		if (isHeight && isWidth) {
			throw new IllegalArgumentException("squareForWidth and SquareButton_squareForHeight cannot be true at the sme widget!");
		}
		array.recycle();
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super runs first so the fallback branch can reuse the size it measured.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Spec sizes are used whatever the spec mode. Example: a height spec of 200 with maxSide
		// 120 gives a 120 by 120 button, and a maxSide of 0 means no cap.
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		int height = View.MeasureSpec.getSize(heightMeasureSpec);
		
		if (isHeight) {
			if (height > maxSide && maxSide > 0) {
				height = maxSide;
			}
			setMeasuredDimension(height, height);
		} else if (isWidth) {
			
			if (width > maxSide && maxSide > 0) {
				width = maxSide;
			}
			setMeasuredDimension(width, width);
		} else {
			setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
		}
	}
	
	
	
}
