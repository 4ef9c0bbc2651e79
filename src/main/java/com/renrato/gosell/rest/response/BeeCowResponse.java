/*
 * Turns a Retrofit Response delivered through an RxJava Single into a call to onData or
 * onError(RestError), both of which subclasses implement.
 */
package com.renrato.gosell.rest.response;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.utils.AppUtils;

import io.reactivex.observers.DisposableSingleObserver;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.Response;

public abstract class BeeCowResponse<T> extends DisposableSingleObserver<T> {

    public abstract void onData(T t);
    public abstract void onError(RestError error);

    @Override
    public void onSuccess(T t) {
        // T is cast to a Retrofit Response here. A non-2xx status goes to the error branch with
        // the status code and, when present, the raw error body as the message.
        Response response = (Response) t;
        if (response.isSuccessful() && t != null) {
            onData(t);
        } else {
            RestError error = new RestError();
            error.setCode(response.code());
            if(response.errorBody() != null) {
                try {
                    // A failed body read leaves the message unset, and onError still runs.
                    error.setMessage(((Response) t).errorBody().string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            onError(error);
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (e instanceof java.net.SocketTimeoutException) {
            int resId = R.string.error_timeout_message;
            GoSellToast.longMessage(resId);
        } else if(!AppUtils.isNetworkAvailable(GoSellApplication.getInstance())){
            GoSellToast.shortMessage(R.string.error_no_connection);
        }

        // Transport failures always end as a RestError with code 0. Before that, a timeout shows a
        // long toast, and any other failure shows a short no-connection toast when the device is
        // offline.
        RestError restError = new RestError();
        restError.setCode(0);
        onError(restError);
    }

}
