/*
 * Builds the server endpoint URLs once, in a static initializer, by appending a fixed path to a
 * base URL. The base comes from the default locale and can be replaced by the system property
 * lock.server. Because the fields are static final, the URLs are fixed when the class first loads,
 * and a later change to the locale or the property has no effect on them.
 */
package com.evmeria.lock.config;

import java.util.Locale;

public class ServerUrls {

    /**
     * 后台主机
     */
    private static String baseUrl = null;

    /**
     * 根据需要请求的内容的类型构建URL
     */
    public static final String subjectUrl;
    public static final String listUrl;
    public static final String appByTagUrl;
    public static final String recommendUrl;
    public static final String updateUrl;
    public static final String notificationUrl;
    public static final String detailUrl;
    public static final String gameAppUrl;
    public static final String loginUrl;
    public static final String registerUrl;
    public static final String userUpdateUrl;
    public static final String eventListUrl;
    public static final String eventSubmitUrl;
    public static final String recommendAppUrl;
    public static final String logDataUrl;
    public static final String logConfUrl;
    public static final String appXmlUrl;
    public static final String lockFunListUrl;
    public static final String diyCategoryUrl;
    public static final String diyUrl;

    public static final String userRegOrLoginUrl;
    public static final String goodUrl;


    static {

        // Locale.equals compares language, country and variant, so only an exact zh_CN default
        // takes this branch; zh_TW or a bare zh falls to the else branch.
        if (Locale.getDefault().equals(Locale.CHINA)) { // 中国

            baseUrl = "http://lock.appserver.example/Lockscreen/";

        } else {

        		 baseUrl = "http://lock.appserver.example/Lockscreen/";
        }
        // System.getProperty returns the locale-based value when lock.server is unset. The
        // override must run here, before any URL below is concatenated, or those URLs would keep
        // the old base.
        baseUrl = System.getProperty("lock.server", baseUrl);

        subjectUrl = baseUrl + "subject";

        listUrl = baseUrl + "_list/";

        appByTagUrl = baseUrl + "getAppByTag";

        recommendUrl = baseUrl + "recommend/";

        updateUrl = baseUrl + "update";

        notificationUrl = baseUrl + "notification2";

        detailUrl = baseUrl + "detail/";

        gameAppUrl = baseUrl + "getgameApp/";

        loginUrl= baseUrl + "user_login";

        registerUrl= baseUrl + "user_regist";

        userUpdateUrl= baseUrl + "user_update";

        eventListUrl= baseUrl + "event_list";

        eventSubmitUrl= baseUrl + "event_submit";

        recommendAppUrl = baseUrl + "recommendApp/";

        logDataUrl = baseUrl + "log_data";

        logConfUrl = baseUrl + "log_conf";

        appXmlUrl = baseUrl + "getAppXml/";
        
        lockFunListUrl = baseUrl + "getLockFunList/";
        
        diyCategoryUrl = baseUrl + "diyCategory";
        
        diyUrl = baseUrl + "diy";
        
        userRegOrLoginUrl = baseUrl + "userRegOrLogin";
        goodUrl = baseUrl + "good";


    }
}
