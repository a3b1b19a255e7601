/*
 * Forwards a dialog dismissal to the stored ResultCallback as an empty-content JSON reply under
 * OP_DISMISS, skipping a null callback and logging, not rethrowing, any exception from building
 * the reply or from the callback.
 */
package com.netease.eplay.core;

import android.content.DialogInterface;

class DismissCallback implements DialogInterface.OnDismissListener {

    final RequestDispatcher owner;

    private ResultCallback callback;

    DismissCallback(RequestDispatcher owner, ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    /**
     * Called when EPlaySdk window is dismissed
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            String response = owner.buildEmptyResponse(RequestDispatcher.OP_DISMISS);
            if (callback != null) {
                callback.onResult(response);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

}
