/*
 * Binds the views of the activity_index layout: four FlexboxLayout containers, two ImageView
 * references and two TextView references, all checked to be non-null. Both inflate methods inflate
 * the layout and hand the root to bind, which can also be called directly on an existing root.
 * bind looks up the ids in field order and stops at the first absent one, throwing a
 * NullPointerException that names it. Otherwise it casts the root to LinearLayout and builds the
 * binding.
 */
package cn.zendelio.mro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.zendelio.mro.R;

import com.google.android.flexbox.FlexboxLayout;

/**
 * Immutable once built: the constructor is private and all fields are final, so bind is the only
 * place that creates instances.
 */
public final class ActivityIndexBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * FlexboxLayout comes from the Google flexbox library. A view under one of these ids that is
     * not a FlexboxLayout fails with a ClassCastException in bind, because the lookup result is
     * assigned to a FlexboxLayout variable.
     */
    @NonNull
    public final FlexboxLayout back;

    @NonNull
    public final FlexboxLayout borrow;

    @NonNull
    public final FlexboxLayout fetch;

    @NonNull
    public final FlexboxLayout flexBox;

    @NonNull
    public final ImageView instruction;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final TextView machineTxt;

    @NonNull
    public final TextView phoneTxt;

    private ActivityIndexBinding(@NonNull LinearLayout rootView, @NonNull FlexboxLayout back,
            @NonNull FlexboxLayout borrow, @NonNull FlexboxLayout fetch,
            @NonNull FlexboxLayout flexBox, @NonNull ImageView instruction,
            @NonNull ImageView ivLogo, @NonNull TextView machineTxt, @NonNull TextView phoneTxt) {
        this.rootView = rootView;
        this.back = back;
        this.borrow = borrow;
        this.fetch = fetch;
        this.flexBox = flexBox;
        this.instruction = instruction;
        this.ivLogo = ivLogo;
        this.machineTxt = machineTxt;
        this.phoneTxt = phoneTxt;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityIndexBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityIndexBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout parameters. Attaching, when requested, is done by
        // addView on the next lines, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_index, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityIndexBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            // Lookups run in field order. If both back and borrow were missing, only back would be
            // named, because the first break ends the block.
            id = R.id.back;
            FlexboxLayout back = rootView.findViewById(id);
            if (back == null) {
                break missingId;
            }

            id = R.id.borrow;
            FlexboxLayout borrow = rootView.findViewById(id);
            if (borrow == null) {
                break missingId;
            }

            id = R.id.fetch;
            FlexboxLayout fetch = rootView.findViewById(id);
            if (fetch == null) {
                break missingId;
            }

            id = R.id.flexBox;
            FlexboxLayout flexBox = rootView.findViewById(id);
            if (flexBox == null) {
                break missingId;
            }

            id = R.id.instruction;
            ImageView instruction = rootView.findViewById(id);
            if (instruction == null) {
                break missingId;
            }

            id = R.id.iv_logo;
            ImageView ivLogo = rootView.findViewById(id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.machineTxt;
            TextView machineTxt = rootView.findViewById(id);
            if (machineTxt == null) {
                break missingId;
            }

            id = R.id.phoneTxt;
            TextView phoneTxt = rootView.findViewById(id);
            if (phoneTxt == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only here, after all eight children have been
            // found.
            return new ActivityIndexBinding((LinearLayout) rootView, back, borrow, fetch, flexBox,
                    instruction, ivLogo, machineTxt, phoneTxt);
        }
        // The message uses the resource name, such as <package>:id/phoneTxt, rather than the
        // integer id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
