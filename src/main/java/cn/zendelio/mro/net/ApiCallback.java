/*
 * Adapts an RxJava observer to page callbacks. onNext passes the answer to onSuccess, onError
 * turns the throwable into a message for onFailure, and both ending paths then call onFinish.
 */
package cn.zendelio.mro.net;

import com.google.gson.JsonParseException;

import java.io.IOException;

import io.reactivex.observers.DisposableObserver;
import retrofit2.HttpException;

/**
 * One request's answer for a page: onSuccess or onFailure with a readable message, then onFinish.
 */
public abstract class ApiCallback<M> extends DisposableObserver<M> {
    protected final Object view;

    public ApiCallback(Object view) {
        this.view = view;
    }

    public abstract void onSuccess(M model);

    public abstract void onFailure(String msg);

    public abstract void onFinish();

    @Override
    public void onNext(M model) {
        onSuccess(model);
    }

    @Override
    public void onError(Throwable e) {
        // HttpException carries the status code, so a 500 answer reads as the server-error text
        // with (500). A message-less throwable of another kind passes the text "null".
        if (e instanceof HttpException) {
            onFailure("服务器异常（" + ((HttpException) e).code() + "）");
        } else if (e instanceof JsonParseException) {
            onFailure("数据解析错误");
        } else if (e instanceof IOException) {
            onFailure("网络连接失败，请检查网络");
        } else {
            onFailure(String.valueOf(e.getMessage()));
        }
        onFinish();
    }

    @Override
    public void onComplete() {
        // onComplete and onError are mutually exclusive, so onFinish runs once per request. A
        // callback disposed before either arrives gets neither.
        onFinish();
    }
}
