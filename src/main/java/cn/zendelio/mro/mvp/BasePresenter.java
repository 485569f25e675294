/*
 * Base for page presenters. attachView stores the page, and each request is subscribed on the io
 * scheduler, delivered on the main thread to an ApiCallback and kept in one CompositeDisposable.
 * detachView can then dispose every pending request before dropping the page.
 */
package cn.zendelio.mro.mvp;

import cn.zendelio.mro.net.ApiCallback;
import cn.zendelio.mro.net.ApiClient;

import com.blankj.utilcode.util.FileIOUtils;

import java.io.File;
import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * Holds the page's view and runs its requests: each on a background thread, answered on the main
 * thread, and disposed when the view detaches.
 */
public class BasePresenter<V> {
    public V mvpView;
    /**
     * Each presenter has its own ApiClient, and each service built from it reads Constant.HOST at
     * the moment it is built.
     */
    protected ApiClient apiClient = new ApiClient();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void attachView(V mvpView) {
        this.mvpView = mvpView;
    }

    public void detachView() {
        // Clearing first stops callbacks from reaching a page that is going away. clear, unlike
        // dispose, leaves the container usable, so a later attach can still add requests.
        disposables.clear();
        mvpView = null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void addSubscription(Observable observable, ApiCallback callback) {
        // subscribeWith returns the callback itself, a Disposable, so it can go straight into the
        // set. The raw types let any Observable pair with any callback, so a type mismatch shows
        // only as a ClassCastException at run time.
        disposables.add((ApiCallback) observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(callback));
    }

    /**
     * Writes the downloaded body to file on the background thread; the callback gets the file.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void addDownloadSubscription(File file, Observable<ResponseBody> observable, ApiCallback callback) {
        disposables.add((ApiCallback) observable.subscribeOn(Schedulers.io())
                .map(body -> {
                    if (!FileIOUtils.writeFileFromIS(file, body.byteStream())) {
                        throw new IOException("无法写入" + file);
                    }
                    return file;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(callback));
    }
}
