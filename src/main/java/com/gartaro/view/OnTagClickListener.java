/*
 * Callback that receives a clicked Tag and its position.
 */
package com.gartaro.view;

public interface OnTagClickListener {
    void onTagClick(Tag tag, int position);
}
