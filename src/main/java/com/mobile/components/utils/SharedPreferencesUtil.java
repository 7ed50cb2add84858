/*
 * Reads and writes app settings in the default SharedPreferences, and reads by key and default
 * from a separate private file named "public_file". The logged-in member is kept as a JSON string
 * under "login_member" and rebuilt with fastjson. logout clears the whole default file and the
 * member and auth code held on App. Both static fields are set when the class is first loaded, so
 * App's context must already exist by then.
 */
package com.mobile.components.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.alibaba.fastjson.JSON;
import com.mobile.steward.App;
import com.mobile.steward.models.Member;

import java.util.Set;

public class SharedPreferencesUtil {

    private final static String PUBLIC_FILE = "public_file";

    private static final Context CONTEXT = App.context();
    private static SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(CONTEXT);

    public static Member getLoginMember() {

        // An absent key and an empty stored string both give null.
        String member = getString("login_member", "");

        if (StrUtils.isEmply(member))
            return null;

        return JSON.parseObject(member, Member.class);
    }


    public static void logout() {

        // Only the default file is cleared; values in the public file survive logout.
        clearSharedPref();

        // 销毁用户信息
        App.member = null;
        App.auth_code = null;
    }


    /**
     * 保存数值到默认的SharedPreferences, 使用commit提交
     */
    @TargetApi(11)
    public static boolean store(String key, Object value) {
        // The value's runtime type picks the editor method; each branch commits synchronously and
        // returns whether the write succeeded.
        if (value instanceof Boolean) {
            return sharedPreferences.edit().putBoolean(key, (Boolean) value).commit();
        } else if (value instanceof Integer) {
            return sharedPreferences.edit().putInt(key, (Integer) value).commit();
        } else if (value instanceof Float) {
            return sharedPreferences.edit().putFloat(key, (Float) value).commit();
        } else if (value instanceof String) {
            return sharedPreferences.edit().putString(key, (String) value).commit();
        } else if (value instanceof Long) {
            return sharedPreferences.edit().putLong(key, (Long) value).commit();
        } else if (value instanceof Set) {
            // The cast is unchecked, so the elements are not verified to be strings here.
            return sharedPreferences.edit().putStringSet(key, (Set<String>) value).commit();
        }
        // Null and any other type, such as Double, are not stored and give false.
        return false;
    }

    /**
     * 获取SharedPreferences的数值
     */
    public static String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }


    /**
     * 从公共的目录中获取到值,如果文件中key不存放不存在,那么就返回默认值
     */
    public static Object getFromPublicFile(String key, Object defValue) {
        return get(PUBLIC_FILE, key, defValue);
    }

    /**
     * 从指定的文件中,获取到相应的值, 如果指定文件中key不存在,那么就返回默认值
     */
    private static Object get(String file, String key, Object defValue) {
        // The default's type chooses which getter is used, so a null default cannot be dispatched
        // and is rejected.
        if (defValue == null) {
            throw new NullPointerException("需要指定默认值");
        }
        SharedPreferences sp = App.context().getSharedPreferences(file,
                Context.MODE_PRIVATE);
        if (defValue instanceof String) {
            return sp.getString(key, (String) defValue);
        } else if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        }
        // Any other default type returns null without reading the file.
        return null;
    }

    /**
     * 清除配置文件
     */
    public static Boolean clearSharedPref() {
        // Removes every key in the default file, including the stored login member.
        return sharedPreferences.edit().clear().commit();
    }

}
