/*
 * Binds the views of the activity_manager layout: five buttons, three text views, a nested
 * LinearLayout and a ProgressBar, each held in a non-null final field. Inflating through either
 * inflate method ends in bind, and bind can also take a root inflated elsewhere. Ids are looked up
 * one at a time in field order, and the first missing one is reported by name in a
 * NullPointerException. The root must be a LinearLayout for the final cast.
 */
package cn.zendelio.mro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.zendelio.mro.R;

/**
 * The constructor is private, so bind is the only way to get an instance, and its fields never
 * change afterwards.
 */
public final class ActivityManagerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnAddPro;

    @NonNull
    public final Button btnExitSys;

    @NonNull
    public final Button btnOpenBox;

    @NonNull
    public final TextView containerTitle;

    /**
     * llThree is a LinearLayout found under the root and is separate from rootView. Both have the
     * same type, so swapping them in the constructor call would compile unnoticed.
     */
    @NonNull
    public final LinearLayout llThree;

    @NonNull
    public final TextView manageBack;

    @NonNull
    public final Button sysDebug;

    @NonNull
    public final Button sysUpdate;

    @NonNull
    public final TextView timerTxt;

    /**
     * bind only checks that a view with this id exists and is a ProgressBar.
     */
    @NonNull
    public final ProgressBar updateProgress;

    /**
     * Parameter order must match the argument order at the call in bind. Most parameters share the
     * type Button or TextView, so a swap compiles but binds the wrong view.
     */
    private ActivityManagerBinding(@NonNull LinearLayout rootView, @NonNull Button btnAddPro,
            @NonNull Button btnExitSys, @NonNull Button btnOpenBox, @NonNull TextView containerTitle,
            @NonNull LinearLayout llThree, @NonNull TextView manageBack, @NonNull Button sysDebug,
            @NonNull Button sysUpdate, @NonNull TextView timerTxt,
            @NonNull ProgressBar updateProgress) {
        this.rootView = rootView;
        this.btnAddPro = btnAddPro;
        this.btnExitSys = btnExitSys;
        this.btnOpenBox = btnOpenBox;
        this.containerTitle = containerTitle;
        this.llThree = llThree;
        this.manageBack = manageBack;
        this.sysDebug = sysDebug;
        this.sysUpdate = sysUpdate;
        this.timerTxt = timerTxt;
        this.updateProgress = updateProgress;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityManagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the layout's root rather than the parent, and the parent only
        // lends layout parameters.
        View root = inflater.inflate(R.layout.activity_manager, parent, false);
        // With attachToParent true, parent must be non-null or addView throws before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityManagerBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.btn_add_pro;
            Button btnAddPro = rootView.findViewById(id);
            if (btnAddPro == null) {
                break missingId;
            }

            id = R.id.btn_exit_sys;
            Button btnExitSys = rootView.findViewById(id);
            if (btnExitSys == null) {
                break missingId;
            }

            id = R.id.btn_open_box;
            Button btnOpenBox = rootView.findViewById(id);
            if (btnOpenBox == null) {
                break missingId;
            }

            // containerTitle and timerTxt use the same id names as the debug layout's binding.
            // Each bind searches only under its own root, so the two lookups never see each
            // other's views.
            id = R.id.containerTitle;
            TextView containerTitle = rootView.findViewById(id);
            if (containerTitle == null) {
                break missingId;
            }

            id = R.id.ll_three;
            LinearLayout llThree = rootView.findViewById(id);
            if (llThree == null) {
                break missingId;
            }

            id = R.id.manage_back;
            TextView manageBack = rootView.findViewById(id);
            if (manageBack == null) {
                break missingId;
            }

            id = R.id.sys_debug;
            Button sysDebug = rootView.findViewById(id);
            if (sysDebug == null) {
                break missingId;
            }

            id = R.id.sys_update;
            Button sysUpdate = rootView.findViewById(id);
            if (sysUpdate == null) {
                break missingId;
            }

            id = R.id.timerTxt;
            TextView timerTxt = rootView.findViewById(id);
            if (timerTxt == null) {
                break missingId;
            }

            id = R.id.updateProgress;
            ProgressBar updateProgress = rootView.findViewById(id);
            if (updateProgress == null) {
                break missingId;
            }

            // Reached only after all ten lookups succeed; a root that is not a LinearLayout fails
            // here with a ClassCastException.
            return new ActivityManagerBinding((LinearLayout) rootView, btnAddPro, btnExitSys,
                    btnOpenBox, containerTitle, llThree, manageBack, sysDebug, sysUpdate, timerTxt,
                    updateProgress);
        }
        // The id still holds the failed lookup's value, so its resource name, such as
        // <package>:id/sys_update, identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
