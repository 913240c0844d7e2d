/*
 * Callbacks for a numbered button tap, with its index, and for a dismiss tap.
 */
package com.obleno.interactivead.dialog;

public interface ButtonClickListener {
    void onButtonClick(int i);

    void onDismissButtonClick();
}
