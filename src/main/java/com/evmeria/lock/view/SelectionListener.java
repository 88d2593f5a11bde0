/*
 * Single method that receives the int id of the selected item.
 */
package com.evmeria.lock.view;

public interface SelectionListener {

    void onSelected(int id);
}
