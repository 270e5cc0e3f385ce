/*
 * Shows the signed-in user's saved delivery addresses and routes taps to the ManagerAddress
 * screen. Each onResume starts an AddressTask that fetches the list off the main thread, fills
 * addresslist with one string map per address and binds a PersonalAddressAdapter to it. onStop
 * empties the list so the next resume does not append duplicates. Tapping a row forwards that
 * row's map entries as Intent extras, and the add button sends the same keys with blank values.
 * deleteAddress sends a Volley GET through the shared request queue and, on success, asks the
 * adapter to refresh from addresslist.
 */
package com.pelronix.yimiguanjia.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.adapter.PersonalAddressAdapter;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.controller.RequestManager;
import com.pelronix.yimiguanjia.utils.Md5;
import com.pelronix.yimiguanjia.utils.ShowToast;
import com.pelronix.yimiguanjia.utils.net.NetManager;
import com.pelronix.yimiguanjia.utils.net.SysConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonalManagerAddress extends BaseActivity implements View.OnClickListener
{
    private Button address_btn_manage;
    private ListView manager_address_lv;
    /**
     * Holds one map per address, keyed by the same names used as Intent extras (addressId,
     * adressName, tel, postcode, receivePerson, charId, charName, address_comm); it is created in
     * onCreate, filled by AddressTask and cleared in onStop.
     */
    private List<HashMap<String, String>> addresslist;
    /**
     * Stays null until the first fetch with status 1 creates it in AddressTask.onPostExecute;
     * deleteAddress refreshes whichever instance is current.
     */
    private PersonalAddressAdapter adapter;
    /**
     * Shown in AddressTask.onPreExecute and dismissed in onPostExecute on every outcome, including
     * parse failures.
     */
    private ProgressDialog netPd;
    
    /** 
     * {@inheritDoc}
     */
    @Override
    protected void onResume()
    {
        // A fresh task is needed on every resume because an AsyncTask instance can execute only
        // once; running on resume means the list is fetched again after returning from
        // ManagerAddress.
        new AddressTask().execute();
        super.onResume();
    }
    /** 
     * {@inheritDoc}
     */
    @Override
    protected void onStop() 
    {
        // Clearing here pairs with the reload in onResume: AddressTask only appends, so without
        // this a second resume would list each address twice.
        if(addresslist != null) {
            addresslist.clear();
        }
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_manager_address);
        TextView tvTitle = (TextView)findViewById(R.id.daohang_detail_head_title);
        manager_address_lv = (ListView)findViewById(R.id.manager_address_lv);
        address_btn_manage = (Button)findViewById(R.id.address_btn_manage);
        address_btn_manage.setOnClickListener(this);
        addresslist = new ArrayList<HashMap<String,String>>();
        tvTitle.setText("管理收货地址");
        findViewById(R.id.daohang_detail_back).setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                PersonalManagerAddress.this.finish();
            }
        });
        manager_address_lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            /** 
             * {@inheritDoc}
             */
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id)
            {
                // Ignores taps while no address data is loaded; position indexes addresslist
                // directly because this screen adds no header rows to the list view.
                if(addresslist.size()>0) {
                    HashMap<String , String> map = addresslist.get(position);
                    // The edit path sends every field of the tapped address with bool set to 2;
                    // the add button in onClick sends the same keys, blank, with bool set to 1.
                    Intent intent = new Intent(getApplicationContext(), ManagerAddress.class);
                    intent.putExtra("addressId",map.get("addressId"));
                    intent.putExtra("adressName",map.get("adressName"));
                    intent.putExtra("tel",map.get("tel"));
                    intent.putExtra("postcode",map.get("postcode"));
                    intent.putExtra("receivePerson",map.get("receivePerson"));
                    intent.putExtra("charId", map.get("charId"));
                    intent.putExtra("charName", map.get("charName"));
                    intent.putExtra("address_comm", map.get("address_comm"));
                    intent.putExtra("bool", 2);
                    startActivity(intent);
                }
            }});;
    }
    class AddressTask extends AsyncTask<Object, Object, Object>{
        
        /** 
         * {@inheritDoc}
         */
        @Override
        protected void onPreExecute()
        {
            // Blocks interaction with the screen until onPostExecute dismisses it.
            netPd=ProgressDialog.show(PersonalManagerAddress.this, null, "请稍后...");
        }
    
        @Override
        protected Object doInBackground(Object... params)
        {
            // The current millisecond time is sent both as text and as its Md5.getEncrypted
            // digest, together with the terminal, the session id passed twice and "0"; each
            // request takes a new stamp.
            long times = new Date().getTime();
            String result = NetManager.getMsg(SysConfig.getPersonAddress(SysConfig.SHOP_ADDRESS_INFO, Md5.getEncrypted(Md5.LongOrString(times)), Md5.LongOrString(times), SysConfig.terminal, Constant.sessionId, Constant.sessionId,"0"));
            return result;
        }
    
        /** 
         * {@inheritDoc}
         */
        @Override
        protected void onPostExecute(Object result)
        {
            // The body is expected to be a JSON object with an integer status, a msg string and,
            // when status is 1, a data array of address objects.
            String jsonAddress = result.toString().trim();
            try {
                JSONObject jsonObject = new JSONObject(jsonAddress);
                // getInt and getString throw when status or msg is absent, which sends control to
                // the catch and its network-error tip.
                int status = jsonObject.getInt("status");
                String msg = jsonObject.getString("msg");
                
                if(status == 1) {
                    JSONArray addressData = jsonObject.getJSONArray("data");
                    // An empty data array skips the loop but still binds a new adapter over the
                    // empty list, so the screen shows no rows rather than an error.
                    if(addressData.length()>0) {
                        for(int i = 0; i < addressData.length(); i++) {
                            // A missing key in any element throws from getString and ends the loop
                            // in the catch below; maps added before the failing element stay in
                            // addresslist.
                            JSONObject addressObj = (JSONObject)addressData.opt(i);
                            HashMap<String, String> map = new HashMap<String, String>();
                            String addressId = addressObj.getString("addressId");
                            String adressName = addressObj.getString("adressName");
                            String tel = addressObj.getString("tel");
                            String postcode = addressObj.getString("postcode");
                            String receivePerson = addressObj.getString("receivePerson");
                            String charId  = addressObj.getString("char");
                            String charName = addressObj.getString("charId");
                            String address_comm = addressObj.getString("address_comm");
                            map.put("addressId",addressId);
                            map.put("adressName",adressName);
                            map.put("tel",tel);
                            map.put("postcode",postcode);
                            map.put("receivePerson",receivePerson);
                            map.put("charId", charId);
                            map.put("charName", charName);
                            map.put("address_comm", address_comm);
                            addresslist.add(map);
                        }
                    } 
                    // A new adapter is built on each fetch with status 1 and replaces the previous
                    // one on the list view.
                    adapter = new PersonalAddressAdapter(addresslist,getApplicationContext());
                    manager_address_lv.setAdapter(adapter);
                } else {
                    // Any status other than 1 detaches the adapter so no earlier rows remain
                    // visible, then shows the server's msg as a tip.
                    manager_address_lv.setAdapter(null);
                    ShowToast.showTips(R.drawable.tips_error,msg, PersonalManagerAddress.this);
                    netPd.dismiss();
                }
            } catch(Exception e) {
                e.printStackTrace();
                // Reached for malformed JSON or missing keys; the user sees a generic network
                // message instead of the server text.
                ShowToast.showTips(R.drawable.tips_error,"亲，网络可能出问题啦", PersonalManagerAddress.this);
                netPd.dismiss();
            }
            netPd.dismiss();
        }
    
    }
    /**
     * 删除收货地址.
     * @param addressId
     */
    public void deleteAddress(String addressId) {
        // Uses the same signing scheme as AddressTask: the timestamp as text plus its digest, then
        // the terminal, session id and the address to delete.
        final long times = new Date().getTime();
        RequestQueue queue = RequestManager.getRequestQueue();
        // The app's shared RequestQueue carries this single GET.
        JsonObjectRequest reqeust = new JsonObjectRequest(Request.Method.GET, SysConfig.getDeleteAddress(SysConfig.SHOP_DELETE_ADDRESS, Md5.getEncrypted(Md5.LongOrString(times)), Md5.LongOrString(times), SysConfig.terminal, Constant.sessionId, addressId), null, 
            new Response.Listener<org.json.JSONObject>(){

            /** 
             * {@inheritDoc}
             */
            @Override
            public void onResponse(JSONObject response)
            {
                try {
                    int status = response.getInt("status");
                    String msg = response.getString("msg");
                    // On status 1 the adapter refreshes from addresslist; any other status shows
                    // the server's msg as a long toast.
                    if(status == 1) {
                        adapter.refresh(addresslist);
                    } else {
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // A response lacking status or msg ends here with a generic request-failed
                    // toast.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "请求失败！！", Toast.LENGTH_LONG).show();
                }
            }}, 
            new Response.ErrorListener(){

                /** 
                 * {@inheritDoc}
                 */
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    // Volley calls this for transport or HTTP errors, where no JSON body is
                    // parsed.
                    Toast.makeText(getApplicationContext(), "连接服务器失败！！！", Toast.LENGTH_LONG).show();
                }});
        // The request runs asynchronously, so deleteAddress returns before either listener is
        // called.
        queue.add(reqeust);
    }
    /** 
     * {@inheritDoc}
     */
    @Override
    public void onClick(View v)
    {
        // Only address_btn_manage is handled; any other view routed here does nothing.
        switch (v.getId()) {
            case R.id.address_btn_manage:
                Intent intent = new Intent(getApplicationContext(), ManagerAddress.class);
                intent.putExtra("addressId","");
                intent.putExtra("adressName","");
                intent.putExtra("tel","");
                intent.putExtra("postcode","");
                intent.putExtra("receivePerson","");
                intent.putExtra("charId", "");
                // The charName slot starts with a prompt text, while every other field starts
                // empty.
                intent.putExtra("charName", "请选择地址");
                intent.putExtra("address_comm", "");
                intent.putExtra("bool", 1);
                startActivity(intent);
                break;

            default:
                break;
        }
    }
}
