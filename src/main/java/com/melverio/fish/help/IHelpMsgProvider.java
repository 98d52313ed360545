/*
 * Declares a callback that receives the Helper whose tip should be shown.
 */
package com.melverio.fish.help;

public interface IHelpMsgProvider {
    void showTip(Helper helper);
}
