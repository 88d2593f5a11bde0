/*
 * Receives the set of type ids that SorceListController found with action-1 commands.
 */
package com.ralvavex.main.diy.control.bridge;

import java.util.Set;

public interface TypeChangeListener {

	public void onTypesChanged(Set targetTypes);
}
