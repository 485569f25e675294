/*
 * Card-reading popup on the pop_card layout: key input goes into a focused field that shows no
 * soft keyboard, and once a line ends in a newline it is reported as a card number through
 * onCardReceive. The countdown label stays as the layout defines it until the first tick makes it
 * visible with the seconds left; when the count ends the popup dismisses itself.
 */
package cn.zendelio.mro.ui.pop.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.zendelio.mro.R;
import cn.zendelio.mro.databinding.PopCardBinding;
import cn.zendelio.mro.ui.pop.BaseCardPopup;
import cn.zendelio.mro.ui.pop.PopupLifecycleListener;

import com.blankj.utilcode.util.StringUtils;

public class CardPopupView extends BaseCardPopup<CardPopupView> {
    /**
     * Both are package-private; binding is set in onCreate and listener only in setListener.
     */
    PopCardBinding binding;
    CardListener listener;

    public interface CardListener extends PopupLifecycleListener<CardPopupView> {
    }

    public CardPopupView(Context context, int second) {
        super(context, second);
    }

    @Override
    protected CardPopupView self() {
        return this;
    }

    @Override
    protected int getPopupWidth() {
        return (int) (screenWidth() * 0.8F);
    }

    @Override
    public void onTicket(int last) {
        if (binding != null) {
            binding.tvTicket.setVisibility(View.VISIBLE);
            binding.tvTicket.setText(StringUtils.getString(R.string.pop_ticket, last));
        }
    }

    @Override
    public void onFinish() {
        dismiss();
    }

    @Override
    protected void onCreate(View c) {
        binding = PopCardBinding.bind(c);
        binding.btnClose.setOnClickListener(view -> dismiss());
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
                    // Waiting 50 ms before reading gathers the rest of a fast burst of input.
                    // Newlines are stripped, an empty result is not passed on, and the field is
                    // always cleared for the next card.
                    binding.etCardNo.postDelayed(() -> {
                        String cardNo = binding.etCardNo.getText().toString().replace("\n", "");
                        if (CardPopupView.this.listener != null && !cardNo.isEmpty()) {
                            // Only setListener fills this field, so a listener given through
                            // setLifecycleListener alone gets lifecycle callbacks but no card
                            // numbers.
                            CardPopupView.this.listener.onCardReceive(cardNo, CardPopupView.this.self());
                        }
                        binding.etCardNo.setText("");
                    }, 50);
                }
            }
        });
    }

    public CardPopupView setListener(CardListener listener) {
        this.listener = listener;
        setLifecycleListener(this.listener);
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_card;
    }
}
