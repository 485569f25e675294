/*
 * Message popup that shows a success or error icon with text, puts the seconds left into the close
 * button's label and closes when the count ends; touching outside does not close it.
 */
package cn.zendelio.mro.ui.pop.views;

import android.content.Context;

import cn.zendelio.mro.R;
import cn.zendelio.mro.databinding.PopMessageBinding;
import cn.zendelio.mro.ui.pop.BasePopup;

import com.blankj.utilcode.util.StringUtils;

public class MessagePopupView extends BasePopup {
    PopMessageBinding binding;

    public MessagePopupView(Context context, int second) {
        super(context, second);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_message;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        popupInfo.isDismissOnTouchOutside = false;
        binding = PopMessageBinding.bind(getPopupImplView());
        binding.btnClose.setOnClickListener(v -> dismiss());
    }

    public void setMessage(boolean success, String str) {
        // binding is set in onCreate, so a message set before the popup is created is dropped.
        if (binding != null) {
            binding.ivTip.setImageResource(success ? R.mipmap.success : R.mipmap.error);
            binding.message.setText(str);
        }
    }

    @Override
    public void onTicket(int s) {
        if (binding != null) {
            binding.btnClose.setText(StringUtils.getString(R.string.message_btn, s));
        }
    }

    @Override
    public void onFinish() {
        dismiss();
    }

}
