/*
 * Gives typed access to the views of the test layout. inflate builds the layout and hands its root
 * to bind, which looks up each required child by ID and returns an immutable holder. Callers use
 * getRoot for the top-level FlexboxLayout and the public final fields for its children, so no view
 * is looked up again after construction.
 */
package cn.zendelio.mro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.zendelio.mro.R;

import com.google.android.flexbox.FlexboxLayout;

/**
 * {@link ViewBinding} implementation for {@code test.xml}.
 */
public final class TestBinding implements ViewBinding {
    @NonNull
    private final FlexboxLayout rootView;

    @NonNull
    public final FlexboxLayout back;

    @NonNull
    public final FlexboxLayout borrow;

    @NonNull
    public final FlexboxLayout fetch;

    /**
     * Refers to the same object as rootView, because bind passes the cast root for both.
     */
    @NonNull
    public final FlexboxLayout flexBox;

    @NonNull
    public final TextView machineTxt;

    @NonNull
    public final TextView phoneTxt;

    private TestBinding(@NonNull FlexboxLayout rootView, @NonNull FlexboxLayout back,
            @NonNull FlexboxLayout borrow, @NonNull FlexboxLayout fetch,
            @NonNull FlexboxLayout flexBox, @NonNull TextView machineTxt,
            @NonNull TextView phoneTxt) {
        this.rootView = rootView;
        this.back = back;
        this.borrow = borrow;
        this.fetch = fetch;
        this.flexBox = flexBox;
        this.machineTxt = machineTxt;
        this.phoneTxt = phoneTxt;
    }

    @Override
    @NonNull
    public FlexboxLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root is not attached and gets no layout params from a
     * parent.
     */
    @NonNull
    public static TestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attachToRoot false, so the call returns the layout's own root
        // rather than parent; attaching is then done by hand below.
        View root = inflater.inflate(R.layout.test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TestBinding bind(@NonNull View rootView) {
        int id;
        // Before each lookup, id is set to that view's ID, so a break out of this labeled block
        // leaves id naming the first view not found. For example, if borrow is absent, the lookups
        // stop there and fetch is never searched.
        missingId: {
            id = R.id.back;
            FlexboxLayout back = rootView.findViewById(R.id.back);
            if (back == null) {
                break missingId;
            }

            id = R.id.borrow;
            FlexboxLayout borrow = rootView.findViewById(R.id.borrow);
            if (borrow == null) {
                break missingId;
            }

            id = R.id.fetch;
            FlexboxLayout fetch = rootView.findViewById(R.id.fetch);
            if (fetch == null) {
                break missingId;
            }

            // The root itself is the flexBox view, and a root of any other type throws
            // ClassCastException here.
            FlexboxLayout flexBox = (FlexboxLayout) rootView;

            id = R.id.machineTxt;
            TextView machineTxt = rootView.findViewById(R.id.machineTxt);
            if (machineTxt == null) {
                break missingId;
            }

            id = R.id.phoneTxt;
            TextView phoneTxt = rootView.findViewById(R.id.phoneTxt);
            if (phoneTxt == null) {
                break missingId;
            }

            return new TestBinding(
                    (FlexboxLayout) rootView, back, borrow, fetch, flexBox, machineTxt, phoneTxt);
        }
        // getResourceName gives the full package:id/name form, which is put into the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
