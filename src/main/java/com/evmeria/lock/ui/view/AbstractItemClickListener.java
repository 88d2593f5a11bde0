/*
 * Declares an abstract base type for AdapterView item click listeners, and it adds no members.
 */
package com.evmeria.lock.ui.view;

import android.widget.AdapterView;

public abstract class AbstractItemClickListener
    implements AdapterView.OnItemClickListener
{
}
