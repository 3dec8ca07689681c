/*
 * Single-method callback that passes the boolean existText with each text change.
 */
package com.torvelio.app.inteface;

public interface IEditTextChangeListener {

    void textChange(boolean existText);
}
