/*
 * Builds the caller's map of DIY content types, keyed by numeric type id. init first fills it with
 * the fixed types. It then merges in the categories from the "sorce.json" asset of each package
 * that has an activity answering ACTION_DIY_RES_PACKAGE. Last, it attaches the sources stored
 * locally in the database. Category lists can also be fetched per type from a server and cached in
 * SharedPreferences for one day. Scene and source storage calls are passed to DiySenceUtil and to
 * one DiySorceUtil instance that init creates from the application context, so methods using that
 * instance need init to have run first.
 */
package com.ralvavex.main.diy.bean;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.format.DateUtils;
import android.util.Log;

import com.evmeria.lock.config.ServerUrls;
import com.ralvavex.ids.Strings;
import com.ralvavex.main.diy.download.DiyPackUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiyDataUtil {
	/**
	 * Age limit for a cached server response, one day in milliseconds; getCategoriesCache ignores
	 * anything older.
	 */
	private static final long OVER_TIME = DateUtils.DAY_IN_MILLIS;
	
	/**
	 * Created once by init and kept across later init calls; local sources, saving and download
	 * paths all go through it.
	 */
	private DiySorceUtil diySorceUtil;
	
	/**
	 * Action that resource packages declare on an activity in the default category;
	 * loadResPackSorces discovers packages by it.
	 */
	public static final String ACTION_DIY_RES_PACKAGE = "com.ralvavex.res.RES_PACKAGE2";
	private static final String ASSETS_RES_SORCE_DATA_FILE = "sorce.json";

	private static final String PARAM_CATEGORY_DATA = "category_data";
	private static final String PARAM_TYPE_ID = "diy_type_id";
	private static final String TYPE_TAG = "diy_type_data";
	/**
	 * SharedPreferences file for server responses; each entry is named TYPE_TAG + "_" + typeId,
	 * e.g. "diy_type_data_3" for type 3.
	 */
	private static final String CATEGORY_CACHE = "category_cache";
	private static final String CACHE_TIME = "cache_time";

	private static DiyDataUtil instance;

	private DiyDataUtil() {
	}

	/**
	 * Clears the map and rebuilds the six fixed types with ids 1 to 6, so every init starts from
	 * scratch. Only type 1 gets a category here: the custom user category with id -1. The boolean
	 * flags are passed to DIYType as they stand.
	 */
	private void createTypeMap(Context context, Map wrkMap) {
		wrkMap.clear();
		DIYType bg = new DIYType(1, Strings.diy_type_bg, true, false, false);
		DIYCategory c = new DIYCategory(-1, context.getString(Strings.diy_category_custom), "user");
		bg.getCategories().add(c);
		wrkMap.put(1, bg);
		wrkMap.put(3, new DIYType(3, Strings.diy_type_clock, false, true, true));
		wrkMap.put(4, new DIYType(4, Strings.diy_type_effect, false, true, true));
		wrkMap.put(6, new DIYType(6, Strings.diy_type_other, false, true, true));
		wrkMap.put(2, new DIYType(2, Strings.diy_type_unlock, false, false, false));
		wrkMap.put(5, new DIYType(5, Strings.diy_type_weather, false, true, true));
	}

	/**
	 * Order matters: resource-pack categories must be merged first, because loadLocalDiySorces
	 * only attaches a source to a category already present in its type and drops the rest.
	 */
	private void fillTypeMapCategorys(Context context, Map wrkMap, Map versionMap) {
		//获取资源包
		loadResPackSorces(context, wrkMap, versionMap);

		loadLocalDiySorces(wrkMap);

	}

	public static DiyDataUtil getInstance() {
		if (instance == null) {
			instance = new DiyDataUtil();
		}
		return instance;
	}

	/**
	 * Each element of the asset's array holds a diy_type_id and a category_data array. Elements
	 * whose type id is not in the map are skipped. The rest are tagged with this package's name
	 * and versionCode and merged into the existing type. JSON and package errors propagate, so one
	 * bad file stops that package only.
	 */
	private void loadDiySorcesFromContext(Context context, Map diyTypeMap) throws PackageManager.NameNotFoundException,
	JSONException {
		String data = DiyPackUtil.readAssetAsString(context, ASSETS_RES_SORCE_DATA_FILE);
		int version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		JSONArray array = new JSONArray(data);
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			int type_id = obj.getInt(PARAM_TYPE_ID);

			if (diyTypeMap.containsKey(type_id)) {
				DIYType type = (DIYType) diyTypeMap.get(type_id);
				List loadCategories = DiyCategoryUtil.loadDiyCategoriesFromJson(obj
						.getJSONArray(PARAM_CATEGORY_DATA), context.getPackageName(), version);
				//加入
				DiyCategoryUtil.combineCategorys(type, loadCategories);
			}
		}
	}

	/**
	 * Looks each local source's category up by id through indexOf, using a probe category that
	 * holds only the id. The contains check keeps the same source from being added to a category
	 * twice. Sources whose type or category is not in the map are ignored.
	 */
	private void loadLocalDiySorces(Map diyTypeMap) {
		List sorces = diySorceUtil.getLocalSorces();
		if (sorces == null || sorces.size() < 1)
			return;
		for (int i = 0; i < sorces.size(); i++) {
			DIYSorceNew sorce = (DIYSorceNew) sorces.get(i);
			if (diyTypeMap.containsKey(sorce.getType_id())) {
				DIYType type = (DIYType) diyTypeMap.get(sorce.getType_id());
				DIYCategory category = new DIYCategory(sorce.getCategory_id(), null, null);
				int idx = type.getCategories().indexOf(category);
				if (idx != -1) {
					category = type.getCategories().get(idx);
					if (!category.getSorce_data().contains(sorce)) {
						category.getSorce_data().add(sorce);
					}
				}
			}
		}
	}

	/**
	 * For every type in the map, merges the cached server categories if the cache holds a
	 * non-empty list younger than OVER_TIME.
	 */
	private void loadOnlineSorceCache(Context context, Map diyTypeMap) {
		Set<Integer> keys = (Set<Integer>) diyTypeMap.keySet();
		for (Integer i : keys) {
			DIYType type = (DIYType) diyTypeMap.get(i);
			List categorys = getInstance().getCategoriesCache(context, type.getTypeId());
			if (categorys != null && categorys.size() > 0) {
				combineCategorys(type, categorys);
			}
		}
	}

	/**
	 * For each resolved activity it records the package's versionCode in versionMap, gets a
	 * context for that package and loads its sorce.json. Any failure is printed and the loop moves
	 * on to the next package. A package with several matching activities is processed once per
	 * activity.
	 */
	private void loadResPackSorces(Context context, Map wrkMap, Map versionMap) {
		Intent intent = new Intent(ACTION_DIY_RES_PACKAGE);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		if (list == null || list.size() < 1)
			return;
		for (int i = 0; i < list.size(); i++) {
			try {
				String packName = list.get(i).activityInfo.packageName;
				Context packContext = context;
				int version = context.getPackageManager().getPackageInfo(packName, 0).versionCode;
				versionMap.put(packName, version);
				// This app's own package needs no new package context, since the given context
				// already reads its assets.
				if (!packName.equals(context.getPackageName())) {
					packContext = context.createPackageContext(packName, 0);
				}
				loadDiySorcesFromContext(packContext, wrkMap);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Expects the shape {"data":{"data":[...]}}. Returns null on a missing key or a parse error,
	 * and callers treat that like an empty result.
	 */
	private List parseCategoryList(int typeId, JSONObject jsonObject) {
		try {
			JSONObject dataObj = jsonObject.getJSONObject("data");
			JSONArray jsonArray = dataObj.getJSONArray("data");
			List categorys = DiyCategoryUtil.loadOnlineDiyCategoriesFromJson(typeId, jsonArray);
			return categorys;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * getSync blocks until the server answers, so this belongs off the main thread. Only status 1
	 * with a non-empty list returns the list and overwrites the cache for that type. Other
	 * statuses, empty lists, and network or JSON errors all return null and leave the cache as it
	 * was.
	 */
	public List checkCategoryOnServer(Context context, int typeId) {
		try {
			AjaxParams params = new AjaxParams(DiyPackUtil.collectDeviceInfo(context));
			params.put("id", "" + typeId);

			FinalHttp finalHttp = new FinalHttp();
			String result = (String) finalHttp.getSync(ServerUrls.diyCategoryUrl, params);
			Log.i(TYPE_TAG, "resp ==> " + result);
			JSONObject jsonObject = new JSONObject(result);
			int stat = jsonObject.getInt("status");

			if (stat == 1) {
				List categoryList = parseCategoryList(typeId, jsonObject);
				if (categoryList != null && categoryList.size() > 0) {
					// The timestamp is stored inside the same JSON, so getCategoriesCache can
					// check its age and reuse parseCategoryList on the stored object.
					jsonObject.put(CACHE_TIME, System.currentTimeMillis());
					SharedPreferences pref = context.getSharedPreferences(CATEGORY_CACHE,
							Context.MODE_PRIVATE);
					pref.edit().putString(TYPE_TAG + "_" + typeId, jsonObject.toString()).commit();
				} else {
					categoryList = null;
				}
				return categoryList;
			} else {
				return null;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public void combineCategorys(DIYType type, List categorys) {
		DiyCategoryUtil.combineCategorys(type, categorys);
	}

	/**
	 * Takes the default config from the named package only when that package's is_diy_theme2
	 * meta-data equals "true"; otherwise it uses this app's own. If the chosen package gives no
	 * config, this app's config asset is used instead. The scene name comes from the show_name
	 * meta-data of the package finally chosen.
	 */
	public DIYSence createDiySence(Context context, String packName) {
		DIYSence sence = new DIYSence();
		Context wrkContext = context;
		try {
			// If the package context cannot be created, wrkContext stays the caller's context.
			wrkContext = context.createPackageContext(packName, 0);
		} catch (Exception e) {
		}
		String data = DiyPackUtil.getMetaDataString(context, packName, "is_diy_theme2");
		if (data == null || !data.equals(Boolean.toString(true))) {
			wrkContext = context;
		}
		data = getDefaultSenceConfig(wrkContext);
		sence.setDefaultConfig(data == null ? getDefaultSenceConfig(context) : data);
		//加载名称
		try {
			ApplicationInfo appInfo = context.getPackageManager().getPackageInfo(
					wrkContext.getPackageName(), PackageManager.GET_META_DATA).applicationInfo;
			sence.setSenceName(appInfo.metaData.getString("show_name"));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return sence;
	}

	/**
	 * Probes each category's list with a source holding only the id. It returns the stored
	 * instance from the first category that matches, or null when nothing matches or the type has
	 * no category list.
	 */
	public DIYSorceNew findDiySorce(DIYType type, String sorceId) {
		List categorys = type.getCategories();
		if (categorys != null) {
			DIYSorceNew sorce = new DIYSorceNew();
			sorce.setSrc_id(sorceId);
			for (int i = 0; i < categorys.size(); i++) {
				DIYCategory category = (DIYCategory) categorys.get(i);
				int idx = category.getSorce_data().indexOf(sorce);
				if (idx != -1) {
					sorce = (DIYSorceNew) category.getSorce_data().get(idx);
					return sorce;
				}
			}
		}

		return null;
	}

	/**
	 * Returns null when nothing is stored (the parse fails and the exception is swallowed), when
	 * the timestamp is missing, or when the entry is older than OVER_TIME. For example, an entry
	 * stamped at 10:00 is accepted up to and including 10:00 the next day.
	 */
	public List getCategoriesCache(Context context, int typeId) {
		List categoryList = null;
		try {
			SharedPreferences pref = context.getSharedPreferences(CATEGORY_CACHE, Context.MODE_PRIVATE);
			String json = pref.getString(TYPE_TAG + "_" + typeId, "");
			JSONObject jsonObject = new JSONObject(json);
			long cacheTime = jsonObject.getLong(CACHE_TIME);
			if (System.currentTimeMillis() - cacheTime <= OVER_TIME) {
				categoryList = parseCategoryList(typeId, jsonObject);
			}

		} catch (Exception e) {
		}
		return categoryList;
	}

	public String getDefaultSenceConfig(Context context) {
		return DiySenceUtil.getDefaultConfig(context);
	}

	public DIYSence getDiySence(Context context, int senceId) {
		return DiySenceUtil.getDiySence(context, senceId);
	}
	
	public String getSorce_download_root_path(){
		return diySorceUtil.getSorce_download_root_path();
	}

	/**
	 * Call this before any method that goes through diySorceUtil. diyTypeMap is rebuilt on each
	 * call, but versionMap only gains or overwrites entries and is never cleared.
	 */
	public void init(Context context, Map diyTypeMap, Map versionMap) {
		if(diySorceUtil==null){
			diySorceUtil = new DiySorceUtil(context.getApplicationContext());
		}
		createTypeMap(context, diyTypeMap);
		fillTypeMapCategorys(context, diyTypeMap, versionMap);
	}

	/**
	 * Ids built by DiySorceUtil.loadOnlineSorcesFromUrl start with this prefix.
	 */
	public boolean isOnlineSorce(DIYSorceNew sorce) {
		return sorce.getSrc_id().startsWith("online_sorce");
	}

	/**
	 * Returns type id mapped to category list from the given context's sorce.json, without merging
	 * into any type. Any error, including one bad element, makes the whole result null.
	 */
	public Map loadDiySorcesFromContext(Context context) {
		Map map = null;
		try {
			map = new HashMap();
			String data = DiyPackUtil.readAssetAsString(context, ASSETS_RES_SORCE_DATA_FILE);
			int version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			JSONArray array = new JSONArray(data);
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				int type_id = obj.getInt(PARAM_TYPE_ID);
				List list = DiyCategoryUtil.loadDiyCategoriesFromJson(obj.getJSONArray(PARAM_CATEGORY_DATA),
						context.getPackageName(), version);
				map.put(type_id, list);
			}
		} catch (Exception e) {
			e.printStackTrace();
			map = null;
		}
		return map;
	}

	/**
	 * Same parse as loadDiySorcesFromContext, but a bad element is skipped on its own. The result
	 * is null only if reading the asset, the package info or the top-level array fails.
	 */
	public Map parseDiyDataFromResPack(Context context) {
		Map map = null;
		try {
			String data = DiyPackUtil.readAssetAsString(context, ASSETS_RES_SORCE_DATA_FILE);
			int version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			JSONArray array = new JSONArray(data);
			map = new HashMap();
			for (int i = 0; i < array.length(); i++) {
				try {
					JSONObject obj = array.getJSONObject(i);
					int type_id = obj.getInt(PARAM_TYPE_ID);
					List list = DiyCategoryUtil.loadDiyCategoriesFromJson(obj.getJSONArray(PARAM_CATEGORY_DATA),
							context.getPackageName(), version);
					map.put(type_id, list);
				} catch (Exception e) {
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			map = null;
		}
		return map;
	}

	public JSONObject parseToConfigResJson(DIYSorceNew sorce) throws JSONException {
		JSONObject json = diySorceUtil.parseToConfigResJson(sorce);
		return json;
	}

	public void saveDiySence(Context context, DIYSence sence) {
		DiySenceUtil.saveDiySence(context, sence);
	}

	public void saveDiySorce(DIYSorceNew sorce) {
		diySorceUtil.saveDiySorce(sorce);
	}

	public DIYSorceNew saveUserSorce(String srcId, String srcClass, String path) {
		return diySorceUtil.saveUserSorce(srcId, srcClass, path);
	}
}
