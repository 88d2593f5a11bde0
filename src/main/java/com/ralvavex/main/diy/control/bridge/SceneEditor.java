/*
 * Controller for editing a DIY scene. onCommand takes the SceneView, registers for events and
 * loads data on a background InitTask. Event handlers keep each type's core sorces and the current
 * sorce in step with command events and pass results to the view. Saving uses ConfigSaver for the
 * config and the CaptureStepOne chain for the thumbnail, save and broadcast. Pack downloads,
 * cached pack lookups and market links go through DiyPackUtil. view is null after onRelease, so
 * any later use of it would throw.
 */
package com.ralvavex.main.diy.control.bridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.ralvavex.engine.Gdx;
import com.ralvavex.main.diy.bean.DIYCategory;
import com.ralvavex.main.diy.bean.DIYCommand;
import com.ralvavex.main.diy.bean.DIYSorceNew;
import com.ralvavex.main.diy.bean.DIYType;
import com.ralvavex.main.diy.bean.DiyDataUtil;
import com.ralvavex.main.diy.control.DiyCommandSender;
import com.ralvavex.main.diy.control.DiyComponent;
import com.ralvavex.main.diy.download.DiyPack;
import com.ralvavex.main.diy.download.DiyPackUtil;
import com.ralvavex.view.ViewProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SceneEditor extends DiyComponent {

	/**
	 * Set from the first onCommand argument; every view callback here goes through it.
	 */
	SceneView view;

    /**
     * Current type 1 sorce; null until chosen, and matched with indexOf, so DIYSorceNew equality
     * decides what counts as the same sorce.
     */
    private DIYSorceNew currentSorce;
    /**
     * Set by InitTask to the type map's entry for 1; null until that task has run.
     */
    DIYType currentType;
    
    
	@Override
	protected void onSceneChanged(boolean isChanging) {
		view.onLoadingChanged(isChanging);
	}

    /**
     * Enqueues a download of the category's pack under its show name from its download url.
     */
    public void downloadPack(DIYCategory category) {
    	savePack(getContext(), category.getSorce_pack_show_name(), category.getDown_url());
    }
    
    /**
     * Only queries the download status recorded for the category's url; no download is started.
     */
    public DiyPack getCachedPack(DIYCategory category) {
    	return loadCachedPack(getContext(), category.getDown_url());
    }
    
	private DiyPack loadCachedPack(Context context, String downUrl) {
		return DiyPackUtil.queryDownloadStatus(context, downUrl);
	}

	/**
	 * Copies the screenshot buffer into a width by height ARGB_8888 bitmap, so the buffer must
	 * hold width*height*4 bytes. The bitmap is then halved in each dimension, e.g. 720x1280
	 * becomes 360x640, and written to the diy_sence folder under the external files dir with a
	 * millisecond timestamp name. Any exception is printed and null is returned.
	 */
	String captureScreen(int width, int height) {
		String imgPath = null;
		try {
			ByteBuffer pixels = ViewProxy.getScreenshot();
			// Rewinds so the copy starts at the buffer's first byte, whatever its position was.
			pixels.rewind();

			Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bmp.copyPixelsFromBuffer(pixels);

			Matrix matrix = new Matrix();
			matrix.postScale(0.5f, 0.5f);

			Bitmap bmpNew = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
			// The full-size bitmap is freed as soon as the scaled copy exists.
			bmp.recycle();
			File sceneFilePath = new File( getContext().getExternalFilesDir(null), "diy_sence");
			if (!sceneFilePath.exists()) {
				sceneFilePath.mkdirs();
			}
			File pngFile = new File(sceneFilePath, System.currentTimeMillis() + ".png");
			FileOutputStream fileStream = new FileOutputStream(pngFile);
			bmpNew.compress(Bitmap.CompressFormat.JPEG, 100, fileStream);
			return imgPath = pngFile.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imgPath;
	}

	@SuppressLint("NewApi")
	private void savePack(final Context ctx, final String packName, String url) {
		DiyPackUtil.enqueueDownload(ctx, packName, url);
	}
	
	/**
	 * Opens the category's market url through DiyPackUtil.
	 */
	public void openMarket(DIYCategory category) {
		DiyPackUtil.openInMarket(getContext(), category.getMarket_url());
	}
	
	/**
	 * Registers a ConfigSaver to receive the SaveConfigEvent carrying the config, then sends the
	 * action. A failure to send is only logged, and the callback is still registered.
	 */
	public void saveScene(ResultCallback callback) {
		ConfigSaver saver = new ConfigSaver(this);
		saver.resultCallback = callback;
		register(saver);
		try {
			DiyCommandSender.sendSaveRequest();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * width and height are passed on as the capture size, and newConfig decides whether
	 * the scene id is reset to -1.
	 */
	public void captureAndSave(final int width, final int height, final boolean newConfig) {
		// The capture itself runs after two further posts to the render thread.
		Gdx.app.postRunnable(new CaptureStepOne(this, newConfig, width, height));
	}

	/**
	 * Expects the SceneView as first argument; the view gets onLoadStart before loading starts on
	 * a new thread, and onDataReady later comes from InitTask.
	 */
	@Override
	protected void onCommand(Object... others) {
        view = (SceneView)others[0];
        view.onLoadStart();
        register(this);
        new Thread(new InitTask(this)).start();
	}

	@Override
	protected void onRelease() {
		view = null;
		unregister(this);
	}

	public String getSceneName() {
		return getScene().getSenceName();
	}
	
	/**
	 * -1 is the id CaptureFinish sets when a new config is requested.
	 */
	public boolean isNewScene() {
		return getScene().getId() == -1;
	}    

	/**
	 * Acts only when type 1 has two or more core sorces. An unset current sorce becomes the first
	 * one, which is index 0, so nothing is sent. Otherwise it sends a delete command for the sorce
	 * just before currentSorce; currentSorce itself changes only through command events.
	 */
	public void selectPrevSorce() {
		if(currentType.getCoreSorces().size() > 1) {
			if(currentSorce == null) {
				currentSorce = currentType.getCoreSorces().get(0);
			}
			int indexInSorces = currentType.getCoreSorces().indexOf(currentSorce);
			if(indexInSorces != -1 && indexInSorces != 0) {
				try {
					DiyCommandSender.sendDeleteSorces(currentType.getCoreSorces().get(indexInSorces - 1));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Mirror of selectPrevSorce using the following sorce, and nothing is sent at the last index:
	 * with three sorces and currentSorce at index 2, no command goes out.
	 */
	public void selectNextSorce() {
		if(currentType.getCoreSorces().size() > 1) {
			if(currentSorce == null) {
				currentSorce = currentType.getCoreSorces().get(0);
			}
			int indexInSorces = currentType.getCoreSorces().indexOf(currentSorce);
			if(indexInSorces != -1 && indexInSorces != currentType.getCoreSorces().size() - 1) {
				try {
					DiyCommandSender.sendDeleteSorces(currentType.getCoreSorces().get(indexInSorces + 1));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void renameScene(String text) {
		getScene().setSenceName(text);
	}

	/**
	 * Looks at type 2 in the type map, not at currentType.
	 */
	public boolean hasCoreSorces() {
		return getTypeMap().get(2).getCoreSorces().size() > 0;
	}
	
	/**
	 * Action 0 finds the sorce by type and id and, if found, gives it to the view with its
	 * category; that lookup throws if no category equals the filter. Any other action only asks
	 * the view to vibrate and show.
	 */
	public void onEvent(GoToRequest request) {
		if(request.getAction() == 0) {
			DIYType type = getTypeMap().get(request.getType());
			DIYSorceNew diySorce = DiyDataUtil.getInstance().findDiySorce(type,
					request.getId());
			if (diySorce != null) {
				DIYCategory filter = new DIYCategory(diySorce.getCategory_id(), "",
						"");
				DIYCategory matched = type.getCategories().get(
						type.getCategories().indexOf(filter));
				view.onSorceSelected(type.getTypeId(), matched, diySorce);
			}
		} else {
			view.onVibrateAndShow();
		}
	}
	
	/**
	 * Scans the commands of every type. For type 1, any action other than 2 triggers an update to
	 * the view, and an action 4 whose id is among the core sorces makes the id-only filter the new
	 * currentSorce. Action 2 is counted across all types: type 1 actions 0, 2, 2 give one update
	 * and onAddFailed(2).
	 */
	public void onEvent(CommandsUpdatedEvent commandsEvent) {
		int anyAdd = 0;
		int removeCount = 0;
		Iterator<Integer> it = commandsEvent.getCommands().keySet().iterator();
		while(it.hasNext()) {
			Integer typeId = it.next();
			List<DIYCommand> commands = commandsEvent.getCommands().get(typeId);
			for(int i = 0; i < commands.size(); i++) {
				DIYCommand command = commands.get(i);
				// typeId is an Integer; comparing with 1 unboxes it, so values are compared.
				if(typeId == 1) {
					if(command.getAction() != 2) {
						anyAdd = 1;
					}
					if(command.getAction() == 4) {
						DIYSorceNew filter = new DIYSorceNew();
						filter.setSrc_id(command.getSorceId());
						if(currentType.getCoreSorces().indexOf(filter) != -1) {
							currentSorce = filter;
						}
					}
				}
				if(command.getAction() == 2) {
					removeCount++;
				}
			}
		}
		if(anyAdd != 0) {
			view.onSorceUpdated(currentSorce, currentType.getCoreSorces());
		}
		if(removeCount > 0) {
			view.onAddFailed(removeCount);
		}
	}
	
	/**
	 * Rebuilds core sorces from scratch: every type's list is cleared, then only action 0 commands
	 * whose sorce is found are added back, in command order. For type 1 the last one added becomes
	 * currentSorce, so sorces A, B, C leave C current. Every type id in the event must exist in
	 * the type map.
	 */
	public void onEvent(CommandsLoadedEvent loadedEvent) {
		Iterator<Integer> typeIterator = getTypeMap().keySet().iterator();
		while(typeIterator.hasNext()) {
			getTypeMap().get(typeIterator.next()).getCoreSorces().clear();
		}
		typeIterator = loadedEvent.getCommands().keySet().iterator();
		while(typeIterator.hasNext()) {
			Integer typeId = typeIterator.next();
			List<DIYSorceNew> sorces = new ArrayList<DIYSorceNew>();
			DIYType type = getTypeMap().get(typeId);
			List<DIYCommand> commands = loadedEvent.getCommands().get(typeId);
			for(int i = 0; i < commands.size(); i++) {
				DIYCommand command = commands.get(i);
				if(command.getAction() == 0) {
					DIYSorceNew sorce = DiyDataUtil.getInstance().findDiySorce(type,
							command.getSorceId());
					if(sorce != null) {
						sorces.add(sorce);
					}
				}
			}
			if(typeId == 1 && sorces.size() != 0) {
				currentSorce = sorces.get(sorces.size() - 1);
			}
			type.getCoreSorces().addAll(sorces);
		}
		// The ReloadEvent goes out once all lists are rebuilt, before the view is reset and given
		// the type 1 list.
		post(new ReloadEvent(this));
		view.onReset();
		List<DIYSorceNew> coreSorces = getTypeMap().get(1).getCoreSorces();
		view.onSorceUpdated(currentSorce, coreSorces);
	}

	/**
	 * Passes the type id and category of a sorce whose package is not installed on to the view.
	 */
	public void onEvent(TypeSwitchRequest request) {
		view.onCategoryDownload(request.typeId, request.category);
	}

	public void onEvent(LimitReachedEvent limitReachedEvent) {
		view.onLimitReached();
	}
}
