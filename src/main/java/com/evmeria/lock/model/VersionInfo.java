/*
 * Holds one version record read from a JSON object. The no-argument constructor gives an empty
 * record, and the JSON constructor copies each key that is present into a public field. Absent
 * keys leave the Java defaults of 0 or null.
 */
package com.evmeria.lock.model;

import com.evmeria.lock.util.Logger;
import com.evmeria.lock.util.Tools;

import org.json.JSONObject;

public class VersionInfo {
    public int id;
    public int verCode;
    public String name;
    public String pkgName;
    public int verCodeAlt;
    public String verName;
    public String desc;
    public String downUrl;
    public long updateTime;
    public int pkgSize;
    public String md5;
    public int downType;
    public String marketUrl;

    public VersionInfo() {

    }

    /**
     * Keys are read in order inside one try block. A key of the wrong type stops parsing at that
     * point: fields read earlier keep their values, later ones stay at their defaults, and the
     * exception is only logged. update_time is turned into a long by Tools.parseDay.
     */
    public VersionInfo(JSONObject object) {
        try {
            if (object.has("id"))
                id = object.getInt("id");
            if (object.has("ver_code"))
                verCode = object.getInt("ver_code");
            if (object.has("name"))
                name = object.getString("name");
            if (object.has("pkg_name"))
                pkgName = object.getString("pkg_name");
            // Filled from the same ver_code key as verCode, so both fields hold the same value
            // whenever that key exists.
            if (object.has("ver_code"))
                verCodeAlt = object.getInt("ver_code");
            if (object.has("ver_name"))
                verName = object.getString("ver_name");
            if (object.has("desc"))
                desc = object.getString("desc");
            if (object.has("down_url"))
                downUrl = object.getString("down_url");
            if (object.has("update_time"))
                updateTime = Tools.parseDay(object.getString("update_time"));
            if (object.has("pkg_size"))
                pkgSize = object.getInt("pkg_size");
            if (object.has("md5"))
                md5 = object.getString("md5");
            if (object.has("down_type"))
                downType = object.getInt("down_type");
            if (object.has("market_url"))
                marketUrl = object.getString("market_url");
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
