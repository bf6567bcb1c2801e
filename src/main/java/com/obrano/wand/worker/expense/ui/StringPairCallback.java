/*
 * Package-private callback that receives two strings and an int index for a chosen pair.
 */
package com.obrano.wand.worker.expense.ui;

interface StringPairCallback {
    void onPairChosen(String big, String small, int index);
}
