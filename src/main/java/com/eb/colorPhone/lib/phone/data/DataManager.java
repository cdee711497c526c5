/*
 * Singleton that keeps the theme list and small user settings. getSimulatedData merges the theme
 * list with per-theme URL overrides from the local list, marks the theme whose id equals the
 * stored selection, and saves the result under "initJsonAfter". getLocalData and saveLocalData
 * read and overwrite that saved list. Collection flags, the selected theme id and a phone-state
 * flag each live in their own SharedPreferences file. saveBitmapToLocal writes JPEGs under
 * FILE_PATH.
 */
package com.eb.colorPhone.lib.phone.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;

import com.eb.colorPhone.helper.PreferenceUtils;
import com.eb.colorPhone.model.data.JsonBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import ui.ebenny.com.util.AssetsUtil;

public class DataManager {
    private DataManager() {
    }

    /**
     * The holder class is initialised, and the instance created, on the first call; JVM class
     * initialisation makes this single-creation without locking.
     */
    public static DataManager getInstance() {
        return DataManagerHolder.instance;
    }

    private static class DataManagerHolder {
        private static DataManager instance = new DataManager();
    }

    /**
     * Evaluated once, when the class loads.
     */
    public static final String FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/cache/pics";

    public List<JsonBean.DataBean.XListBean> getSimulatedData(Context context) throws JSONException {
        String json = AssetsUtil.getJson("init.json", context);
        String jsonLocal = AssetsUtil.getJson("initLocal.json", context);
        List<JsonBean.DataBean.XListBean> newList;
        // The empty list is returned only when both assets are missing; nothing is saved in that
        // case.
        if (json == null && jsonLocal == null) {
            return new ArrayList();
        } else {
            // Previously stored JSON under these keys takes precedence; the asset text only serves
            // as the default.
            json = PreferenceUtils.INSTANCE.getValue("initJson", json);
            jsonLocal = PreferenceUtils.INSTANCE.getValue("initJsonLocal", jsonLocal);
            newList = new ArrayList<>();
            // getUse gives -1 when no theme was chosen, giving "-1"; a stored 5 gives "5", so ids
            // are compared as strings.
            String useId = DataManager.getInstance().getUse(context) + "";
            JsonBean jsonBean = new Gson().fromJson(json, JsonBean.class);
            JSONArray jsonArray = new JSONArray(jsonLocal);
            for (JsonBean.DataBean.XListBean xListBean : jsonBean.getData().getList()) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Only default items (is_default "1") whose id matches a local entry get that
                    // entry's url. For example, id "3" with local {"id":"3","url":"u"} gets url
                    // "u". When several entries share an id, the last one wins.
                    if (xListBean.getIs_default().equals("1") && xListBean.getId().equals(jsonArray.getJSONObject(i).getString("id"))) {
                        String pics = jsonArray.getJSONObject(i).getString("url");
                        xListBean.setUrl(pics);
                    }
                }
                if (xListBean.getId().equals(useId)) {
                    xListBean.setUse(true);
                }
                // Every theme is kept, in its original order, whether or not it matched.
                newList.add(xListBean);
            }
            String list = new Gson().toJson(newList);
            PreferenceUtils.INSTANCE.commit("initJsonAfter", list);
        }
        return newList;
    }

    public void saveCollection(Context context, String name, Boolean isCollect) {
        SharedPreferences sp = context.getSharedPreferences("collection", context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // Names are matched by suffix, so "a_item1" and "item1" share the "item1" flag. Any other
        // name writes nothing, though commit still runs.
        if (name.endsWith("item1")) {
            edit.putBoolean("item1", isCollect);
        } else if (name.endsWith("item2")) {
            edit.putBoolean("item2", isCollect);
        } else if (name.endsWith("item3")) {
            edit.putBoolean("item3", isCollect);
        }
        edit.commit();
    }

    /**
     * Returns false for unmatched names and for flags never saved.
     */
    private boolean getCollection(Context context, String name) {
        SharedPreferences sp = context.getSharedPreferences("collection", context.MODE_PRIVATE);
        boolean collection = false;
        if (name.endsWith("item1")) {
            collection = sp.getBoolean("item1", false);
        } else if (name.endsWith("item2")) {
            collection = sp.getBoolean("item2", false);
        } else if (name.endsWith("item3")) {
            collection = sp.getBoolean("item3", false);
        }
        return collection;
    }

    public void saveUse(Context context, int isUse) {
        SharedPreferences sp = context.getSharedPreferences("use", context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt("isUse", isUse);
        edit.commit();
    }

    public int getUse(Context context) {
        SharedPreferences sp = context.getSharedPreferences("use", context.MODE_PRIVATE);
        return sp.getInt("isUse", -1);
    }

    public void savePhoneState(Context context, boolean isOpen) {
        SharedPreferences sp = context.getSharedPreferences("phoneState", context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("isOpen", isOpen);
        edit.commit();
    }

    public boolean getPhoneState(Context context) {
        SharedPreferences sp = context.getSharedPreferences("phoneState", context.MODE_PRIVATE);
        // Defaults to true until a state has been saved.
        return sp.getBoolean("isOpen", true);
    }

    public void saveLocalData(List<JsonBean.DataBean.XListBean> newList) {
        // Overwrites the same key that getSimulatedData writes, which getLocalData reads.
        String list = new Gson().toJson(newList);
        PreferenceUtils.INSTANCE.commit("initJsonAfter", list);
    }

    public List<JsonBean.DataBean.XListBean> getLocalData(Context context) {
        String json = AssetsUtil.getJson("init.json", context);
        // The asset's theme list is the default when no merged list has been saved.
        String saved = PreferenceUtils.INSTANCE.getValue("initJsonAfter", "");
        // An empty saved string means no merged list exists yet, so the asset list is parsed
        // instead.
        List<JsonBean.DataBean.XListBean> list = saved.isEmpty() ? new Gson().fromJson(json, JsonBean.class).getData().getList()
                : new Gson().<List<JsonBean.DataBean.XListBean>>fromJson(saved, new TypeToken<List<JsonBean.DataBean.XListBean>>() {
        }.getType());
        for (JsonBean.DataBean.XListBean xListBean : list) {
            // Reads the stored selection on each pass; the value is the same for every item.
            String useId = DataManager.getInstance().getUse(context) + "";
            if (xListBean.getId().equals(useId)) {
                xListBean.setUse(true);
            }
        }
        return list;
    }

    public static String saveBitmapToLocal(String picName, Bitmap bm) {

        // Example: picName "a" gives FILE_PATH + "/a.jpg". Null when the image could not be saved.
        String fileName = FILE_PATH + "/" + picName + ".jpg";

        try {
            File file = new File(fileName);
            File fileParent = file.getParentFile();

            // Creates the whole missing directory chain, so the first save also works.
            if (!fileParent.exists()) {
                fileParent.mkdirs();
            }

            FileOutputStream out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while creating the directory or writing the file makes the method return
            // null.
            return null;
        }

        return fileName;
    }
}
