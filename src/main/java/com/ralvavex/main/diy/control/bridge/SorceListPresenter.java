/*
 * Presenter for the sorce list of one DIY type, chosen in onCommand. A tap sends add, replace or
 * remove commands and marks the sorce pending; applyCommands later folds each command batch into
 * the type's core sorces and notifies listeners. Categories come from the local cache at start,
 * from PackageLoadedEvent and from a one-time OnlineCheckTask on its own thread. Listeners are
 * kept in a synchronized set.
 */
package com.ralvavex.main.diy.control.bridge;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ralvavex.main.diy.bean.DIYCategory;
import com.ralvavex.main.diy.bean.DIYCommand;
import com.ralvavex.main.diy.bean.DIYSorceNew;
import com.ralvavex.main.diy.bean.DIYType;
import com.ralvavex.main.diy.bean.DiyDataUtil;
import com.ralvavex.main.diy.control.DiyCommandSender;
import com.ralvavex.main.diy.control.DiyComponent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SorceListPresenter extends DiyComponent {

	/**
	 * Set in onCommand from the type map; every other method assumes it is set.
	 */
	DIYType type;

	/**
	 * 0 means not loaded, 1 means the online check is running or found nothing, 2 means categories
	 * came from the cache or the server.
	 */
	int loadState;
	private DefaultCategoryHandler defaultHandler;
    /**
     * Sorces with an add or replace command sent and not yet settled; addCoreSorce skips them, so
     * a repeated tap sends nothing.
     */
    private Set<DIYSorceNew> pendingSorces;
    private Set<SorceListListener> listeners = Collections
			.synchronizedSet(new HashSet<SorceListListener>());

	public SorceListPresenter() {
		super();
		loadState = 0;
		pendingSorces = new HashSet<DIYSorceNew>();
	}

	/**
	 * Folds one batch into net additions and removals. Action 0 adds a sorce or cancels its
	 * earlier removal in the batch, action 1 removes one or cancels its earlier addition, and
	 * action 2 only clears the pending mark. Unknown sorces are ignored. Commands add A, remove A,
	 * add B leave added=[B] and removed=[].
	 */
	private void applyCommands(List<DIYCommand> commands) {
		List<DIYSorceNew> sorcesAdded = new ArrayList<DIYSorceNew>();
		List<DIYSorceNew> sorcesRemoved = new ArrayList<DIYSorceNew>();
		for(int i = 0; i < commands.size(); i++) {
			DIYCommand command = commands.get(i);
			DIYSorceNew sorce;
			switch(command.getAction()) {
			case 0:
				sorce = DiyDataUtil.getInstance().findDiySorce(type,
								command.getSorceId());
				if (sorce != null) {
					if (sorcesRemoved.contains(sorce)) {
						sorcesRemoved.remove(sorce);
					} else {
						if(!sorcesAdded.contains(sorce)) {
							sorcesAdded.add(sorce);
							pendingSorces.remove(sorce);
						}
					}
				}
				break;
			case 1:
				sorce = DiyDataUtil.getInstance().findDiySorce(type,
								command.getSorceId());
				if (sorce != null) {
					if (sorcesAdded.contains(sorce)) {
						sorcesAdded.remove(sorce);
					} else {
						if(!sorcesRemoved.contains(sorce)) {
							sorcesRemoved.add(sorce);
						}
					}
				}
				break;
			case 2:
				sorce = DiyDataUtil.getInstance().findDiySorce(type,
								command.getSorceId());
				if (sorce != null) {
					pendingSorces.remove(sorce);
				}
				break;
			}
		}
		// Added sorces are removed and appended again, so they end at the tail with no duplicates;
		// a batch that nets to no change notifies no one.
		if(sorcesAdded.size() != 0 || sorcesRemoved.size() != 0) {
			type.getCoreSorces().removeAll(sorcesAdded);
			type.getCoreSorces().removeAll(sorcesRemoved);
			type.getCoreSorces().addAll(sorcesAdded);
			notifySorcesUpdated(sorcesAdded, sorcesRemoved);
		}
    }

	private void notifySorcesUpdated(List<DIYSorceNew> added, List<DIYSorceNew> removed) {
		Iterator<SorceListListener> it = listeners.iterator();
		while(it.hasNext()) {
			SorceListListener listener = it.next();
			listener.onSorcesChanged(added, removed);
		}
	}

	/**
	 * A sorce already in the core list is sent for removal, a pending one is ignored, and type 1
	 * with ten or more sorces posts LimitReachedEvent. Otherwise, if the type is not multiple, its
	 * first sorce is sent for removal, then the sorce is sent as a replace or an add and marked
	 * pending. The core list waits for the command event, and a send that throws is printed and
	 * leaves the sorce unmarked.
	 */
	private synchronized void addCoreSorce(DIYSorceNew sorce) {
		synchronized (pendingSorces) {
			try {
				if(type.getCoreSorces()
						.contains(sorce)) {
					DiyCommandSender.sendRemoveSorces(sorce);
				}else if(pendingSorces.contains(sorce)) {	
				}else {
					if(type.getTypeId() == 1 && type.getCoreSorces().size() >= 10) {
						post(new LimitReachedEvent(this));
					}else {
						if(type.getCoreSorces().size() > 0
								&& !type.isMultiple()) {
							DiyCommandSender.sendRemoveSorces(type.getCoreSorces()
											.get(0));
						}
						if (type.isShouldInsert()) {
							DiyCommandSender.sendReplaceSorces(sorce);
							pendingSorces.add(sorce);
						} else {
							DiyCommandSender.sendAddSorces(sorce);
							pendingSorces.add(sorce);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onSceneChanged(boolean isChanging) {
	}
		
	void notifySorcesAdded(List<DIYCategory> categories) {		
		Iterator<SorceListListener> it = listeners.iterator();
		while(it.hasNext()) {
			SorceListListener listener = it.next();
			listener.onSorcesAdded(categories);
		}
    }

	/**
	 * The package counts as installed when createPackageContext succeeds, and a SorceSourceHolder
	 * naming it is posted. Otherwise a TypeSwitchRequest with this type and the sorce's category
	 * is posted; that lookup throws if no category equals the filter.
	 */
	private void startDownloadOrSwitch(final DIYSorceNew sorce) {
		boolean installed = false;
		try {
			getContext().createPackageContext(
					sorce.getSrc_package_name(), 0);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
		}
		if(installed) {
			SorceSourceHolder holder = new SorceSourceHolder(this);
			holder.packageName = sorce.getSrc_package_name();
			post(holder);
		}else{
			TypeSwitchRequest request = new TypeSwitchRequest();
			request.setTypeId(type.getTypeId());
			DIYCategory filter = new DIYCategory(sorce.getCategory_id(), null, null);
			request.setCategory(type.getCategories().get(type.getCategories().indexOf(filter)));
			post(request );
		}
	}

	void notifyCategoriesChanged(List<DIYCategory> categories) {
		Iterator<SorceListListener> it = listeners.iterator();
		while(it.hasNext()) {
			SorceListListener listener = it.next();				
			listener.onCategoriesChanged(categories);
		}
    }

    final void notifyCategoryRefreshed() {
    	Iterator<SorceListListener> it = listeners.iterator();
    	while (it.hasNext()) {
    		SorceListListener listener = it.next();
    		listener.onCategoriesRefreshed();
    	}
    }

    private void notifyLimitReached() {
    	Iterator<SorceListListener> it = listeners.iterator();
    	while (it.hasNext()) {
    		SorceListListener listener = it.next();
    		listener.onLimitReached();
    	}
    }

	/**
	 * Sorces of another type are ignored; online sorces go through the package check, others
	 * through addCoreSorce.
	 */
	public void addSorce(DIYSorceNew sorce) {
		if(sorce.getType_id() == type.getTypeId()) {
			if(DiyDataUtil.getInstance().isOnlineSorce(sorce)) {
				startDownloadOrSwitch(sorce);
			}else {
				addCoreSorce(sorce);
			}
		}
	}

	public void addListener(SorceListListener listener) {
		listeners.add(listener);
	}
	
	/**
	 * Uses only this type's entry; as in OnlineCheckTask, changed is taken before merging.
	 */
	public void onEvent(PackageLoadedEvent packageEvent) {
		if(packageEvent.getSorces().containsKey(type.getTypeId())) {
			List<DIYCategory> categories = packageEvent.getSorces().get(type.getTypeId());
			boolean changed = !type.getCategories().containsAll(categories);
			DiyDataUtil.getInstance().combineCategorys(type, categories);
			if (changed) {
				notifyCategoryRefreshed();
			}
			notifySorcesAdded(categories);
		}
	}
	
	/**
	 * Commands for other types are ignored.
	 */
	public void onEvent(CommandsUpdatedEvent commandsEvent) {
		if(commandsEvent.getCommands().containsKey(type.getTypeId())) {
			applyCommands(commandsEvent.getCommands().get(type.getTypeId()) );
		}
	}
	
	/**
	 * Each ReloadEvent from SceneEditor becomes an onLimitReached for every listener.
	 */
	public void onEvent(ReloadEvent reloadEvent) {
		notifyLimitReached();
	}
	/**
	 * Expects the type id as first argument. A non-empty cache sets loadState to 2, so
	 * loadOnlineCategories then starts no server check, and only type 1 registers a
	 * DefaultCategoryHandler.
	 */
	@Override
	protected void onCommand(Object... others) {
    	Integer typeId = (Integer) others[0];
        type = (getTypeMap().get(typeId));
        List<DIYCategory> loaded = DiyDataUtil.getInstance().getCategoriesCache(getContext(), type.getTypeId());
        if(loaded != null && loaded.size() > 0) {
        	DiyDataUtil.getInstance().combineCategorys(type, loaded);
        	loadState = 2;
        }
        registerDelayed(this, 10);
        if(type.getTypeId() == 1) {
        	defaultHandler = new DefaultCategoryHandler(this);
        	register(defaultHandler);
        }
    }

	/**
	 * Drops both registrations; the listener set is left unchanged.
	 */
	@Override
	protected void onRelease() {
    	unregister(this);
    	if(defaultHandler != null) {
    		unregister(defaultHandler );
    		defaultHandler = null;
    	}
    }

	public List getCategories() {
        return type.getCategoriesCopy();
    }

	public List getCoreSorces() {
	    return type.getCoreSorces();
    }

	/**
	 * Starts a check only from state 0, and nothing here sets it back to 0, so at most one check
	 * runs per presenter.
	 */
	public void loadOnlineCategories() {
		if(loadState == 0) {
			loadState = 1;
			new Thread(new OnlineCheckTask(this)).start();
		}
	}
	public boolean isLoaded() {
	    return loadState == 2;
    }

	public int getTypeId() {
	    return type.getTypeId();
    }

	/**
	 * A category with no online package name counts as available; otherwise its package must be
	 * installed.
	 */
	public boolean isCategoryAvailable(DIYCategory categoryNew) {
	    boolean havePkgName = true;
		if(!TextUtils.isEmpty(categoryNew.getOnline_sorce_package_name())) {
			try {
			    getContext().createPackageContext(categoryNew.getOnline_sorce_package_name(), 0);
		    } catch (PackageManager.NameNotFoundException e) {
			    havePkgName = false;
		    }
		}
		return havePkgName;
    }

	public void removeListener(SorceListListener listener) {
		listeners.remove(listener);		
	}
    
	
}
