/*
 * Card popup for the manager layout that turns a line of input ending in a newline into a card
 * number and passes it to the listener's onCardReceive. The input field holds focus with no soft
 * keyboard or cursor, so key input lands there. The seconds left are written into tvTicket, and
 * the popup closes itself when the count ends.
 */
package cn.zendelio.mro.ui.pop.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.zendelio.mro.R;
import cn.zendelio.mro.databinding.PopManagerCardBinding;
import cn.zendelio.mro.ui.pop.BaseCardPopup;
import cn.zendelio.mro.ui.pop.PopupLifecycleListener;

import com.blankj.utilcode.util.StringUtils;

public class CardManagerPopupView extends BaseCardPopup<CardManagerPopupView> {
    private PopManagerCardBinding binding;
    private CardManagerListener listener;

    public interface CardManagerListener extends PopupLifecycleListener<CardManagerPopupView> {
    }

    public CardManagerPopupView(Context context, int second) {
        super(context, second);
    }

    @Override
    protected CardManagerPopupView self() {
        return this;
    }

    @Override
    protected int getPopupWidth() {
        // 宽度为屏幕宽度的 80%
        return (int) (screenWidth() * 0.8f);
    }

    @Override
    public void onTicket(int s) {
        if (binding != null) {
            binding.tvTicket.setText(StringUtils.getString(R.string.pop_ticket, s));
        }
    }

    @Override
    public void onFinish() {
        dismiss();
    }

    @Override
    protected void onCreate(View c) {
        binding = PopManagerCardBinding.bind(c);
        binding.btnClose.setOnClickListener(view -> dismiss());
        // Focus with the soft keyboard and cursor suppressed lets key input reach the field
        // without an on-screen keyboard appearing.
        binding.etCardNo.setShowSoftInputOnFocus(false);
        binding.etCardNo.setCursorVisible(false);
        binding.etCardNo.setFocusable(true);
        binding.etCardNo.setFocusableInTouchMode(true);
        binding.etCardNo.requestFocus();
        binding.etCardNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                if (str.endsWith("\n")) {
                    // The text is read again 50 ms later, so characters arriving within that time
                    // are part of the number. Every newline is removed, so "123\n" becomes "123",
                    // and a bare newline reports nothing. The field is cleared either way, and the
                    // empty text that results does not end with a newline, so no new read starts.
                    binding.etCardNo.postDelayed(() -> {
                        String cardNo = binding.etCardNo.getText().toString().replace("\n", "");
                        if (CardManagerPopupView.this.listener != null && !cardNo.isEmpty()) {
                            CardManagerPopupView.this.listener.onCardReceive(cardNo, CardManagerPopupView.this.self());
                        }
                        binding.etCardNo.setText("");
                    }, 50);
                }
            }
        });
    }

    public CardManagerPopupView setListener(CardManagerListener listener) {
        this.listener = listener;
        // The same object also receives the lifecycle callbacks; it must be set before the first
        // show() to get onPopupCreated.
        setLifecycleListener(this.listener);
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_manager_card;
    }
}
