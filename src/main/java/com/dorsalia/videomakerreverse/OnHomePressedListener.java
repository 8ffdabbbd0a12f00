/*
 * Callback contract for receiving short and long home-button presses.
 */
package com.dorsalia.videomakerreverse;

public interface OnHomePressedListener {
    public void onHomePressed();
    public void onHomeLongPressed();
}
