package com.lorbefen.ShareYourFaith.interfaces;

/**
 * checks when donation fragment appears
 */
public interface OnFragmentSelectedListener {
    /**
     * isOpen tells the listener whether the donation fragment is now showing.
     */
    void onDonationFragmentAppear(boolean isOpen);
}
