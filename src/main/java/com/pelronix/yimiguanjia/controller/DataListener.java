/*
 * Merges Volley's success and error callbacks so one object receives both.
 */
package com.pelronix.yimiguanjia.controller;

import com.android.volley.Response;

public interface DataListener<T> extends Response.Listener<T>, Response.ErrorListener {

}
