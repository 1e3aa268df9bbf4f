package com.draveno.common.interfaces;

/**
 * Taps in the chat's face panel: a face, or the delete key that ends each page.
 */
public interface OnFaceClickListener {

    void onFaceClick(String face);

    void onFaceDeleteClick();
}
