/*
 * Turns JSON arrays of categories into DIYCategory lists and merges such lists into a DIYType.
 * loadDiyCategoriesFromJson builds categories filled with resources from a named package, and
 * loadOnlineDiyCategoriesFromJson builds categories that may also carry an online package and its
 * online resources. combineCategorys then folds either kind of list into the type, matching
 * categories by category_id. Errors in a single JSON entry are printed and that entry is skipped,
 * so the remaining entries are still parsed.
 */
package com.ralvavex.main.diy.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiyCategoryUtil {
	/**
	 * Key of the resource array inside each category object; loadDiyCategoriesFromJson requires
	 * it.
	 */
	private static final String PARAM_SORCE_DATA = "sorce_data";
	
	/**
	 * 在线资源包数据
	 */
	private static final String PARAM_ONLINE_PKG_DATA = "app_id";
	private static final String PARAM_ONLINE_PKG_NAME = "pkg_name";
	private static final String PARAM_ONLINE_PKG_DOWN_URL = "down_url";
	private static final String PARAM_ONLINE_PKG_VERSION = "ver_code";
	private static final String PARAM_ONLINE_PKG_SHOW_NAME = "name";
	/**
	 * Its value is one comma-separated string that is split into thumbnail addresses.
	 */
	private static final String PARAM_ONLINE_PKG_SCREEN_SHOTS = "screen_shots";
	private static final String PARAM_ONLINE_PKG_MARKET_URL = "market_url";

    /**
     * For each incoming category that matches an existing one by id, resources with equal src_id
     * are swapped for the new objects and new ones go to the end: existing [a,b] plus new [b,c]
     * gives [a,b',c]. The online list is replaced only when the new one is non-empty. The package
     * name, version, market and download addresses are copied without a check, so an incoming
     * category without online data sets them to null and 0. Unmatched categories are appended.
     */
    static void combineCategorys(DIYType type, List list) {
        for (int i = 0; i < list.size(); i++) {
            DIYCategory temp = (DIYCategory) list.get(i);
            // contains and indexOf each lock the synchronized list separately and match by
            // category_id.
            if (type.getCategories().contains(temp)) {
                int index = type.getCategories().indexOf(temp);
                DIYCategory existTemp = type.getCategories().get(index);
                existTemp.getSorce_data().removeAll(temp.getSorce_data());
                existTemp.getSorce_data().addAll(temp.getSorce_data());
                if (temp.getOnline_sorce_data().size() > 0) {
                    existTemp.getOnline_sorce_data().clear(); // 用新在线包覆盖原在线包
                    existTemp.getOnline_sorce_data().addAll(temp.getOnline_sorce_data());
                }
                existTemp
                        .setOnline_sorce_package_name(temp.getOnline_sorce_package_name());
                existTemp.setVer_code(temp.getVer_code());
                existTemp.setMarket_url(temp.getMarket_url());
                existTemp.setDown_url(temp.getDown_url());
            } else {
                type.getCategories().add(temp);
            }
        }
    }

    /**
     * Each category gets packagename as its icon package and is kept only if loadSorcesFromJson
     * returns a non-empty list. A missing sorce_data key or any parse error prints the exception
     * and drops that entry. The result is a new list, empty if no entry qualifies.
     */
    static List loadDiyCategoriesFromJson(JSONArray jsonArray, String packagename, int typeid) {
        List dataList = new ArrayList();
		for (int j = 0; j < jsonArray.length(); j++) {
			try {
				JSONObject categoryObject = jsonArray.getJSONObject(j);
                DIYCategory diyCategory = new DIYCategory(categoryObject);
                diyCategory.setIcon_res_package(packagename);
				JSONArray sorceJSON = categoryObject.getJSONArray(PARAM_SORCE_DATA);
                List sorces = DiySorceUtil.loadSorcesFromJson(sorceJSON, packagename, typeid);
				if (sorces != null && sorces.size() > 0) {
                    diyCategory.getSorce_data().addAll(sorces);
                    dataList.add(diyCategory);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
        return dataList;
    }

    /**
     * Every category that parses is added, with or without app_id. If the app_id block fails
     * partway, the inner catch keeps the fields already set: with market_url missing, the package
     * name and down_url are set, but the version, show name and online resources are not.
     */
    static List loadOnlineDiyCategoriesFromJson(int typeid,
                                               JSONArray jsonArray) {
        List dataList = new ArrayList();
		for (int j = 0; j < jsonArray.length(); j++) {
			try {
				JSONObject categoryObject = jsonArray.getJSONObject(j);
                DIYCategory category = new DIYCategory(categoryObject);
				// 可能会有在线资源
				if (categoryObject.has(PARAM_ONLINE_PKG_DATA)) {
					try {
						JSONObject onlineDataObject = categoryObject
								.getJSONObject(PARAM_ONLINE_PKG_DATA);
                        category.setOnline_sorce_package_name(onlineDataObject
								.getString(PARAM_ONLINE_PKG_NAME));
                        category.setDown_url(onlineDataObject
								.getString(PARAM_ONLINE_PKG_DOWN_URL));
                        category.setMarket_url(onlineDataObject
								.getString(PARAM_ONLINE_PKG_MARKET_URL));
                        category.setVer_code(onlineDataObject.getInt(PARAM_ONLINE_PKG_VERSION));
                        category.setSorce_pack_show_name(onlineDataObject
								.getString(PARAM_ONLINE_PKG_SHOW_NAME));
						// "u1,u2" becomes two thumbnail addresses, which go to
						// loadOnlineSorcesFromUrl together with the type id, category id, package
						// name and version.
						String thumbUrls[] = onlineDataObject
								.getString(PARAM_ONLINE_PKG_SCREEN_SHOTS)
								.split(",");
                        List onlineSorceData = DiySorceUtil
                                .loadOnlineSorcesFromUrl(typeid, category.getCategory_id(),
                                        thumbUrls, category.getOnline_sorce_package_name(),
                                        category.getVer_code());
                        category.getOnline_sorce_data().addAll(onlineSorceData);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// 没有在线资源的分类也加入列表
                dataList.add(category);

			} catch (Exception e) {
				// Reached when getJSONObject or the DIYCategory constructor throws; that entry is
				// left out of the result.
				e.printStackTrace();
			}
		}
        return dataList;
    }
}
