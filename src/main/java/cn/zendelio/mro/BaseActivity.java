/*
 * Base for screens that pair an activity with a presenter. onCreate builds the presenter, sets the
 * subclass's layout, then calls the view-setup and data-loading hooks in that order. showError
 * shows a message popup with an optional dismiss callback.
 */
package cn.zendelio.mro;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.zendelio.mro.mvp.BasePresenter;
import cn.zendelio.mro.ui.pop.views.MessagePopupView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {

    protected P mvpPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so the presenter already exists when the layout and both
        // init hooks run.
        mvpPresenter = createPresenter();

        super.onCreate(savedInstanceState);

        // The layout is set before initViewAndEvent so that views exist when subclasses look them
        // up.
        setContentView(getContentViewLayoutID());

        //初始化view和listener
        initViewAndEvent();

        //初始化加载数据
        initData();
    }

    /**
     * 为Activity加载布局
     * <p>
     * {@link #onCreate(Bundle)}
     */
    protected abstract int getContentViewLayoutID();

    /**
     * 创建presenter
     *
     * @return 返回当前页面的presenter实例
     */
    protected abstract P createPresenter();

    /**
     * 初始化和控件相关
     * <p>
     * {@link #onCreate(Bundle)}
     */
    protected abstract void initViewAndEvent();

    /**
     * 初始化和具体数据相关
     * <p>
     * {@link #onCreate(Bundle)}
     */
    protected abstract void initData();

    @Override
    public void setContentView(int layoutResID) {
        // A layout ID of 0 from getContentViewLayoutID stops onCreate with an
        // IllegalArgumentException.
        if (0 == layoutResID) {
            throw new IllegalArgumentException("必须返回正确的id");
        }
        super.setContentView(layoutResID);
    }

    protected void showError(String msg) {
        // Defaults to a duration of 4 and no dismiss callback.
        showError(msg, 4, null);
    }

    protected void showError(String msg, MessageCallback callback) {
        showError(msg, 4, callback);
    }

    protected void showError(String msg, int duration, MessageCallback callback) {
        MessagePopupView messagePopupView = new MessagePopupView(this, duration);
        new XPopup.Builder(this)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        // The text is applied in onCreated, after XPopup has created the popup
                        // view.
                        messagePopupView.setMessage(false, msg);
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        super.onDismiss(popupView);
                        // The callback is optional; with null, dismissing only closes the popup.
                        if (null != callback) {
                            callback.onDismiss();
                        }
                    }
                }).asCustom(messagePopupView).show();
    }

    public interface MessageCallback {

        void onDismiss();

    }

}
