package com.lorbefen.ShareYourFaith.interfaces;

/**
 * Callback for a successful alert.
 */
public interface OnAlertListener {
    /**
     * Invoked once the alert's action has succeeded; it carries no result value.
     */
    void onSuccess();
}
