/*
 * Fragment version of the activity base class: it turns status messages posted to its handler into
 * the same five abstract callbacks. The handler is built when the fragment object is created, so
 * getUIHandler() works even before the fragment is attached. The activity version builds its
 * handler later, in onCreate.
 */
package hyl.hkit.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hyl.hkit.controller.HConstant;

public abstract class AbsFragment extends Fragment {
    /**
     * Built on whichever thread constructs the fragment, and it uses that thread's looper. That
     * thread is normally the main thread.
     */
    private UIHandler uiHandler=new UIHandler();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The field initializer has already set the handler, so this only rebuilds it if it was
        // cleared to null.
        if (uiHandler==null){
            uiHandler=new UIHandler();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected Handler getUIHandler(){
        return uiHandler;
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
            switch (msg.what)
            {
                // NO_DATA and ON_FAILED read a String from obj. ON_SUCCEED passes arg1, and the
                // other two codes take no payload.
                case HConstant.NO_DATA:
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
                    onSucceed(msg.arg1);
                    break;
            }

            super.handleMessage(msg);
        }
    }
}
