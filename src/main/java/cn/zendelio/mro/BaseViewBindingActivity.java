/*
 * Base activity that subclasses complete through three hooks. onCreate builds the presenter first,
 * then the view binding whose root becomes the screen, then a loading popup, then sends the
 * hide-bar broadcast and finally calls actInit, so setup done in actInit can already use
 * mvpPresenter, binding and the popup. Loading and confirm dialogs are shown through XPopup, and
 * onDestroy dismisses the popup, drops the binding and detaches the presenter.
 */
package cn.zendelio.mro;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import cn.zendelio.mro.mvp.BasePresenter;
import cn.zendelio.mro.mvp.BaseView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Desc Activity基础类
 */
public abstract class BaseViewBindingActivity<P extends BasePresenter, V extends ViewBinding> extends AppCompatActivity implements BaseView {

    protected P mvpPresenter;
    protected V binding;
    private LoadingPopupView loading;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // createPresenter runs before the binding exists, so it must not touch binding.
        mvpPresenter=createPresenter();
        super.onCreate(savedInstanceState);
        // Subclasses return an already inflated binding; its root becomes the content view.
        binding = createBinding();
        setContentView(binding.getRoot());
        loading = new XPopup.Builder(this).asLoading();
        hideNavigation();
        actInit();

    }

    protected abstract V createBinding();

    protected abstract void actInit();

    protected abstract P createPresenter();

    /**
     * The popup built in onCreate is reused by changing only its title; the builder branch runs
     * only once loading has been cleared, which onDestroy does.
     */
    public void showLoading(String msg) {
        if (loading != null) {
            loading.setTitle(msg);
        } else {
            loading = new XPopup.Builder(this).dismissOnTouchOutside(false).asLoading(msg);
        }
        loading.show();
    }

    public void hideLoading() {
        if (loading != null) {
            loading.smartDismiss();
        }
    }

    protected void showDialog(String msg) {
        this.showDialog(msg, null);
    }

    protected void showDialog(String msg, OnConfirmListener listener) {
        this.showDialog(msg, listener, "确定");
    }

    /**
     * Confirm popup with an empty cancel label; the one-argument overload passes a null listener
     * and both shorter overloads pass a fixed confirm label.
     */
    protected void showDialog(String msg, OnConfirmListener listener, String confirmTxt) {
        new XPopup.Builder(this).asConfirm("提示", msg, "", confirmTxt, listener, null, true).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
        binding = null;
        mvpPresenter.detachView();
    }

    /**
     * Only sends a broadcast action; showNavigation sends the matching show action, and onCreate
     * calls this method on every creation.
     */
    public void hideNavigation() {
        //隐藏虚拟按键
        Intent intent = new Intent("com.android.intent.hidebar");
        sendBroadcast(intent);
    }

    public void showNavigation() {
        Intent intent = new Intent("com.android.intent.showbar", null);
        sendBroadcast(intent);
    }

}
