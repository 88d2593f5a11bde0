/*
 * A component that subscribes itself to the event bus when onCommand runs and keeps a copy of each
 * type's core sources. On each CommandsUpdatedEvent it collects the types that had at least one
 * action-1 command and passes them to its TypeChangeListener. removeSorce sends a remove command
 * through DiyCommandSender.
 */
package com.ralvavex.main.diy.control.bridge;

import com.ralvavex.main.diy.bean.DIYCommand;
import com.ralvavex.main.diy.bean.DIYSorceNew;
import com.ralvavex.main.diy.control.DiyCommandSender;
import com.ralvavex.main.diy.control.DiyComponent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 
 * 资源列表控制器
 *
 */
public class SorceListController extends DiyComponent {

	private TypeChangeListener listener;
	
	private Map coreSorceCache;
	
	public List getCoreSorces(int type) {
		// A type missing from the type map gives null here and throws NullPointerException;
		// getTypeName behaves the same way.
		return getTypeMap().get(type).getCoreSorces();
	}
	
	public void removeSorce(DIYSorceNew sorce) {
		try {
			// Sends action 1; a failure to build or post the message is printed and ignored.
			DiyCommandSender.sendRemoveSorces(sorce);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public int getTypeName(int type) {
		return getTypeMap().get(type).getTypeName();
	}

	public void setListener(TypeChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSceneChanged(boolean changed) {
	}

	@Override
	protected void onCommand(Object... params) {
		register(SorceListController.this);
		// The copies are taken once, when the component is created; scene changes do not refresh
		// them.
		coreSorceCache = new HashMap();
		for (Integer type : getTypeMap().keySet()) {
			coreSorceCache.put(type, getTypeMap().get(type).getCoreSorcesCopy());
		}
	}


	@Override
	protected void onRelease() {
		unregister(SorceListController.this);
	}
	
	@SuppressWarnings("unused")
	public void onEvent(CommandsUpdatedEvent event) {
		// Example: {2: [action 1], 3: [action 0]} gives {2}. A type counts once however many
		// action-1 commands it has.
		Set targetTypes = new HashSet();
		for (Integer type : (Set<Integer>) event.getCommands().keySet()) {
			List commands = (List) event.getCommands().get(type);
			for (int i = 0; i < commands.size(); i++) {
				if (((DIYCommand) commands.get(i)).getAction() == 1) {
					targetTypes.add(type);
				}
			}
		}
		// The listener is called only for a non-empty set and must have been set through
		// setListener before an update arrives.
		if (targetTypes.size() > 0) {
			listener.onTypesChanged(targetTypes);
		}
	}


}
