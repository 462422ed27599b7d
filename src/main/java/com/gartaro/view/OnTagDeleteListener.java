/*
 * Callback that receives a deleted Tag and its position.
 */
package com.gartaro.view;

public interface OnTagDeleteListener {
    void onTagDeleted(Tag tag, int position);
}
