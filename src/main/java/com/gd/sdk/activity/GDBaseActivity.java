/*
 * Base screen that receives action results as an Observer and routes each one to onHttpSuccess or
 * onHttpError by its success flag. It passes the request type on so subclasses can ignore requests
 * that don't concern them.
 */
package com.gd.sdk.activity;

import android.app.Activity;
import android.view.View;

import com.gd.sdk.dto.GDData;

import java.util.Observable;
import java.util.Observer;

/**
 * SDK頁面的基類：觀察action，把請求結果分發到 onHttpSuccess / onHttpError
 */
public abstract class GDBaseActivity extends Activity implements Observer, View.OnClickListener {

    @Override
    public void update(Observable observable, Object arg) {
        // Precondition: every observed action notifies with a GDData; any other argument type
        // fails the cast.
        GDData data = (GDData) arg;
        if (data.isSuccess()) {
            onHttpSuccess(data.getRequestType(), data);
        } else {
            onHttpError(data.getRequestType(), data);
        }
    }

    public abstract void onHttpSuccess(int requestID, GDData data);

    public abstract void onHttpError(int requestID, GDData data);
}
