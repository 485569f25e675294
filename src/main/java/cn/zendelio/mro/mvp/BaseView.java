/*
 * What a page offers a presenter to show a loading message and to hide it again.
 */
package cn.zendelio.mro.mvp;

public interface BaseView {
    void showLoading(String msg);

    void hideLoading();
}
