/*
 * A list adapter for delivery orders. Each row shows the order's first good (image, name, price,
 * count and first attribute), the order total, number and status text. Which buttons appear
 * depends on Constant.queryType_peisong, the comma-separated orderStatus code and order_owner. A
 * tap saves the row index in pos and then starts a task. The delete button opens a confirm dialog
 * that runs JiHua, the confirm button runs QueRen, and each task removes row pos when the server
 * reports success. The review button copies the first good's details into Constant fields and
 * opens PersonalPeiSongPJ. Both tasks share the netPd progress dialog.
 */
package com.pelronix.yimiguanjia.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.controller.RequestManager;
import com.pelronix.yimiguanjia.model.IEntity;
import com.pelronix.yimiguanjia.model.PersonalPeiSongAttrdataBean;
import com.pelronix.yimiguanjia.model.PersonalPeiSongBean;
import com.pelronix.yimiguanjia.model.PersonalPeiSongGooddataBean;
import com.pelronix.yimiguanjia.ui.PersonalPeiSongPJ;
import com.pelronix.yimiguanjia.utils.Md5;
import com.pelronix.yimiguanjia.utils.ShowToast;
import com.pelronix.yimiguanjia.utils.ViewHolder;
import com.pelronix.yimiguanjia.utils.net.DataConvertUtil;
import com.pelronix.yimiguanjia.utils.net.NetManager;
import com.pelronix.yimiguanjia.utils.net.SysConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalPeiSongAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Replaced as a whole by loadData, not copied, so the caller's list and this adapter hold the
     * same object, and row removals change both.
     */
    private List<PersonalPeiSongBean> newsBeans;



    public PersonalPeiSongAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        newsBeans = new ArrayList<PersonalPeiSongBean>();

    }

    public List<PersonalPeiSongBean> getData() {
        return newsBeans;
    }

    /**
     * A null list is ignored and the rows already shown stay.
     */
    public void loadData(List<PersonalPeiSongBean> newsBeans) {
        if (newsBeans != null) {
            this.newsBeans = newsBeans;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return newsBeans.size();
    }

    @Override
    public Object getItem(int arg0) {

        return newsBeans.get(arg0);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    private Dialog dialog;

    /**
     * Builds and shows a new delete confirmation each time. pos must already hold the row to
     * delete, because the OK handler reads it to get the order id.
     */
    public void delete_confirm() {
        dialog = new Dialog(context, R.style.MyDialog);
        dialog.setCancelable(true);
        View view = View.inflate(context, R.layout.boda, null);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        Button but_ok = (Button) view.findViewById(R.id.but_exit_ok);
        Button but_no = (Button) view.findViewById(R.id.but_exit_no);

        tv_content.setText("是否要删除该配送订单？");
        tv_title.setText("提示信息");
        but_ok.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // pos was set from the tapped delete button before the dialog was shown
                Constant.goodsStrID = newsBeans.get(pos).getOrderId();
                // Constant.goodsStrID must be set before this call, because JiHua reads it in the
                // background to name the order to delete.
                getJiHua();
                dialog.dismiss();
            }
        });
        but_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);

        dialog.show();
    }

    /**
     * Shared by both tasks: it is created in onPreExecute and dismissed in onPostExecute or when
     * the task fails to start.
     */
    private ProgressDialog netPd;
    private int orderIdQueRen;
    /**
     * Row index of the last delete or confirm tap. The tasks' onPostExecute read it again to
     * remove that row, so it must not change while a task is running.
     */
    private int pos;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.personal_peisong_item, null);
        }

        NetworkImageView image = ViewHolder.get(convertView, R.id.iv_mains_icon);
        TextView goodsName = ViewHolder.get(convertView, R.id.goodsName);
        TextView goodsPrice = ViewHolder.get(convertView, R.id.goodsPrice);
        TextView goodsXinhao = ViewHolder.get(convertView, R.id.goodsXinhao);
        LinearLayout disp_goodsXinhao = ViewHolder.get(convertView, R.id.disp_goodsXinhao);
        TextView orderGoodsNum = ViewHolder.get(convertView, R.id.orderGoodsNum);
        TextView orderMoney = ViewHolder.get(convertView, R.id.orderMoney);
        final TextView order_status = ViewHolder.get(convertView, R.id.order_status);
        // The status text, colour, visibility and click listener are reset to the layout's because
        // convertView may have been bound to another order before.
        order_status.setText("");
        order_status.setTextColor(context.getResources().getColor(R.color.text333));
        order_status.setVisibility(View.GONE);
        order_status.setOnClickListener(null);
        TextView tv_orderGoodsNum = ViewHolder.get(convertView, R.id.tv_orderGoodsNum);
        TextView tv_orderStatusStr = ViewHolder.get(convertView, R.id.tv_orderStatusStr);
        TextView tv_nuber = ViewHolder.get(convertView, R.id.tv_nuber);
        Log.e("aaa", (newsBeans.get(position).getOrderStatus()));
        Button btn_pingjia = ViewHolder.get(convertView, R.id.btn_pingjia);
        Button btn_delete = ViewHolder.get(convertView, R.id.btn_delete);
        Button btn_queren = ViewHolder.get(convertView, R.id.queren);
        // Deletion is offered only when the status code is exactly "0,0,0".
        if ("0,0,0".equals(newsBeans.get(position).getOrderStatus())) {
            btn_delete.setVisibility(View.VISIBLE);
        } else {
            btn_delete.setVisibility(View.GONE);
        }
        // The listener reads the row from the view's tag, so a recycled button always deletes the
        // row it is bound to now.
        btn_delete.setTag(position);
        btn_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pos = Integer.parseInt(v.getTag().toString());
                delete_confirm();
            }
        });

        btn_queren.setTag(position);
        // The confirm-receipt button is shown and wired only for query type 3.
        if (Constant.queryType_peisong == 3) {
            btn_queren.setVisibility(View.VISIBLE);
            btn_queren.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    pos = position;
                    // The tag value replaces the captured position. Both give the same row index.
                    pos = Integer.parseInt(v.getTag().toString());
                    orderIdQueRen = newsBeans.get(pos).getOrderId();
                    getQueRen();

                }
            });

        }
        // orderStatus must be at least five characters, with one-digit parts at indexes 0, 2 and
        // 4. For example, "5,2,2" gives a=5, b=2, c=2, which shows "交易成功" in the full list (type
        // 0).
        if (Constant.queryType_peisong == 0) {
            String index = newsBeans.get(position).getOrderStatus();
            String a = index.substring(0, 1);
            String b = index.substring(2, 3);
            String c = index.substring(4, 5);
            if (a.equals("5") && b.equals("2") && c.equals("2")) {
                order_status.setVisibility(View.VISIBLE);
                order_status.setText("交易成功");
            }
        }
        if (Constant.queryType_peisong == 4 || Constant.queryType_peisong == 0) {
            String index = newsBeans.get(position).getOrderStatus();
            String a = index.substring(0, 1);
            String b = index.substring(2, 3);
            // The review button shows when the middle part is 2 and the first is not 5. For
            // example, "3,2,0" shows it and "5,2,2" hides it.
            if ("2".equals(b) && !"5".equals(a)) {
                btn_pingjia.setVisibility(View.VISIBLE);
            } else {
                btn_pingjia.setVisibility(View.GONE);
            }
        } else {
            btn_pingjia.setVisibility(View.GONE);
        }

        btn_pingjia.setTag(position);

        btn_pingjia.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int p = Integer.parseInt(v.getTag().toString());
                // The review path assumes the order has at least one good; only the first good's
                // data is passed on.
                List<PersonalPeiSongGooddataBean> good = newsBeans.get(p).getGoodData();

                // The review screen reads these static Constant fields rather than Intent extras,
                // so they are all set before startActivity.
                Constant.goodsImage = "http://www.appserver.example/" + good.get(0).getgoods_thumb();

                Constant.goodsName = good.get(0).getGoodsName();
                Constant.goodsPrice = good.get(0).getGoodsPrice();
                Log.e("aaa", good.get(0).getGoodsId() + "    " + Constant.goodsPrice);
                Constant.goodsStrID = newsBeans.get(p).getOrderId();
                Constant.goodsId = good.get(0).getGoodsId();
                List<PersonalPeiSongAttrdataBean> data = good.get(0).getAttrData();
                // With no attributes, or a name that is null or the text "null", Constant.attrData
                // is left empty.
                Constant.attrData = "";
                // Only the first attribute's class name is passed on.
                if (data.size() == 0) {

                } else {
                    if (data.get(0).getAttrClassName() == null || data.get(0).getAttrClassName().equals("null")) {

                    } else {
                        Constant.attrData = data.get(0).getAttrClassName();
                    }
                }
                context.startActivity(new Intent(context, PersonalPeiSongPJ.class));
            }
        });

        // Whole quantities drop the decimal part: 3.0 is shown as "3", while 2.5 stays "2.5".
        if ((int) newsBeans.get(position).getOrderGoodsNum() == newsBeans.get(position).getOrderGoodsNum()) {
            orderGoodsNum.setText(new StringBuilder().append((int) newsBeans.get(position).getOrderGoodsNum()).toString());
        } else {
            orderGoodsNum.setText(new StringBuilder().append(newsBeans.get(position).getOrderGoodsNum()).toString());
        }
        orderMoney
                .setText(newsBeans.get(position).getOrderMoney());
        newsBeans.get(position).getOrderStatus();
        tv_orderStatusStr.setText(newsBeans.get(position).getOrderStatusStr());
        tv_nuber.setText("订单号：" + newsBeans.get(position).getOrderNo());
        // Stays null when the order has no goods, so the image URL then ends in "null".
        String url = null;
        List<PersonalPeiSongGooddataBean> good = newsBeans.get(position).getGoodData();

        if (good.size() == 0) {
            goodsName.setText("");
            goodsPrice.setText("");
            tv_orderGoodsNum.setText("");
            disp_goodsXinhao.setVisibility(View.GONE);
        } else {
            url = good.get(0).getgoods_thumb();

            goodsName.setText(good.get(0).getGoodsName());
            goodsPrice.setText(good.get(0).getGoodsPrice());
            if ((int) good.get(0).getGoodsNum() == good.get(0).getGoodsNum()) {
                tv_orderGoodsNum.setText(new StringBuilder().append((int) good.get(0).getGoodsNum()).toString());
            } else {
                tv_orderGoodsNum.setText(new StringBuilder().append(good.get(0).getGoodsNum()).toString());
            }
            List<PersonalPeiSongAttrdataBean> data = good.get(0).getAttrData();
            if (data.size() == 0) {
                disp_goodsXinhao.setVisibility(View.GONE);
            } else {
                // The attribute row is hidden when the first attribute's name is null, the text
                // "null" or empty.
                if (data.get(0).getAttrClassName() == null || data.get(0).getAttrClassName().equals("null")
                        || "".equals(data.get(0).getAttrClassName())) {

                    disp_goodsXinhao.setVisibility(View.GONE);
                } else {
                    goodsXinhao.setText(new StringBuilder().append(data.get(0).getAttrClassName()).toString());
                    disp_goodsXinhao.setVisibility(View.VISIBLE);
                }
            }

        }

        image.setImageUrl("http://www.appserver.example/" + url, RequestManager.getImageLoader());
        // Any value other than the empty string, including null, takes this branch. It hides the
        // delete, review and confirm buttons and uses order_status instead.
        String order_owner = newsBeans.get(position).getorder_owner();
        if (!"".equals(order_owner)) {
            btn_delete.setVisibility(View.GONE);
            btn_pingjia.setVisibility(View.GONE);
            btn_queren.setVisibility(View.GONE);
            final String gettrans_process = newsBeans.get(position).gettrans_process();
            // A process id of "0" or "" shows the owner text in black. Any other id shows an
            // orange "待您支付" link that opens the transaction page with that id as qid.
            if ("0".equals(gettrans_process) || "".equals(gettrans_process)) {
                order_status.setText(order_owner);
                order_status.setTextColor(Color.BLACK);
            } else {
                order_status.setTextColor(Color.parseColor("#dd540f"));
                order_status.setText("待您支付");
                order_status.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        SysConfig.call_myHtmlFunc("事务详情", "app/steward.php", "trans_info&qid=" + gettrans_process, context);
                    }
                });
            }
            order_status.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    int postion;

    /**
     * If the task cannot start, a network-error toast is shown and any open progress dialog is
     * closed.
     */
    private void getJiHua() {
        try {
            new JiHua().execute();
        } catch (Exception e) {
            ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦", context);
            if (netPd != null)
                netPd.dismiss();
            e.printStackTrace();
        }
    }

    private void getQueRen() {
        try {
            new QueRen().execute();
        } catch (Exception e) {
            ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦", context);
            if (netPd != null)
                netPd.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Sends confirm-receipt for orderIdQueRen and, when the response JSON has status 1, removes
     * row pos. Any other status shows a network-error toast.
     */
    class QueRen extends AsyncTask<Object, Object, Object> {
        @Override
        protected void onPreExecute() {
            netPd = ProgressDialog.show(context, null, "请稍后...");

        }

        @Override
        protected Object doInBackground(Object... arg0) {
            // One millisecond timestamp is sent both as plain text and as its MD5 digest.
            long times = new Date().getTime();
            String result = NetManager.getMsg(SysConfig.getShopConfirmReceiveGoods(SysConfig.shop_ConfirmReceiveGoods,
                    Constant.sessionId, Constant.sessionId, orderIdQueRen + "", Md5.getEncrypted(Md5
                            .LongOrString(times)), Md5.LongOrString(times), SysConfig.terminal));
            Log.i("asd", "result:" + result);
            return result;
        }

        @Override
        protected void onPostExecute(Object result) {
            // A null response skips parsing, and only the progress dialog is closed.
            if (result != null) {
                String loginResult = result.toString().trim();
                try {
                    JSONObject json = new JSONObject(loginResult);
                    int state = json.getInt("status");
                    if (state == 1) {
                        newsBeans.remove(pos);
                        notifyDataSetChanged();
                    } else {
                        ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦", context);
                    }

                } catch (JSONException e) {

                    e.printStackTrace();
                    netPd.dismiss();
                }
            }
            if (netPd != null)
                netPd.dismiss();
        }

    }

    /**
     * Deletes the order in Constant.goodsStrID. On status 1 it shows a success toast and removes
     * row pos. On status 0 it shows the server's msg. Any other status is silent.
     */
    class JiHua extends AsyncTask<Object, Object, Object> {

        @Override
        protected void onPreExecute() {
            netPd = ProgressDialog.show(context, null, "删除中...");
        }

        @Override
        protected Object doInBackground(Object... arg0) {

            long times = new Date().getTime();
            String result = NetManager.getMsg(SysConfig.peiSongDelete(SysConfig.SHOW_MY_ORDER_DELETE,
                    Md5.getEncrypted(Md5
                            .LongOrString(times)), Md5.LongOrString(times), SysConfig.terminal, Constant.sessionId, Constant.sessionId, Constant.goodsStrID));
            Log.i("asd", "result:" + result);
            return result;
        }

        @Override
        protected void onPostExecute(Object result) {
            if (result != null) {
                try {
                    String loginResult = result.toString().trim();
                    // Any parse or field-access failure is caught below and shown as a
                    // network-error toast.
                    IEntity entity = DataConvertUtil.fromJson(loginResult, IEntity.class);
                    int status = entity.getStatus();
                    if (status == 1) {
                        ShowToast.showTips(R.drawable.tips_smile, "删除成功！", context);
                        newsBeans.remove(pos);
                        notifyDataSetChanged();
                    } else if (status == 0) {
                        ShowToast.showTips(R.drawable.tips_error, entity.getMsg(),
                                context);
                    }

                } catch (Exception e) {
                    ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦", context);
                }
            }

            if (netPd != null)
                netPd.dismiss();

        }
    }

}
