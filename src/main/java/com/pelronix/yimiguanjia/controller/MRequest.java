/*
 * Generic Volley request that turns a response body into an instance of a caller-given class with
 * a Jackson ObjectMapper. The same DataListener is handed to Volley as the error listener in the
 * constructor and is called directly for successes in deliverResponse. Form parameters are sent
 * only when the constructor that takes a params map supplied them.
 */
package com.pelronix.yimiguanjia.controller;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonParseException;
import com.qualerix.utils.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

public class MRequest<T> extends Request<T> {

    private Class<T> mClass = null;
    private ObjectMapper mapper;
    private String cookie;

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    private DataListener<T> mDataListener;
    private Map<String, String> mParms;

    public MRequest(int method, String url, Class<T> objectClass, DataListener<T> dataListener) {
        // DataListener is also an ErrorListener, so the parent receives it for error delivery.
        super(method, url, dataListener);

        mClass = objectClass;
        mDataListener = dataListener;
        mapper = new ObjectMapper();

        Log.i(url);
    }

    public MRequest(int method, String url, Map<String, String> params, Class<T> objectClass, DataListener<T> dataListener) {
        super(method, url, dataListener);

        mClass = objectClass;
        mDataListener = dataListener;
        mapper = new ObjectMapper();
        mParms = params;

        Log.i(url);
    }

    @Override
    protected void deliverResponse(T response) {
        mDataListener.onResponse(response);
    }

    /**
     * Null when built without params, which Volley treats as no form body.
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return mParms;
    }

    @Override
    protected String getParamsEncoding() {
        return super.getParamsEncoding();
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> result = null;

        // Every caught failure becomes a ParseError passed to the error listener; the narrower
        // catches must precede IOException because UnsupportedEncodingException and
        // JsonMappingException are its subclasses.
        try {
            // Decodes the bytes with the charset from Content-Type, falling back to Volley's
            // default when none is given.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            T maps = mapper.readValue(json, mClass);

            // Cache headers are parsed so Volley's cache can store and reuse this response.
            result = Response.success(maps, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JsonParseException e) {
            result = Response.error(new ParseError(e));
        } catch (JsonMappingException e) {
            result = Response.error(new ParseError(e));
        } catch (IOException e) {
            result = Response.error(new ParseError(e));
        }

        return result;
    }

}
