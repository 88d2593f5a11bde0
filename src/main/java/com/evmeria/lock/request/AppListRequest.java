/*
 * Fetches app lists and single-app details from the server with form POSTs and turns each JSON
 * entry into an AppDetail. Each entry gets its local install and download state from fillAppInfo
 * and is then registered with AppGlobals. The list methods return package names rather than the
 * objects. List endpoints can also save the raw response through the BaseNet file cache, under the
 * endpoint URL plus a connectKey suffix, and the matching cache readers re-parse that file with
 * the same key. fillAppInfo relies on resolveInstallState to turn an installed package, a
 * downloaded archive or a download record into a numeric code.
 */
package com.evmeria.lock.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.config.ServerUrls;
import com.evmeria.lock.config.StoragePaths;
import com.evmeria.lock.model.AppDetail;
import com.evmeria.lock.model.RequestState;
import com.evmeria.lock.model.StateHolder;
import com.evmeria.lock.util.ApkInstaller;
import com.evmeria.lock.util.FileNameUtil;
import com.evmeria.lock.util.HttpClientUtil;
import com.evmeria.lock.util.LockPrefs;
import com.evmeria.lock.util.Logger;
import com.evmeria.lock.util.Tools;
import com.evmeria.lock.util.UpdateManager;
import com.ralvavex.common.download.DownloadManager2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppListRequest extends BaseNet {

    /**
     * Built once from the application context and shared by every instance; it reads installed
     * versions and meta-data, and inspects archive files already on disk.
     */
    private final static PackageManager packageManager = AppGlobals.appContext.getPackageManager();

    /**
     * Singleton consulted only by resolveInstallState, which uses an app's download URL as the key
     * for its stored record and MD5 check.
     */
    private static final DownloadManager2 installChecker = DownloadManager2
            .getInstance(AppGlobals.appContext);

    public AppListRequest(Context context) {
        super(context);
    }

    /**
     * Adds "appid" to the base registration parameters and parses the response's "data" object. On
     * success the app is annotated with cache true and stored in AppGlobals. A null response or a
     * null parse returns null, and any exception (a missing "data" key included) is logged and
     * also gives null.
     */
    private AppDetail loadAppById(String apiUrl, int appId) {
        AppDetail app = null;
        JSONObject jObj = null;
        try {

            List<NameValuePair> params = getBasicRegParams();

            params.add(new BasicNameValuePair("appid", String.valueOf(appId)));

            jObj = HttpClientUtil.postForJson(apiUrl, params);
            if (jObj != null) {
                app = AppDetail.parseApp(jObj.getJSONObject("data"));
                if (app != null) {
                    fillAppInfo(app, true);
                    AppGlobals.putApp(app, false);
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
            app = null;
        }
        return app;
    }

    /**
     * Same flow as loadAppById, but the request is keyed by the "package" parameter instead of an
     * id.
     */
    private AppDetail loadAppByPackage(String apiUrl, String pkg) {
        AppDetail app = null;
        JSONObject jObj = null;
        try {

            List<NameValuePair> params = getBasicRegParams();

            params.add(new BasicNameValuePair("package", pkg));

            jObj = HttpClientUtil.postForJson(apiUrl, params);
            if (jObj != null) {
                JSONObject data = jObj.getJSONObject("data");
                app = AppDetail.parseApp(data);
                if (app != null) {
                    fillAppInfo(app, true);
                    AppGlobals.putApp(app, false);
                }
            }

        } catch (Exception e) {
            Logger.logException(e);
            app = null;
        }
        return app;
    }

    /**
     * Entries that fail to parse or have an empty package name are skipped. Every kept entry is
     * annotated with the given cache flag and stored in AppGlobals, and its name is appended in
     * array order, with duplicates kept. A missing "data" key throws JSONException to the caller.
     */
    private ArrayList parseAppList(JSONObject jObj, boolean cache) throws JSONException {
        ArrayList results = new ArrayList();
        AppDetail _item = null;
        JSONArray arr = jObj.getJSONArray("data");
        if (arr != null) {
            JSONObject jObj_temp;
            int size = arr.length();
            for (int i = 0; i < size; i++) {
                jObj_temp = arr.getJSONObject(i);
                _item = AppDetail.parseApp(jObj_temp);
                if (_item != null && !TextUtils.isEmpty(_item.pkgName)) {
                    fillAppInfo(_item, cache);
                    results.add(_item.pkgName);
                    AppGlobals.putApp(_item, false);
                }
            }
        }

        return results;
    }

    // 23: archive on disk is up to date, 20: download record kept, 16: otherwise
    private int resolveInstallState(AppDetail item, boolean cache) {
        // 16 is kept whenever the archive is skipped, unreadable without a download record, older
        // than the server version, or an exception occurs.
        int state = 16;
        File defaultFile = new File(StoragePaths.appDir, FileNameUtil.getFileName(item.downUrl));
        // The archive is skipped only when all three hold: downType is 2, Google Play is installed
        // and the market URL is recognised. If any one fails and the file exists, the archive is
        // examined.
        if (((item.downType != 2) || !Tools.isGooglePlayInstalled() || !Tools
                .isMarketUrl(item.marketUrl)) && defaultFile.exists())
            try {
                // Reads the archive as a package. With a positive versionCode, an older archive is
                // deleted; otherwise the result is 23. Example: archive 5 against server 7 deletes
                // the file and returns 16, while archive 7 or 8 returns 23.
                PackageInfo pi = packageManager.getPackageArchiveInfo(defaultFile.getAbsolutePath(),
                        0);
                if ((pi != null) && (pi.versionCode > 0)) {
                    if (pi.versionCode < item.versionCode) {
                        defaultFile.delete();
                    } else
                        state = 23;
                } else {
                    // When the file does not read as a package, the download record decides. With
                    // no record, the file is deleted. With a record, the result is 20, except when
                    // cache is true and the MD5 check fails, which cancels the download and
                    // deletes the file.
                    String dKey = item.downUrl;
                    if (installChecker.getInfo(dKey, true) != null) {
                        if (cache && !(installChecker.checkMd5(dKey, item.md5))) {
                            installChecker.cancel(dKey);
                            defaultFile.delete();
                        } else
                            state = 20;
                    } else {
                        defaultFile.delete();
                    }
                }

            } catch (Exception e) {
            }

        // Exceptions in the inspection are swallowed, so the value reached so far is returned.
        return state;
    }

    /**
     * Shared key: getRecommendedApps writes the recommendation response under it and getCachedApps
     * reads it back.
     */
    private String getCacheKey() {
        return ServerUrls.recommendUrl;
    }

    /**
     * Reads two optional arrays. "data" entries form the recent list, and "apps" entries are
     * forced to installed=true and form the frequent list. When cache is true, each list also
     * replaces the matching AppGlobals list. The result is the recent names followed by the
     * frequent names, so a package present in both appears twice.
     */
    private ArrayList parseAppSections(JSONObject jObj, boolean cache) throws JSONException {
        ArrayList results = new ArrayList();
        JSONArray arr;
        AppDetail app;
        JSONObject jObj_temp;
        int size;
        ArrayList recentList = new ArrayList();
        ArrayList frequentList = new ArrayList();

        if (jObj.has("data")) {
            arr = jObj.getJSONArray("data");
            if (arr != null) {
                size = arr.length();
                for (int i = 0; i < size; i++) {
                    jObj_temp = arr.getJSONObject(i);
                    app = AppDetail.parseApp(jObj_temp);
                    if (app != null && !TextUtils.isEmpty(app.pkgName)) {
                        // Recent entries are always annotated with cache true, so a failed MD5
                        // check drops their download record; frequent entries use false.
                        fillAppInfo(app, true);
                        recentList.add(app.pkgName);
                        AppGlobals.putApp(app, false);
                    }
                }

                if (cache) {
                    AppGlobals.setRecentApps(recentList);
                }
            }
        }

        if (jObj.has("apps")) {
            arr = jObj.getJSONArray("apps");
            if (arr != null) {
                int size2 = arr.length();
                for (int i = 0; i < size2; i++) {
                    jObj_temp = arr.getJSONObject(i);
                    app = AppDetail.parseApp(jObj_temp);
                    // An entry with an empty package name still gets installed=true, but it is
                    // neither annotated, listed nor stored.
                    if (app != null) {
                        app.installed = true;
                        if (!TextUtils.isEmpty(app.pkgName)) {
                            fillAppInfo(app, false);
                            frequentList.add(app.pkgName);
                            AppGlobals.putApp(app, false);
                        }
                    }
                }

                if (cache) {
                    AppGlobals.setFrequentApps(frequentList);
                }
            }
        }

        results.addAll(recentList);
        results.addAll(frequentList);

        return results;
    }

    /**
     * Reads the file saved by getSubjectApps under listUrl plus the subjectid key, with no
     * request. When the file exists, the code becomes 2 and data holds the names parsed with cache
     * false. With no file, the holder stays as constructed.
     */
    public StateHolder getSubjectFromCache(int id) {
        StateHolder sh = new StateHolder();
        JSONObject jObj;
        try {
            String cacheKey = ServerUrls.listUrl;
            jObj = getFileCache(cacheKey + connectKey("subjectid", id));
            if (jObj != null) {
                sh.state = new RequestState();
                sh.state.code = 2;
                sh.data = parseAppList(jObj, false);
            }
        } catch (Exception e) {
            Logger.logException(e);
            sh.state.code = -10000;
        }
        return sh;

    }

    /**
     * Requests one page of a subject with ident "NEW". Only a positive head code leads to saving,
     * setting the state and parsing. The response is saved always when isCache is true, and
     * otherwise only when isCacheValidate reports the stored copy as not valid. The key has no
     * page number, so every page is saved under the same subject key.
     */
    public StateHolder getSubjectApps(int subjectId, int page, boolean isCache) {
        StateHolder sh = new StateHolder();
        JSONObject jObj = null;
        ArrayList results = new ArrayList();
        // data is the empty list from the start, so a failed request yields an empty list and an
        // unset state.
        sh.data = results;
        try {
            List<NameValuePair> params = getBasicRegParams();
            params.add(new BasicNameValuePair("subjectid", String.valueOf(subjectId)));
            params.add(new BasicNameValuePair("ident", "NEW"));
            params.add(new BasicNameValuePair("page", String.valueOf(page)));
            jObj = HttpClientUtil.postForJson(ServerUrls.listUrl, params);

            String cacheKey = ServerUrls.listUrl;
            cacheKey += (connectKey("subjectid", subjectId));

            if (jObj != null) {
                RequestState state = parseProtocolHead(jObj);
                if (state.code > 0) {
                    if (isCache) {
                        saveToFile(jObj, cacheKey);
                    } else {
                        if (!isCacheValidate(cacheKey)) {
                            saveToFile(jObj, cacheKey);
                        }
                    }
                    sh.state = state;
                    results.addAll(parseAppList(jObj, true));
                }
            }

        } catch (Exception e) {
            Logger.logException(e);
        }
        return sh;
    }

    public StateHolder getAppsByTypeCache(String type) {
        StateHolder sh = new StateHolder();
        JSONObject jObj;
        try {
            String cacheKey = ServerUrls.listUrl;
            jObj = getFileCache(cacheKey + connectKey("type", type));
            if (jObj != null) {
                sh.state = new RequestState();
                sh.state.code = 2;
                sh.data = parseAppList(jObj, false);
            }
        } catch (Exception e) {
            Logger.logException(e);
            sh.state.code = -10000;
        }
        return sh;

    }

    /**
     * Requests one page for a type, always with page size 18; otherwise it follows the caching and
     * parsing rules of getSubjectApps, keyed by listUrl plus the type.
     */
    public StateHolder getAppsByType(String type, boolean isCache, int page) {
        StateHolder sh = new StateHolder();
        JSONObject jObj = null;
        ArrayList results = new ArrayList();
        sh.data = results;
        try {
            List<NameValuePair> params = getBasicRegParams();
            params.add(new BasicNameValuePair("ident", type));
            params.add(new BasicNameValuePair("page", String.valueOf(page)));
            params.add(new BasicNameValuePair("pagesize", String.valueOf(18)));
            jObj = HttpClientUtil.postForJson(ServerUrls.listUrl, params);

            String cacheKey = ServerUrls.listUrl;
            cacheKey += connectKey("type", type);
            if (jObj != null) {
                RequestState state = parseProtocolHead(jObj);

                // A true "page_next" forces code 2 whatever the head said. Example: a head code of
                // -1 with page_next true becomes 2, so the page is saved and parsed.
                if (jObj.has("page_next") && jObj.getBoolean("page_next")) {
                    state.code = 2;
                }

                if (state.code > 0) {
                    if (isCache) {

                        saveToFile(jObj, cacheKey);
                    } else {

                        if (!isCacheValidate(cacheKey)) {
                            saveToFile(jObj, cacheKey);
                        }
                    }

                    sh.state = state;
                    results.addAll(parseAppList(jObj, true));

                }
            }

        } catch (Exception e) {
            Logger.logException(e);
        }

        return sh;

    }

    /**
     * Sends a JSON array of {pkg_name, ver_code} as "data" and passes the response array to
     * saveAppArray, whose names become sh.data. A null or empty checkList returns an empty holder
     * without a request. Elements must be AppDetail; anything else throws and is logged.
     */
    public StateHolder checkUpdates(ArrayList checkList) {
        Logger.logInfo("checkUpdate");
        StateHolder sh = new StateHolder();
        AppDetail _item_temp;
        ArrayList list = new ArrayList();
        if (checkList == null || checkList.size() == 0) {
            return sh;
        }

        try {

            List<NameValuePair> params = getBasicRegParams();

            JSONArray arr = new JSONArray();
            for (int i = 0; i < checkList.size(); i++) {

                _item_temp = (AppDetail) checkList.get(i);
                // This app's own package is left out of the request.
                if (!mContext.getPackageName().equals(_item_temp.pkgName)) {
                    JSONObject obj = new JSONObject();
                    obj.put("pkg_name", _item_temp.pkgName);
                    obj.put("ver_code", _item_temp.versionCode);
                    arr.put(obj);
                }

            }

            params.add(new BasicNameValuePair("data", arr.toString()));

            JSONObject jObj = HttpClientUtil.postForJson(ServerUrls.updateUrl, params);

            sh.state = parseProtocolHead(jObj);
            Logger.logInfo("update result : " + jObj);
            if (jObj != null) {

                list = saveAppArray(jObj.getJSONArray("data"));

            }
            // Reached only when nothing above threw; after an exception, data stays unset.
            sh.data = list;
        } catch (Exception e) {
            Logger.logException(e);
        }

        return sh;
    }

    /**
     * Rebuilds the sections from the file written by getRecommendedApps. Because cache is true,
     * AppGlobals' recent and frequent lists are replaced as well. Returns an empty list when there
     * is no file or parsing fails.
     */
    public ArrayList getCachedApps() {
        ArrayList results = new ArrayList();
        try {

            JSONObject jObj = getFileCache(getCacheKey());

            if (jObj != null) {
                results.addAll(parseAppSections(jObj, true));
            }
        } catch (Exception e) {
            Logger.logException(e);
        }

        return results;
    }

    /**
     * An entry for this app's own package is passed whole to UpdateManager and left out of the
     * result. Every other entry is annotated, marked visible and stored with the three-argument
     * putApp. Each element has its own try, so a bad one, such as a null package name, is skipped
     * while the rest continue.
     */
    public ArrayList saveAppArray(JSONArray arr) {
        ArrayList results = new ArrayList();
        AppDetail _item = null;
        JSONObject jObj;
        if (arr != null) {
            int size = arr.length();
            for (int i = 0; i < size; i++) {
                try {
                    jObj = arr.getJSONObject(i);
                    _item = AppDetail.parseApp(jObj);
                    if (_item != null) {
                        if (_item.pkgName.equals(mContext.getPackageName())) {
                            UpdateManager.getInstance(mContext).applyUpdateConfig(jObj);
                        } else {
                            fillAppInfo(_item, true);
                            _item.visible = true;
                            results.add(_item.pkgName);
                            AppGlobals.putApp(_item, false, true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return results;
    }

    /**
     * Adds "count" only when it is positive. Any non-null response is saved under getCacheKey,
     * with no protocol head check: always when cache is true, otherwise only when the stored copy
     * is not valid. It is then parsed with cache true.
     */
    public ArrayList getRecommendedApps(boolean cache, int count) {
        JSONObject jObj = null;
        ArrayList results = new ArrayList();
        try {
            List<NameValuePair> params = getBasicRegParams();

            if (count > 0) {
                params.add(new BasicNameValuePair("count", String.valueOf(count)));
            }

            jObj = HttpClientUtil.postForJson(ServerUrls.recommendUrl, params);

            if (jObj != null) {
                String cacheKey = getCacheKey();
                if (cache) {
                    saveToFile(jObj, cacheKey);
                } else {
                    if (!isCacheValidate(cacheKey)) {
                        saveToFile(jObj, cacheKey);
                    }
                }
                results.addAll(parseAppSections(jObj, true));
            }

        } catch (Exception e) {
            Logger.logException(e);
        }

        return results;

    }

    /**
     * An installed app gets category 24, or 25 when it is LockPrefs' current theme pack. If its
     * installed versionCode is positive but lower than the server's, it becomes visible and its
     * sortOrder comes from resolveInstallState. Two meta-data flags are then read. An app that is
     * not installed gets the resolveInstallState code as its category. Example: installed 3,
     * server 4 and a version-4 archive on disk give sortOrder 23.
     */
    public void fillAppInfo(AppDetail app, boolean cache) {

        if (ApkInstaller.isInstalled(mContext, app.pkgName)) {

            app.category = 24;
            if (app.pkgName != null && app.pkgName.equals(LockPrefs.getCurrentThemePack())) {
                app.category = 25;
            }
            try {

                PackageInfo pi = packageManager.getPackageInfo(app.pkgName, 0);
                if ((pi != null) && (pi.versionCode > 0)) {
                    if (pi.versionCode < app.versionCode) {
                        app.visible = true;
                        app.sortOrder = resolveInstallState(app, cache);
                    }
                }

            } catch (Exception e) {
            }

            try {
                PackageInfo appInfo = packageManager.getPackageInfo(app.pkgName,
                        PackageManager.GET_META_DATA);
                // If the package has no meta-data, containsKey throws, and the inner catch leaves
                // needSetup unchanged.
                Bundle meta = appInfo.applicationInfo.metaData;
                String values = "";
                try {
                    if (meta.containsKey("is_need_set")) {
                        values = meta.getString("is_need_set");
                        if (values != null) {
                            // Only "true", in any letter case, gives true; any other string gives
                            // false.
                            app.needSetup = Boolean.parseBoolean(values
                                    .toLowerCase());
                        }
                    }
                } catch (Exception ee) {
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // A separate lookup, so a failure reading "is_diy_theme2" into featured cannot undo
            // the needSetup result.
            try {
                PackageInfo appInfo = packageManager.getPackageInfo(app.pkgName,
                        PackageManager.GET_META_DATA);
                Bundle meta = appInfo.applicationInfo.metaData;
                String values = "";
                try {
                    if (meta.containsKey("is_diy_theme2")) {
                        values = meta.getString("is_diy_theme2");
                        if (values != null) {
                            app.featured = Boolean.parseBoolean(values
                                    .toLowerCase());
                        }
                    }
                } catch (Exception ee) {
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Not installed: category is 16, 20 or 23 depending on the archive and the download
            // record.
            app.category = resolveInstallState(app, cache);
        }
    }

    /**
     * Cache reader for getTagApps, keyed by appByTagUrl plus the tagId suffix; it follows the same
     * rules as getSubjectFromCache.
     */
    public StateHolder getTagFromCache(int tagId) {
        StateHolder sh = new StateHolder();
        JSONObject jObj;
        try {
            String cacheKey = ServerUrls.appByTagUrl;
            jObj = getFileCache(cacheKey + connectKey("tagId", tagId));
            if (jObj != null) {
                sh.state = new RequestState();
                sh.state.code = 2;
                sh.data = parseAppList(jObj, false);
            }
        } catch (Exception e) {
            Logger.logException(e);
            sh.state.code = -10000;
        }
        return sh;

    }

    /**
     * Sends the tag as "id"; the caching and parsing rules match getSubjectApps, and the key again
     * ignores the page.
     */
    public StateHolder getTagApps(int tagId, int page, boolean isCache) {
        StateHolder sh = new StateHolder();
        JSONObject jObj = null;
        ArrayList results = new ArrayList();
        sh.data = results;
        try {
            List<NameValuePair> params = getBasicRegParams();
            params.add(new BasicNameValuePair("id", String.valueOf(tagId)));
            params.add(new BasicNameValuePair("page", String.valueOf(page)));

            jObj = HttpClientUtil.postForJson(ServerUrls.appByTagUrl, params);

            String cacheKey = ServerUrls.appByTagUrl;
            cacheKey += connectKey("tagId", tagId);
            if (jObj != null) {
                RequestState state = parseProtocolHead(jObj);

                if (state.code > 0) {
                    if (isCache) {
                        saveToFile(jObj, cacheKey);
                    } else {
                        if (!isCacheValidate(cacheKey)) {
                            saveToFile(jObj, cacheKey);
                        }
                    }
                    sh.state = state;
                    results.addAll(parseAppList(jObj, true));
                }
            }

        } catch (Exception e) {
            Logger.logException(e);
        }
        return sh;

    }

    public AppDetail getAppByPackage(String pkg) {
        return loadAppByPackage(ServerUrls.detailUrl, pkg);
    }

    public AppDetail getAppById(int appId) {
        return loadAppById(ServerUrls.detailUrl, appId);
    }

    /**
     * Same package lookup, against gameAppUrl instead of detailUrl.
     */
    public AppDetail getTagAppByPackage(String pkg) {
        return loadAppByPackage(ServerUrls.gameAppUrl, pkg);
    }

    public AppDetail getTagAppById(int appId) {
        return loadAppById(ServerUrls.gameAppUrl, appId);
    }

}
