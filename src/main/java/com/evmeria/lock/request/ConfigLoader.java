/*
 * Fetches the app's remote configuration in one POST and passes each returned section to its own
 * handler. loadByFlags turns flag bits into a list of command names, adds the common parameters
 * from BaseNet plus extra data that some commands need, and sends them to the config URL. Each
 * section of the reply's data object is handled in its own try block, so one bad section does not
 * stop the others. Ad and string patches are applied on new threads, and the other handlers run on
 * the calling thread. A ConfigLoadedEvent reports whether the reply was accepted.
 */
package com.evmeria.lock.request;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.evmeria.lock.stats.SamplingConfig;
import com.evmeria.lock.stats.UserEventLog;
import com.evmeria.lock.stats.event.AnalyticsEvent;
import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.biz.AppManager;
import com.evmeria.lock.config.ServerUrls;
import com.evmeria.lock.database.RecommendAppDao;
import com.evmeria.lock.database.TabInfoStore;
import com.evmeria.lock.model.AppDetail;
import com.evmeria.lock.model.RequestState;
import com.evmeria.lock.model.Tab;
import com.evmeria.lock.user.account.UserManager;
import com.evmeria.lock.util.HttpClientUtil;
import com.evmeria.lock.util.LockPrefs;
import com.evmeria.lock.util.Logger;
import com.evmeria.lock.util.PrefsHelper;
import com.evmeria.lock.util.ThemeChecker;
import com.evmeria.lock.util.Tools;
import com.evmeria.lock.util.UpdateChecker;
import com.evmeria.lock.service.AnalysisService;
import com.ralvavex.main.event.ConfigLoadedEvent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigLoader extends BaseNet {

    public ConfigLoader(Context context) {
        super(context);
    }

    /**
     * Parses the returned package records and reports them to UpdateChecker as a check result. A
     * null array is ignored, and failures are only logged.
     */
    private void savePkgs(JSONArray jsonArray) {
        if (jsonArray != null) {
            try {
                AppManager appManager = new AppManager(mContext);
                ArrayList<AppDetail> updates = appManager.parseRecords(jsonArray);
                UpdateChecker.getInstance().onCheckResult(updates, false);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    /**
     * 保存api返回的xml
     */
    private void saveXml(JSONObject object) {
        // Started on a new thread, so the caller returns before the patch is applied.
        StringsPatchSaveThread saveThread = new StringsPatchSaveThread(this, object);
        saveThread.start();
    }

    /**
     * Builds Tab objects from the array, skipping elements that fail to parse, and saves them only
     * when the array has at least one element. An empty or null array never reaches saveTabs.
     */
    private void saveShowTypes(JSONArray jsonArray) {
        try {
            if (jsonArray != null) {
                int length = jsonArray.length();
                if (length > 0) {
                    ArrayList<Tab> tabs = new ArrayList<Tab>();
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject = null;
                        Tab tab = new Tab();
                        try {
                            jsonObject = jsonArray.getJSONObject(i);
                            tab = new Tab(jsonObject);
                            tabs.add(tab);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    TabInfoStore tabInfoStore = new TabInfoStore(mContext);
                    tabInfoStore.saveTabs(tabs);
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void saveLog(JSONObject object) {
        try {
            // The parsed config is assigned to AppGlobals.settings even when it is null.
            SamplingConfig samplingConfig = SamplingConfig.fromJson(object);
            AppGlobals.settings = samplingConfig;
            // A parsed config is stored together with its load time. The analysis service is
            // started when sampling is enabled (after the event log is flushed), when no config
            // was parsed, and after an exception. It is not started for a parsed config that is
            // disabled.
            if (samplingConfig != null) {
                LockPrefs.setConfigTime(System.currentTimeMillis());
                LockPrefs.setConfigData(SamplingConfig.toJson(samplingConfig).toString());
                if (samplingConfig.enabled) {
                    UserEventLog.getInstance().flush();
                    mContext.startService(new Intent(mContext, AnalysisService.class));
                }
            } else {
                mContext.startService(new Intent(mContext, AnalysisService.class));
            }
        } catch (Exception e) {
            mContext.startService(new Intent(mContext, AnalysisService.class));
            Logger.logException(e);
        }
    }

    /**
     * Delegates to LocalAppSaver and logs any failure itself, so errors from saving never trigger
     * the recommended-app cleanup in loadByFlags.
     */
    private void saveBottomApps(JSONArray jsonArray) {
        try {
            LocalAppSaver localAppSaver = new LocalAppSaver(mContext);
            localAppSaver.saveAppArray(jsonArray);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Applied on a new thread, as with string patches.
     */
    private void saveAd(JSONObject object) {
        AdSaveThread saveThread = new AdSaveThread(this, object);
        saveThread.start();
    }

    private void saveSubjects(JSONArray jsonArray) {
        try {
            // Delegates to ItemRequest.saveItemArray; failures only print a stack trace.
            ItemRequest instance = new ItemRequest(mContext);
            instance.saveItemArray(jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveHasNew(JSONObject object) {
        ThemeChecker.getInstance().handleThemesResponse(object);
    }

    private void saveTags(JSONArray jsonArray) {
        try {
            TagRequest instance = new TagRequest(mContext);
            instance.parseTags(jsonArray, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveLogin(JSONObject object) {
        if (object != null) {
            try {
                // A null login object is ignored; otherwise the user record is synced through
                // UserManager.
                UserManager userManager = new UserManager(mContext);
                userManager.syncUser(object);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    /**
     * Passes -1, which has every bit set, so every command is requested.
     */
    public void load() {
        loadByFlags(-1);
    }

    /**
     * Each bit selects one command: 0x100 bottom_apps, 0x80 login, 0x20 ad, 0x40 has_new, 0x8 log,
     * 0x4 pkgs, 0x10 show_type, 0x2 xml, 0x200 subject and 0x400 tag. For example, flags 0x104
     * sends ["bottom_apps","pkgs"], and bit 0x1 selects nothing.
     */
    public void loadByFlags(int flags) {
        // Set to true only when the server status is positive and the reply has a data key. It
        // feeds the ConfigLoadOk pref and the posted event.
        boolean flag = false;
        long start = System.currentTimeMillis();
        try {
            // Starts from the shared device parameters. The has_new and pkgs branches append their
            // own pairs before the type list is added.
            List requstList = getBasicRegParams();
            JSONArray cmdArray = new JSONArray();
            if ((flags & 0x100) > 0) {
                cmdArray.put("bottom_apps");
            }
            if ((flags & 0x80) > 0) {
                cmdArray.put("login");
            }
            if ((flags & 0x20) > 0) {
                cmdArray.put("ad");
            }
            if ((flags & 0x40) > 0) {
                cmdArray.put("has_new");
                try {
                    // Sends the last theme check time as update_time. ThemeChecker stays marked as
                    // checking until the finally block clears it.
                    long lastUpdate = LockPrefs.getLastCheckNewThemeTime();
                    requstList.add(new BasicNameValuePair("update_time", String.valueOf(lastUpdate)));
                    Logger.logInfo("last update time is : " + Tools.formatDay(lastUpdate));
                } catch (Exception e) {
                    Logger.logException(e);
                }
                ThemeChecker.getInstance().setChecking(true);
            }
            if ((flags & 8) > 0) {
                cmdArray.put("log");
            }
            if ((flags & 4) > 0) {
                cmdArray.put("pkgs");
                try {
                    AppManager appManager = new AppManager(AppGlobals.appContext);
                    ArrayList<AppDetail> apps = appManager.getInstalledApps();
                    // The package list starts with this app's own name and version code, then has
                    // one entry per installed app. Any failure silently drops the whole pkgs
                    // parameter, yet the command is still sent and UpdateChecker is still marked
                    // as checking.
                    JSONArray pkgJsonArray = new JSONArray();
                    PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
                    if (packageInfo != null) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("pkg_name", mContext.getPackageName());
                        jsonObject.put("ver_code", packageInfo.versionCode);
                        pkgJsonArray.put(jsonObject);
                    }
                    int size = apps.size();
                    for (int i = 0; i < size; i++) {
                        AppDetail detail = apps.get(i);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("pkg_name", detail.pkgName);
                        jsonObject.put("ver_code", detail.versionCode);
                        pkgJsonArray.put(jsonObject);
                    }
                    requstList.add(new BasicNameValuePair("pkgs", pkgJsonArray.toString()));
                } catch (Exception e) {
                }
                UpdateChecker.getInstance().setChecking(true);
            }
            if ((flags & 0x10) > 0) {
                cmdArray.put("show_type");
            }
            if ((flags & 2) > 0) {
                cmdArray.put("xml");
            }

            if ((flags & 0x200) > 0) {
                cmdArray.put("subject");
            }

            if ((flags & 0x400) > 0) {
                cmdArray.put("tag");
            }

            // The command names are sent as one JSON array string in the type parameter.
            requstList.add(new BasicNameValuePair("type", cmdArray.toString()));

            JSONObject jsonObject = HttpClientUtil.postForJson(ServerUrls.lockFunListUrl, requstList);
            RequestState state = parseProtocolHead(jsonObject);
            // A null reply makes parseProtocolHead return null, so nothing is saved and flag stays
            // false. A positive status without a data key also leaves flag false.
            if (state != null && state.code > 0 && jsonObject.has("data")) {
                JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                if (dataJsonObject != null) {
                    // Sections are handled in a fixed order, whatever order the request used. Each
                    // try block catches type mismatches, so a malformed section is skipped without
                    // affecting the rest.
                    if (dataJsonObject.has("ad")) {
                        try {
                            JSONObject adjaObject = dataJsonObject.getJSONObject("ad");
                            // The ad and xml handlers return as soon as their threads start, so
                            // the ConfigLoadedEvent can be posted before those updates finish.
                            saveAd(adjaObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (dataJsonObject.has("has_new")) {
                        try {
                            JSONObject hasNewObject = dataJsonObject.getJSONObject("has_new");
                            saveHasNew(hasNewObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (dataJsonObject.has("log")) {
                        try {
                            JSONObject logjaObject = dataJsonObject.getJSONObject("log");
                            saveLog(logjaObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (dataJsonObject.has("pkgs")) {
                        try {
                            JSONArray pkgjArray = dataJsonObject.getJSONArray("pkgs");
                            savePkgs(pkgjArray);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (dataJsonObject.has("show_type")) {
                        try {
                            JSONArray typejArray = dataJsonObject.getJSONArray("show_type");
                            saveShowTypes(typejArray);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (dataJsonObject.has("xml")) {
                        try {
                            JSONObject xmljObject = dataJsonObject.getJSONObject("xml");
                            saveXml(xmljObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (dataJsonObject.has("login")) {
                        try {
                            JSONObject loginObject = dataJsonObject.getJSONObject("login");
                            saveLogin(loginObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (dataJsonObject.has("bottom_apps")) {
                        try {
                            JSONArray apksJsonArray = dataJsonObject.getJSONArray("bottom_apps");
                            saveBottomApps(apksJsonArray);
                        } catch (Exception e) {
                            // Reached when bottom_apps is not an array; in that case the remotely
                            // recommended apps are deleted. Errors inside saveBottomApps are
                            // caught there and never reach this block.
                            RecommendAppDao recommandAppDao = new RecommendAppDao(mContext);
                            recommandAppDao.deleteRemoteRecommended();
                            e.printStackTrace();
                        }
                    }

                    if (dataJsonObject.has("subject")) {
                        try {
                            JSONArray subjectArray = dataJsonObject.getJSONArray("subject");
                            saveSubjects(subjectArray);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (dataJsonObject.has("tag")) {
                        try {
                            JSONArray tagItemArray = dataJsonObject.getJSONArray("tag");
                            saveTags(tagItemArray);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Marks success and stores it under LauncherActivity/ConfigLoadOk, even when data
                // holds none of the known sections.
                flag = true;
                PrefsHelper.putBooleanPref(mContext, "LauncherActivity", "ConfigLoadOk", flag);
            }
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            // The finally block runs on every path. Timing is logged, the update and theme checks
            // are cleared, and a ConfigLoadedEvent is built with the outcome, even after an exception.
            long during = System.currentTimeMillis() - start;
            AnalyticsEvent.logTiming("config", during);
            UpdateChecker.getInstance().setChecking(false);
            // UpdateChecker is cleared on every call, whether or not pkgs was requested.
            // ThemeChecker is cleared only when the has_new bit was set.
            if ((flags & 0x40) > 0) {
                ThemeChecker.getInstance().setChecking(false);
            }
            de.greenrobot.event.EventBus.getDefault().post(new ConfigLoadedEvent(flag));
        }

    }
}
