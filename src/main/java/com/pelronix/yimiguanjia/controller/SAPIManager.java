/*
 * Builds API request URLs and queues typed requests on the shared Volley queue through a lazily
 * created singleton.
 */
package com.pelronix.yimiguanjia.controller;

import com.android.volley.Request;
import com.pelronix.yimiguanjia.model.IEntity;

public class SAPIManager {

    public static final String URL = "http://www.housekeeper.example/";
    public static final String API_BASE = URL + "app/phoneapi.php";
    private static SAPIManager mInstance;

    public static SAPIManager getInstance() {
        if (mInstance == null)
            mInstance = new SAPIManager();
        return mInstance;
    }

    /**
     * 请求指定接口动作（用于获取客户端版本）
     *
     * @param listener
     * @param clientNumber 接口动作名
     */
    public void getClientVersion(DataListener<IEntity> listener, String clientNumber) {
        // clientNumber is appended unencoded, e.g. "ver" gives API_BASE + "?a=ver".
        String url = API_BASE + "?a=" + clientNumber;
        MRequest<IEntity> request = new MRequest<IEntity>(Request.Method.GET, url, IEntity.class, listener);
        // The tag lets RequestQueue.cancelAll cancel this request.
        request.setTag("getShopByID");
        RequestManager.getRequestQueue().add(request);
    }

}
