/*
 * Callbacks a pager indicator implements to follow page count, selection, scrolling and restore.
 */
package com.dorritro.client.ui.widget.pager;

public interface IPagerPosition {
    void setPosition(int count);

    void onPageScrollComplete(int position);

    void onUnSelected(int position);

    void onSelected(int position);

    void onRestore();
}
