/*
 * A text field that shows a chosen icon as its right compound drawable while it holds text, and
 * removes it when the text is empty. Taps on the icon go to a listener, and the default listener
 * clears the text. XML attributes set the icon, a tag passed back on each tap, and whether taps
 * are handled. A TextWatcher built in init is added on attach and removed on detach.
 * isSmartIconShow tracks whether the icon is drawn, which keeps the show and hide paths in step
 * with outside drawable changes.
 */
package com.dorritro.framework.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.dorritro.framework.R;

public class EasyClearEditText extends EditText {

    private final static String TAG = "EasyClearEditText";

    private boolean isAttached = false;
    private boolean allowInteractive = true;
    /**
     * True only while this view has the icon in the right slot. It is cleared whenever any caller
     * sets the right drawable to empty.
     */
    private boolean isSmartIconShow = false;
    private Drawable smartIcon = null;
    /**
     * Passed to the listener unchanged; it is -1 unless set in code or by the tag attribute.
     */
    private int smartIconTag = -1;

    private OnSmartIconClickListener smartIconClickListener;

    private TextWatcher textWatcher;

    public OnSmartIconClickListener getSmartIconClickListener() {
        return smartIconClickListener;
    }

    public void setSmartIconClickListener(OnSmartIconClickListener smartIconClickListener) {
        this.smartIconClickListener = smartIconClickListener;
    }

    public boolean isAllowInteractive() {
        return allowInteractive;
    }

    public void setAllowInteractive(boolean allowInteractive) {
        this.allowInteractive = allowInteractive;
    }

    public int getSmartIconTag() {
        return smartIconTag;
    }

    public void setSmartIconTag(int smartIconTag) {
        this.smartIconTag = smartIconTag;
    }

    public Drawable getSmartIcon() {
        return smartIcon;
    }

    /**
     * Only stores the drawable. An icon already shown stays until the text empties and fills
     * again.
     */
    public void setSmartIcon(int id) {
        this.smartIcon = getResources().getDrawable(id);
    }

    public void setSmartIcon(Drawable smartIcon) {
        this.smartIcon = smartIcon;
    }

    public EasyClearEditText(Context context) {
        super(context);
        init(null);
    }

    public EasyClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public EasyClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag stops the watcher from being added twice. The visibility check then matches the
        // icon to any text set before attach.
        if (!isAttached) {
            isAttached = true;
            addTextChangedListener(textWatcher);
            handleSmartIconVisibility(getEditableText().length());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (isAttached) {
            isAttached = false;
            removeTextChangedListener(textWatcher);
        }
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right,
                                                        Drawable bottom) {
        // Clearing the right slot from outside resets the flag, as hideSmartIcon also does, so the
        // next non-empty text shows the icon again.
        if (isSmartIconShow && right == null) {
            isSmartIconShow = false;
        }
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        if (isSmartIconShow && right == 0) {
            isSmartIconShow = false;
        }
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reacts only to a release while the icon is shown, and always passes the event on, so the
        // tap still places the cursor.
        if (allowInteractive) {
            if (isSmartIconShow) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Drawable[] drawables = getCompoundDrawables();

                    if (drawables != null && drawables.length == 4) {
                        Drawable right = drawables[2];
                        // The bounds width is the intrinsic width set when the icon was placed.
                        // Example: a view 400 wide with a 48-wide icon and 16 right padding has a
                        // tap zone of x ≥ 336.
                        int rightDrawableWidth = right == null ? 0 : right.getBounds().width();
                        // The view's own X is compared with its width. The tap zone is the right
                        // drawable width plus right padding.
                        if (event.getX() >= (getWidth() - rightDrawableWidth - getPaddingRight())) {
                            if (smartIconClickListener != null) {
                                smartIconClickListener.onClick(smartIconTag, this);
                            }
                        }
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }

    private void init(AttributeSet attrs) {
        createTextWatcher();

        handleAttrs(attrs);
    }

    private void handleAttrs(AttributeSet attrs) {

        if (isInEditMode()) {
            return;
        }

        final TypedArray typeArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.EasyClearEditText);
        final int attrsCount = typeArray.getIndexCount();
        int attr;
        // Only attributes present in the XML are visited, so unset ones keep the field defaults.
        for (int i = 0; i < attrsCount; i++) {
            attr = typeArray.getIndex(i);
            if (attr == R.styleable.EasyClearEditText_allowInteractive) {
                allowInteractive = typeArray.getBoolean(
                        R.styleable.EasyClearEditText_allowInteractive, true);
            } else if (attr == R.styleable.EasyClearEditText_tipsIcon) {
                int resourceId = typeArray
                        .getResourceId(R.styleable.EasyClearEditText_tipsIcon, 0);
                smartIcon = resourceId > 0 ? typeArray.getResources().getDrawable(
                        resourceId) : null;
            } else if (attr == R.styleable.EasyClearEditText_tag) {
                int resourceId = typeArray.getResourceId(R.styleable.EasyClearEditText_tag, 0);
                // A resource reference is resolved to its integer value; otherwise the literal
                // integer is read, with -1 as default.
                smartIconTag = resourceId > 0 ? typeArray.getResources().getInteger(resourceId)
                        : typeArray.getInt(R.styleable.EasyClearEditText_tag, -1);
            }
        }
        // TypedArray instances are pooled, so this one must not be used after it is recycled.
        typeArray.recycle();
    }

    private void createTextWatcher() {
        // In the layout editor no watcher is built, and textWatcher stays null.
        if (!isInEditMode()) {
            textWatcher = new TextWatcher() {// 根据输入内容显示或隐藏右侧图标

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // do nothing
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // do nothing
                }

                @Override
                public void afterTextChanged(Editable s) {
                    handleSmartIconVisibility(s.length());
                }
            };
        }
    }

    private void handleSmartIconVisibility(final int length) {
        // Non-empty text shows the icon only if it is not already shown. Empty text always runs
        // hide, even when nothing is drawn.
        if (length > 0 && !isSmartIconShow) {
            showSmartIcon();
        } else if (length == 0) {
            hideSmartIcon();
        }
    }

    private void showSmartIcon() {
        // With no icon set, nothing is drawn and the flag stays false, so taps are not reported.
        if (smartIcon != null) {
            // Set before the drawable call, so the overridden setter sees a non-null right
            // drawable and keeps the flag true.
            isSmartIconShow = true;
            Drawable[] drawables = getCompoundDrawables();
            if (drawables != null && drawables.length == 4) {
                setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], smartIcon,
                        drawables[3]);
            } else {
                setCompoundDrawablesWithIntrinsicBounds(null, null, smartIcon, null);
            }
        }
    }

    private void hideSmartIcon() {
        Drawable[] drawables = getCompoundDrawables();

        if (drawables != null && drawables.length == 4) {
            // Passing null for the right drawable goes through the override, and that is what
            // clears isSmartIconShow.
            setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], null, drawables[3]);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * 点击右边图标事件
     */
    public interface OnSmartIconClickListener {
        public void onClick(int tag, EasyClearEditText widget);
    }

    /**
     * Each call returns a new listener that empties the field. Emptying it fires the watcher,
     * which then hides the icon.
     */
    public static OnSmartIconClickListener getDefaultSmartIconClickListener() {
        return new OnSmartIconClickListener() {
            @Override
            public void onClick(int tag, EasyClearEditText widget) {
                widget.setText("");// 清空
            }
        };
    }
}
