/* Stand-in for the vivo push SDK's IPushActionListener, which can't be had here: the outcome of a push switch, 0 for success. */
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
