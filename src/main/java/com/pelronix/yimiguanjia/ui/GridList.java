/*
 * Shows the province list for picking an address. The list comes from MDataManager's cacheGrid
 * under the key "grid", or is fetched from the area endpoint when that entry is null. A successful
 * fetch turns each item into an AreaBean, stores the list in the cache so later openings skip the
 * network, and loads it into the adapter. Picking a row clears the city and district, records the
 * province id and name, restarts Constant.addresId with that id, opens GridShiList and closes this
 * screen.
 */
package com.pelronix.yimiguanjia.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.adapter.GridAdpater;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.controller.MDataManager;
import com.pelronix.yimiguanjia.model.AreaBean;
import com.pelronix.yimiguanjia.model.IEntity;
import com.pelronix.yimiguanjia.utils.Md5;
import com.pelronix.yimiguanjia.utils.ShowToast;
import com.pelronix.yimiguanjia.utils.net.DataConvertUtil;
import com.pelronix.yimiguanjia.utils.net.NetManager;
import com.pelronix.yimiguanjia.utils.net.SysConfig;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 省份列表
 */
public class GridList extends BaseActivity implements View.OnClickListener {

    private ListView lv_grid;
    private GridAdpater adpater;
    /**
     * After a fetch, this holds the same list object that is stored in the cache.
     */
    private List<AreaBean> cityList;
    private ProgressDialog netPd;
    private MDataManager mDataManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid_list);
        mDataManager = MDataManager.getInstacne();
        initView();
    }

    private void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.daohang_detail_head_title);
        tvTitle.setText(getResources().getString(R.string.page_adress_xz));
        ImageView ivBack = (ImageView) findViewById(R.id.daohang_detail_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lv_grid = (ListView) findViewById(R.id.lv_grid);
        // The adapter is attached at once, even while it is still empty; loadData fills it when
        // the data arrives.
        adpater = new GridAdpater(this);
        // On a cache hit, no request is made and no progress dialog appears.
        cityList = mDataManager.cacheGrid.get("grid");
        if (cityList == null) {
            getCityList();
        } else {
            adpater.loadData(cityList);
        }
        lv_grid.setAdapter(adpater);

        lv_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The city and district from an earlier pick are cleared, so they do not carry
                // over to the new province.
                Constant.shi = null;
                Constant.qu = null;
                // The position indexes cityList directly, with no offset.
                Constant.shenId = cityList.get(position).getAreaId();
                Constant.sheng = cityList.get(position).getAreaName();
                startActivity(new Intent(GridList.this, GridShiList.class));
                Constant.addresId.setLength(0); //每次选地区都从空的开始
                // Because the builder was emptied first, it now holds only the new province id;
                // for example, picking id 11 and later id 12 leaves "12", not "1112".
                Constant.addresId.append(Constant.shenId);
                // The screen finishes after GridShiList starts, so Back from the city list does
                // not return here.
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    private void getCityList() {
        try {
            new CityList().execute();
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), "请检查网络连接！", Toast.LENGTH_LONG)
                    .show();
            if (netPd != null) {
                netPd.dismiss();
            }
            e.printStackTrace();
        }
    }

    class CityList extends AsyncTask<Object, Object, Object> {

        @Override
        protected void onPreExecute() {
            // The dialog appears only on a cache miss, since this task runs only then.
            netPd = ProgressDialog.show(GridList.this, null, "请稍后...");
        }

        @Override
        protected Object doInBackground(Object... params) {
            // The current timestamp is sent as plain text and through Md5.getEncrypted, together
            // with the terminal value.
            long times = new Date().getTime();
            String result = NetManager.getMsg(SysConfig.city(SysConfig.BASIC_AREA_DATA, Md5.getEncrypted(Md5.LongOrString(times)),
                    Md5.LongOrString(times), SysConfig.terminal));
            Log.i("asd", "result:" + result);
            return result;
        }

        @Override
        protected void onPostExecute(Object result) {
            if (result != null) {
                try {
                    String loginResult = result.toString().trim();
                    IEntity entity = DataConvertUtil.fromJson(loginResult,
                            IEntity.class);
                    // Any status other than 1 shows the server's message and leaves the list as it
                    // was.
                    if (entity.getStatus() == 1) {
                        List<LinkedTreeMap<?, ?>> list = DataConvertUtil.jsonTolist(entity);
                        Gson s = new Gson();
                        // A new list replaces the field, so item clicks read the freshly loaded
                        // provinces.
                        cityList = new ArrayList<>();
                        for (LinkedTreeMap<?, ?> linkedTreeMap : list) {
                            String dd = s.toJson(linkedTreeMap);
                            AreaBean ddProject = DataConvertUtil
                                    .fromJson(dd, AreaBean.class);
                            cityList.add(ddProject);
                        }
                        // Caching the list lets later openings of this screen skip the request.
                        mDataManager.cacheGrid.put("grid",cityList);
                        adpater.loadData(cityList);
                    } else {
                        ShowToast.showTips(R.drawable.tips_error,
                                entity.getMsg(), GridList.this);
                    }
                } catch (Exception e) {
                    // Covers malformed responses or data that cannot be converted; nothing is
                    // cached in that case.
                    ShowToast.showTips(R.drawable.tips_error,
                            "亲，网络可能出问题啦", GridList.this);
                }
            }
            if (netPd != null) {
                netPd.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // If the screen closes while loading, the dialog is dismissed here, and clearing the field
        // makes the task's later null check skip a second dismiss.
        if (netPd != null) {
            netPd.dismiss();
            netPd = null;
        }
        super.onDestroy();
    }
}
