/* Stand-in for AlertView's OnItemClickListener (com.bigkoo:alertview, which no registry serves). */
package com.bigkoo.alertview;

public interface OnItemClickListener {
    /** position counts destructive then other buttons from 0; the cancel button is AlertView.CANCELPOSITION. */
    void onItemClick(Object o, int position);
}
