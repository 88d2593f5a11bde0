/*
 * A callback that receives pattern view events as a type code with an untyped payload.
 */
package com.evmeria.lock.ui.view;

public interface GraphPwdEventListener
{

    public abstract void onEvent(int type, Object data);
}
