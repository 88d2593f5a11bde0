/*
 * Keeps DIY sources in FinalDb, checks whether a source's content is present, and builds the JSON
 * path descriptor the rest of the app uses to locate it. A source whose package name is "download"
 * is a file under this app's external diy_sorce folder. Any other package name refers to an
 * installed resource package. Content paths follow root + type id + "/" + source id + extension,
 * with ".dll" used for the dll class.
 */
package com.ralvavex.main.diy.bean;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ralvavex.main.diy.download.DiyPackUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiySorceUtil {
	private static final String SRC_CLASS_DLL = "dll";
	private static final String SRC_CLASS_IMG = "img";
	private static final String DOWNLOADED_RES_TAG = "download";
	private static final String SORCE_ROOT_FOLDER_NAME = "diy_sorce";
	private static final String PARAM_DIY_DATA_SORCE_PATH_TYPE = "resType";
	private static final String PARAM_DIY_DATA_SORCE_PATH_DATA = "path";
	private static final String PARAM_DIY_DATA_SORCE_PATH_PACKAGE_NAME = "packageName";
	private static final String DIY_RES_TYPE_FILE_FOLDER = "absolute";
	private static final String DIY_RES_TYPE_PACKAGE_DLL = "package";

	private static final String PARAM_DIY_DATA_SORCE_FILE_PATH = "path";
	private static final String PARAM_DIY_DATA_SORCE_DLL_PATH = "packFile";
	
	private Context mContext;

	private FinalDb db;
	private String sorce_download_root_path;

	/**
	 * Creates the diy_sorce folder when the object is built. The stored root ends with "/" so the
	 * path builders can append the type id directly.
	 */
	DiySorceUtil(Context context) {
		mContext = context;
		db = FinalDb.create(context);
		File sorceRootDir = new File(context.getExternalFilesDir(null), SORCE_ROOT_FOLDER_NAME);
		if(!sorceRootDir.exists()){
			sorceRootDir.mkdirs();
		}
		sorce_download_root_path = sorceRootDir.getAbsolutePath() + "/";
	}

	/**
	 * Makes one source per URL with the id "online_sorce" + urlToId(url), carrying the given type,
	 * category, package, version and image URL.
	 */
	static List loadOnlineSorcesFromUrl(int typeId, int categoryId, String[] urls, String packageName, int version) {
		List sorces = new ArrayList();
		for (int i = 0; i < urls.length; i++) {
			String sorceId = "online_sorce" 
					+ DiyPackUtil.urlToId(urls[i]);
			DIYSorceNew sorce = new DIYSorceNew();
			sorce.setSrc_id(sorceId);
			sorce.setType_id(typeId);
			sorce.setCategory_id(categoryId);
			sorce.setSrc_package_name(packageName);
			sorce.setSrc_package_version(version);
			sorce.setSrc_img_url(urls[i]);

			sorces.add(sorce);
		}
		return sorces;

	}

	/**
	 * Elements that fail to parse are printed and skipped, so the list can be shorter than the
	 * array.
	 */
	static List loadSorcesFromJson(JSONArray jsonArray, String packageName, int version) {
		List sorces = new ArrayList();
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				JSONObject obj = jsonArray.getJSONObject(i);
				sorces.add(new DIYSorceNew(obj, packageName, version));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return sorces;
	}

	/**
	 * 如果是我自定义的资源，则检查时候已经下载了
	 */
	boolean checkLocalSorceExist(DIYSorceNew sorce) {
		// True only when the source has a database row and its file exists at the computed
		// download path.
		DIYSorceNew tmp = (DIYSorceNew) db.findById(sorce.getSrc_id(), DIYSorceNew.class);
		if (tmp != null) {
			String path = createPathData(sorce_download_root_path, sorce);
			File file = new File(path);
			return file.exists();
		}
		return false;
	}

	/**
	 * 检测是否有包名
	 */
	boolean checkResPackSorceExist(DIYSorceNew sorce) {
		try {
			// Creating the context succeeds only when the package is installed, which is all this
			// check relies on.
			mContext.createPackageContext(sorce.getSrc_package_name(), 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return false;
	}

	/**
	 * An empty package name gives false, "download" uses the local file check, and anything else
	 * uses the installed-package check. Exceptions also give false.
	 */
	boolean checkSorceExist(DIYSorceNew sorce) {
		try {
			if (TextUtils.isEmpty(sorce.getSrc_package_name())) {
				return false;
			} else {
				if(DOWNLOADED_RES_TAG.equals(sorce.getSrc_package_name())){
					return checkLocalSorceExist(sorce);
				}else{
					return checkResPackSorceExist(sorce);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * For example, root "/r/", type 3 and id "abc" give "/r/3/abc.dll".
	 */
	String createPackgePathData(String sorceRootPath, DIYSorceNew sorce) {
		StringBuilder sb = new StringBuilder(sorceRootPath);
		sb.append(sorce.getType_id()).append("/").append(sorce.getSrc_id()).append(".dll");
		return sb.toString();
	}

	/**
	 * The result of getFileExtension for the download URL is appended as is, right after the
	 * source id.
	 */
	String createPathData(String sorceRootPath, DIYSorceNew sorce) {
		StringBuilder sb = new StringBuilder(sorceRootPath);
		sb.append(sorce.getType_id()).append("/").append(sorce.getSrc_id())
				.append(DiyPackUtil.getFileExtension(sorce.getSrc_download_url()));
		return sb.toString();
	}

	List getLocalSorces() {
		return db.findAllByWhere(DIYSorceNew.class, "src_package_name='"
				+ DOWNLOADED_RES_TAG + "'");
	}
	
	String getSorce_download_root_path(){
		return sorce_download_root_path;
	}

	/**
	 * Downloaded sources get resType "absolute" and full paths under the download root. Others get
	 * resType "package", their packageName, and paths built from an empty root, e.g. "3/abc.dll".
	 * Inside the data object, the dll class uses the key "packFile" and other classes use "path".
	 */
	JSONObject parseToConfigResJson(DIYSorceNew sorce) throws JSONException {
		JSONObject json = null;
		if (DOWNLOADED_RES_TAG.equals(sorce.getSrc_package_name())) {
			json = new JSONObject();
			json.put(PARAM_DIY_DATA_SORCE_PATH_TYPE, DIY_RES_TYPE_FILE_FOLDER);
			JSONObject data = new JSONObject();
			if (SRC_CLASS_DLL.equals(sorce.getSrc_class())) {
				data.put(PARAM_DIY_DATA_SORCE_DLL_PATH, createPackgePathData(sorce_download_root_path, sorce));
			} else {
				data.put(PARAM_DIY_DATA_SORCE_FILE_PATH, createPathData(sorce_download_root_path, sorce));
			}
			json.put(PARAM_DIY_DATA_SORCE_PATH_DATA, data);
		} else {
			//DIY_RES_TYPE_PACKAGE_DLL
			json = new JSONObject();
			json.put(PARAM_DIY_DATA_SORCE_PATH_TYPE, DIY_RES_TYPE_PACKAGE_DLL);
			json.put(PARAM_DIY_DATA_SORCE_PATH_PACKAGE_NAME, sorce.getSrc_package_name());
			JSONObject data = new JSONObject();
			if(SRC_CLASS_DLL.equals(sorce.getSrc_class())){
				data.put(PARAM_DIY_DATA_SORCE_DLL_PATH, createPackgePathData("", sorce));
			}else{
				data.put(PARAM_DIY_DATA_SORCE_FILE_PATH, createPathData("", sorce));
			}
			json.put(PARAM_DIY_DATA_SORCE_PATH_DATA, data);
		}
		return json;
	}

	void saveDiySorce(DIYSorceNew sorce) {
		db.save(sorce);
	}

	/**
	 * Passes 1 and -1, the ids of the background type and its custom category in
	 * DiyDataUtil.createTypeMap. The package name "download" means getLocalSorces returns this
	 * source.
	 */
	DIYSorceNew saveUserSorce(String srcId, String srcClass, String path) {
		DIYSorceNew sorce = new DIYSorceNew(srcId, 1,
				-1, srcId, SRC_CLASS_IMG, srcClass, path, DOWNLOADED_RES_TAG);

		saveDiySorce(sorce);
		return sorce;
	}

}
