package com.uservoice.uservoicesdk.dialog;

/*
 * Stand-in for the UserVoice SDK's decision listener (com.uservoice.uservoicesdk.dialog.DecisionListener, not served
 * by any registry): told whether the player chose yes.
 */
public interface DecisionListener {

    void onClick(boolean yes);
}
