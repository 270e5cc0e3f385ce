/*
 * Base activity that turns status messages sent to its main-thread handler into abstract
 * callbacks. A subclass gets the handler from getUIHandler(), passes it to background work, and
 * implements the five callbacks. Each callback runs on the thread that owns the handler, so it can
 * update views directly.
 */
package hyl.hkit.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import hyl.hkit.controller.HConstant;

public abstract class AbsBaseActivity extends FragmentActivity
{

    /**
     * Stays null until onCreate runs, so getUIHandler() returns null before then.
     */
    private UIHandler uiHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A no-argument Handler binds to the looper of the thread that builds it, which here is
        // the activity's main thread.
        uiHandler = new UIHandler();
    }

    protected Handler getUIHandler()
    {
        return uiHandler;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    public abstract void onSucceed(int what);

    public abstract void noData(String resultcodeMsg);

    public abstract void onLoading();

    public abstract void onFailed(String errorMsg);

    public abstract void onException();

    class UIHandler extends Handler{

        @Override
        public void handleMessage(Message msg)
        {
            // The what field picks the callback. A value that is not an HConstant code runs no
            // callback and only reaches super.handleMessage.
            switch (msg.what)
            {
                case HConstant.NO_DATA:
                    // obj must hold a String or null, or the cast throws ClassCastException.
                    String nothingInfo = (String) msg.obj;
                    noData(nothingInfo);
                    break;
                case HConstant.ON_FAILED:
                    String failedInfo = (String) msg.obj;
                    onFailed(failedInfo);
                    break;
                case HConstant.ON_LOADING:
                    onLoading();
                    break;
                case HConstant.ON_EXCEPTION:
                    onException();
                    break;
                case HConstant.ON_SUCCEED:
                    // what is already ON_SUCCEED here, so arg1 carries the sender's own result
                    // code.
                    onSucceed(msg.arg1);
                    break;
            }

            super.handleMessage(msg);
        }
    }
}
