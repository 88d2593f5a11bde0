/*
 * Builds JSON command messages with an outer "type" of 10 and an "action" number, and posts each
 * one as a string through ViewProxy.postMessage. Each public method picks one action: 0, 1, 4 and
 * 5 for a single source, and 3 and 9 with no source. sendAction switches on the action. The
 * branches differ in whether each entry gets a "path" from DiyDataUtil.parseToConfigResJson,
 * whether marker objects are inserted, and whether a "data" array is sent at all.
 */
package com.ralvavex.main.diy.control;

import com.ralvavex.main.diy.bean.DIYSorceNew;
import com.ralvavex.main.diy.bean.DiyDataUtil;
import com.ralvavex.view.ViewProxy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds JSON commands of outer type 10 and posts them as strings through ViewProxy.postMessage;
 * the action number selects the payload shape.
 */
public class DiyCommandSender {
	/**
	 * Posts action 3 (save request) with no data array; the message carries only type and action.
	 */
	public static void sendSaveRequest() throws JSONException {
		// The empty array only fills the varargs parameter; the action 3 branch never reads it.
		sendAction(3,new DIYSorceNew[]{});
	}

	/**
	 * Action 2 reads exactly sorces[0] and sorces[1], so fewer than two sources throws
	 * ArrayIndexOutOfBoundsException. No method in this class passes action 2 or 10. Action
	 * numbers with no case, such as 6, reach default and post nothing.
	 */
	private static void sendAction(int action, DIYSorceNew... sorces) throws JSONException {
		// Fetched once up front, even for branches that never use it; only actions 0, 2 and 5 call
		// parseToConfigResJson.
		DiyDataUtil util =  DiyDataUtil.getInstance();
			switch (action) {
			case 0:
				
			{
				JSONObject commandObject =	new JSONObject();
				
				commandObject.put("type", 10);
				commandObject.put("action", 0);
				JSONArray datas = new JSONArray();
				for (int i = 0; i < sorces.length; i++) {
					JSONObject srcOb = new JSONObject();
					srcOb.put("type", sorces[i].getType_id());
					srcOb.put("id", sorces[i].getSrc_id());
					
					// Only actions 0, 2 and 5 attach a "path"; actions 1 and 4 send type and id
					// alone.
					srcOb.put("path", util.parseToConfigResJson(sorces[i]));
					datas.put(srcOb);
				}
				commandObject.put("data", datas);
				// Every posting branch removes each backslash from the serialized text, so an
				// escaped slash such as res\/a.png arrives as res/a.png.
				ViewProxy.postMessage(commandObject.toString().replace("\\", ""));
			}
				break;
			case 4:
				JSONObject deleteObject =	new JSONObject();
				
				deleteObject.put("type", 10);
				deleteObject.put("action", 4);
				JSONArray deleteDatas = new JSONArray();
				// Same entry shape as action 1 (type and id, no path); the two messages differ
				// only in the action number.
				for (int i = 0; i < sorces.length; i++) {
					JSONObject srcOb = new JSONObject();
					srcOb.put("type", sorces[i].getType_id());
					srcOb.put("id", sorces[i].getSrc_id());
					
					deleteDatas.put(srcOb);
				}
				deleteObject.put("data", deleteDatas);
				ViewProxy.postMessage(deleteObject.toString().replace("\\", ""));
				break;
			case 1:
				JSONObject removeObject =	new JSONObject();
				
				removeObject.put("type", 10);
				removeObject.put("action", 1);
				JSONArray removeDatas = new JSONArray();
				// The entry has no path, so DiyDataUtil is never consulted for this action.
				for (int i = 0; i < sorces.length; i++) {
					JSONObject srcOb = new JSONObject();
					srcOb.put("type", sorces[i].getType_id());
					srcOb.put("id", sorces[i].getSrc_id());
					
					removeDatas.put(srcOb);
				}
				removeObject.put("data", removeDatas);
				ViewProxy.postMessage(removeObject.toString().replace("\\", ""));
				break;
			case 5:
				
				JSONObject replaceObject =	new JSONObject();
				
				replaceObject.put("type", 10);
				replaceObject.put("action", 5);
				JSONArray replaceDatas = new JSONArray();
				for (int i = 0; i < sorces.length; i++) {
					JSONObject srcOb = new JSONObject();
					srcOb.put("type", sorces[i].getType_id());
					srcOb.put("id", sorces[i].getSrc_id());
					srcOb.put("path", util.parseToConfigResJson(sorces[i]));
					
					//每个资源前附加一个type为1的对象
					JSONObject pictureChoosed = new JSONObject();
					pictureChoosed.put("type", 1);
					// The marker is put before its entry, so one source gives the data array
					// [{type:1}, {type, id, path}], and n sources give 2n entries.
					replaceDatas.put(pictureChoosed);
					replaceDatas.put(srcOb);
				}
				replaceObject.put("data", replaceDatas);
				ViewProxy.postMessage(replaceObject.toString().replace("\\", ""));
								
				break;
			case 3:
				JSONObject actionThreeObject =	new JSONObject();

				actionThreeObject.put("type", 10);
				actionThreeObject.put("action", 3);
				ViewProxy.postMessage(actionThreeObject.toString().replace("\\", ""));
				break;
			case 2:
				
				JSONObject multadd =	new JSONObject();
				
				multadd.put("type", 10);
				multadd.put("action", 2);
				JSONArray multaddDatas = new JSONArray();
				// Both entries are built the same way as in action 0, but from fixed indexes 0 and
				// 1 rather than a loop.
				JSONObject srcOb1 = new JSONObject();
				srcOb1.put("type", sorces[0].getType_id());
				srcOb1.put("id", sorces[0].getSrc_id());
				srcOb1.put("path", util.parseToConfigResJson(sorces[0]));
				multaddDatas.put(srcOb1);
				
				JSONObject srcOb2 = new JSONObject();
				srcOb2.put("type", sorces[1].getType_id());
				srcOb2.put("id", sorces[1].getSrc_id());
				srcOb2.put("path", util.parseToConfigResJson(sorces[1]));
				multaddDatas.put(srcOb2);
				multadd.put("data", multaddDatas);
				ViewProxy.postMessage(multadd.toString().replace("\\", ""));
								
				break;	
				
			case 9:
				// Actions 9 and 10 carry only type and action, like action 3.
				JSONObject actionNineGod =	new JSONObject();

				actionNineGod.put("type", 10);
				actionNineGod.put("action", 9);
				ViewProxy.postMessage(actionNineGod.toString().replace("\\", ""));
				break;
			case 10:
				JSONObject actionTenGod =	new JSONObject();

				actionTenGod.put("type", 10);
				actionTenGod.put("action", 10);
				ViewProxy.postMessage(actionTenGod.toString().replace("\\", ""));
				break;
			default:

				break;
			}
	
		
	}

	/**
	 * Posts action 0: one entry with type, id and the config path.
	 */
	public static void sendAddSorces(DIYSorceNew sorces) throws JSONException {
		sendAction(0, sorces);
	}

	public static void sendActionNine() throws JSONException {
		// DiySystemCallback.createController calls this right after creating the view.
		sendAction(9, new DIYSorceNew[] {});
	}

	/**
	 * Posts action 5, which places a {type:1} object before the source entry.
	 */
	public static void sendReplaceSorces(DIYSorceNew sorces) throws JSONException {
		sendAction(5, sorces);
	}

	/**
	 * Posts action 1 with type and id only; SorceListController.removeSorce goes through here.
	 */
	public static void sendRemoveSorces(DIYSorceNew sorces) throws JSONException {
		sendAction(1, sorces);
	}

	/**
	 * Posts action 4; the payload has the same shape as action 1.
	 */
	public static void sendDeleteSorces(DIYSorceNew sorces) throws JSONException {
		sendAction(4, sorces);
	}
}
