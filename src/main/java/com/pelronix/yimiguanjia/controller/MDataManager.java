/*
 * Holds one process-wide set of in-memory caches, each a SimpleArrayMap keyed by String, that
 * other classes read and fill directly through public fields. The single instance is built when
 * the class loads and is reached through getInstacne. onInit loads nothing, and onSave empties
 * every map instead of writing anything out, so after it runs every lookup misses until callers
 * fill the maps again.
 */
package com.pelronix.yimiguanjia.controller;

import android.content.Context;
import android.support.v4.util.SimpleArrayMap;

import com.pelronix.yimiguanjia.model.AreaBean;
import com.pelronix.yimiguanjia.model.AtyServiceOrdeBean;
import com.pelronix.yimiguanjia.model.EmpServiceTeamBean;
import com.pelronix.yimiguanjia.model.NewsListBean;
import com.pelronix.yimiguanjia.model.PerconalCenterHKBean;
import com.pelronix.yimiguanjia.model.PerconalCenterHKdaiBean;
import com.pelronix.yimiguanjia.model.PersonalPeiSongBean;
import com.pelronix.yimiguanjia.model.RoleFeiPenBean;
import com.pelronix.yimiguanjia.model.UserInformationBean;

import java.util.List;

public class MDataManager implements DataManager {

    /**
     * Created eagerly at class load, so getInstacne normally just returns it.
     */
    private static MDataManager manager = new MDataManager();

    /**
     * Both URL maps hold a String array per key; like the caches below, entries stay until onSave
     * clears them.
     */
    public SimpleArrayMap<String, String[]> url = new SimpleArrayMap<String, String[]>();
    public SimpleArrayMap<String, String[]> urlz = new SimpleArrayMap<String, String[]>();
    public SimpleArrayMap<String, UserInformationBean> cacheUserInformationBean = new SimpleArrayMap<String, UserInformationBean>();
    public SimpleArrayMap<String, List<NewsListBean>> cacheNewsBeanArray = new SimpleArrayMap<String, List<NewsListBean>>();
    /**
     * Three separate maps share the AtyServiceOrdeBean list type, so the same key in each can hold
     * a different list.
     */
    public SimpleArrayMap<String, List<AtyServiceOrdeBean>> cacheserviceBeanArray = new SimpleArrayMap<String, List<AtyServiceOrdeBean>>();
    public SimpleArrayMap<String, List<RoleFeiPenBean>> cacheRoleFeiPenBeanArray = new SimpleArrayMap<String, List<RoleFeiPenBean>>();
    public SimpleArrayMap<String, List<AtyServiceOrdeBean>> cacheserviceFWBeanArray = new SimpleArrayMap<String, List<AtyServiceOrdeBean>>();
    public SimpleArrayMap<String, List<AtyServiceOrdeBean>> cacheserviceYWBeanArray = new SimpleArrayMap<String, List<AtyServiceOrdeBean>>();
    public SimpleArrayMap<String, List<EmpServiceTeamBean>> cacheEmpBeanArray = new SimpleArrayMap<String, List<EmpServiceTeamBean>>();
    public SimpleArrayMap<String, List<PerconalCenterHKBean>> cacheHKBeanArray = new SimpleArrayMap<String, List<PerconalCenterHKBean>>();
    public SimpleArrayMap<String, List<PerconalCenterHKdaiBean>> cacheDaiBeanArray = new SimpleArrayMap<String, List<PerconalCenterHKdaiBean>>();
    public SimpleArrayMap<String, List<PersonalPeiSongBean>>cachepeisongBeanArray= new SimpleArrayMap<String, List<PersonalPeiSongBean>>();

    /**
     * Area lists are split across cacheGrid, cacheshi and cachequ, and all three are cleared
     * together in onSave.
     */
    public SimpleArrayMap<String, List<AreaBean>> cacheGrid = new SimpleArrayMap<String, List<AreaBean>>();

    public SimpleArrayMap<String, List<AreaBean>> cacheshi = new SimpleArrayMap<String, List<AreaBean>>();
    public SimpleArrayMap<String, List<AreaBean>> cachequ = new SimpleArrayMap<String, List<AreaBean>>();
    /**
     * 单例
     */
    private MDataManager() {

    }

    /**
     * Returns the shared instance; the null check recreates it only if the field has been cleared.
     */
    public static MDataManager getInstacne() {
        if (manager == null) {
            manager = new MDataManager();
        }
        return manager;
    }

    /**
     * Does nothing; the caches start empty and are filled by callers.
     */
    @Override
    public void onInit(Context context) {

    }

    /**
     * Clears all fifteen maps, url and urlz included; a caller still holding a list taken from a
     * cache keeps that reference, but the map no longer returns it.
     */
    @Override
    public void onSave(Context context) {
        url.clear();
        urlz.clear();
        cacheshi.clear();
        cachequ.clear();
        cacheUserInformationBean.clear();
        cacheNewsBeanArray.clear();
        cacheEmpBeanArray.clear();
        cacheserviceBeanArray.clear();
        cacheRoleFeiPenBeanArray.clear();
        cacheserviceFWBeanArray.clear();
        cacheserviceYWBeanArray.clear();
        cachepeisongBeanArray.clear();
        cacheHKBeanArray.clear();
        cacheDaiBeanArray.clear();
        cacheGrid.clear();
    }
}
