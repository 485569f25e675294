/*
 * Binds the views of the activity_debug layout into one object whose public final fields give
 * typed, non-null access to each button, label and input box. Callers can inflate the layout
 * through either inflate method, both of which end in bind. They can also pass an already inflated
 * root straight to bind. bind looks up every required id under the root in a fixed order and
 * builds the object only when all of them are found. The first missing id stops the lookups and is
 * reported by name in a NullPointerException, and the root itself must be a LinearLayout because
 * it is cast to one.
 */
package cn.zendelio.mro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.zendelio.mro.R;

/**
 * The constructor is private, so instances exist only through bind. Every field is final, so a
 * binding refers to the same view objects for its whole life, and inflating the layout again means
 * making a new binding.
 */
public final class ActivityDebugBinding implements ViewBinding {
    /**
     * Kept private and handed out through getRoot; it is the view passed to bind, already cast to
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public field below is filled from a findViewById result that bind has checked against
     * null, so callers can use them without null checks.
     */
    @NonNull
    public final Button btnCardClose;

    @NonNull
    public final Button btnCardOpen;

    @NonNull
    public final Button btnGetInfo0;

    @NonNull
    public final Button btnGetInfo1;

    @NonNull
    public final Button btnGetInfo2;

    @NonNull
    public final Button btnGetInfo3;

    @NonNull
    public final Button btnGetInfo4;

    @NonNull
    public final Button btnLattice;

    @NonNull
    public final Button btnPathOk;

    /**
     * The btnSetAdd fields cover every ordered pair of two different digits from 0 to 4, twenty in
     * all. Pairs with a repeated digit, such as 00 or 11, have no field and no lookup in bind.
     */
    @NonNull
    public final Button btnSetAdd01;

    @NonNull
    public final Button btnSetAdd02;

    @NonNull
    public final Button btnSetAdd03;

    @NonNull
    public final Button btnSetAdd04;

    @NonNull
    public final Button btnSetAdd10;

    @NonNull
    public final Button btnSetAdd12;

    @NonNull
    public final Button btnSetAdd13;

    @NonNull
    public final Button btnSetAdd14;

    @NonNull
    public final Button btnSetAdd20;

    @NonNull
    public final Button btnSetAdd21;

    @NonNull
    public final Button btnSetAdd23;

    @NonNull
    public final Button btnSetAdd24;

    @NonNull
    public final Button btnSetAdd30;

    @NonNull
    public final Button btnSetAdd31;

    @NonNull
    public final Button btnSetAdd32;

    @NonNull
    public final Button btnSetAdd34;

    @NonNull
    public final Button btnSetAdd40;

    @NonNull
    public final Button btnSetAdd41;

    @NonNull
    public final Button btnSetAdd42;

    @NonNull
    public final Button btnSetAdd43;

    @NonNull
    public final Button btnSpiral;

    /**
     * The last fields are not buttons: four TextView and five EditText references, looked up in
     * bind after all the buttons.
     */
    @NonNull
    public final TextView containerTitle;

    @NonNull
    public final TextView debugBack;

    @NonNull
    public final EditText etMachinePath;

    @NonNull
    public final EditText etReadPath;

    @NonNull
    public final TextView timerTxt;

    @NonNull
    public final TextView tvCardNo;

    @NonNull
    public final EditText txtTestAddress;

    @NonNull
    public final EditText txtTestCol;

    @NonNull
    public final EditText txtTestRow;

    /**
     * Parameters follow the same order as the arguments at the single call in bind. Because most
     * of them share the type Button, swapping two would still compile but would store the wrong
     * view in a field, so any change must edit both lists together.
     */
    private ActivityDebugBinding(@NonNull LinearLayout rootView, @NonNull Button btnCardClose,
            @NonNull Button btnCardOpen, @NonNull Button btnGetInfo0, @NonNull Button btnGetInfo1,
            @NonNull Button btnGetInfo2, @NonNull Button btnGetInfo3, @NonNull Button btnGetInfo4,
            @NonNull Button btnLattice, @NonNull Button btnPathOk, @NonNull Button btnSetAdd01,
            @NonNull Button btnSetAdd02, @NonNull Button btnSetAdd03, @NonNull Button btnSetAdd04,
            @NonNull Button btnSetAdd10, @NonNull Button btnSetAdd12, @NonNull Button btnSetAdd13,
            @NonNull Button btnSetAdd14, @NonNull Button btnSetAdd20, @NonNull Button btnSetAdd21,
            @NonNull Button btnSetAdd23, @NonNull Button btnSetAdd24, @NonNull Button btnSetAdd30,
            @NonNull Button btnSetAdd31, @NonNull Button btnSetAdd32, @NonNull Button btnSetAdd34,
            @NonNull Button btnSetAdd40, @NonNull Button btnSetAdd41, @NonNull Button btnSetAdd42,
            @NonNull Button btnSetAdd43, @NonNull Button btnSpiral, @NonNull TextView containerTitle,
            @NonNull TextView debugBack, @NonNull EditText etMachinePath, @NonNull EditText etReadPath,
            @NonNull TextView timerTxt, @NonNull TextView tvCardNo, @NonNull EditText txtTestAddress,
            @NonNull EditText txtTestCol, @NonNull EditText txtTestRow) {
        this.rootView = rootView;
        this.btnCardClose = btnCardClose;
        this.btnCardOpen = btnCardOpen;
        this.btnGetInfo0 = btnGetInfo0;
        this.btnGetInfo1 = btnGetInfo1;
        this.btnGetInfo2 = btnGetInfo2;
        this.btnGetInfo3 = btnGetInfo3;
        this.btnGetInfo4 = btnGetInfo4;
        this.btnLattice = btnLattice;
        this.btnPathOk = btnPathOk;
        this.btnSetAdd01 = btnSetAdd01;
        this.btnSetAdd02 = btnSetAdd02;
        this.btnSetAdd03 = btnSetAdd03;
        this.btnSetAdd04 = btnSetAdd04;
        this.btnSetAdd10 = btnSetAdd10;
        this.btnSetAdd12 = btnSetAdd12;
        this.btnSetAdd13 = btnSetAdd13;
        this.btnSetAdd14 = btnSetAdd14;
        this.btnSetAdd20 = btnSetAdd20;
        this.btnSetAdd21 = btnSetAdd21;
        this.btnSetAdd23 = btnSetAdd23;
        this.btnSetAdd24 = btnSetAdd24;
        this.btnSetAdd30 = btnSetAdd30;
        this.btnSetAdd31 = btnSetAdd31;
        this.btnSetAdd32 = btnSetAdd32;
        this.btnSetAdd34 = btnSetAdd34;
        this.btnSetAdd40 = btnSetAdd40;
        this.btnSetAdd41 = btnSetAdd41;
        this.btnSetAdd42 = btnSetAdd42;
        this.btnSetAdd43 = btnSetAdd43;
        this.btnSpiral = btnSpiral;
        this.containerTitle = containerTitle;
        this.debugBack = debugBack;
        this.etMachinePath = etMachinePath;
        this.etReadPath = etReadPath;
        this.timerTxt = timerTxt;
        this.tvCardNo = tvCardNo;
        this.txtTestAddress = txtTestAddress;
        this.txtTestCol = txtTestCol;
        this.txtTestRow = txtTestRow;
    }

    /**
     * Returns the stored root with the narrower LinearLayout type, which the ViewBinding contract
     * allows because its own getRoot returns View.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent. Layout parameters on the layout's root element then have no parent
     * to be resolved against, and the result is not attached anywhere.
     */
    @NonNull
    public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, when given, only supplies layout parameters during inflation. Attaching is
     * decided by the flag and happens before the views are bound.
     */
    @NonNull
    public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes LayoutInflater return the layout's own root instead of the parent,
        // which is the view bind needs to search and cast.
        View root = inflater.inflate(R.layout.activity_debug, parent, false);
        // When attachToParent is true, a non-null parent is required; a null parent fails here
        // with a NullPointerException before any lookup runs.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so with attachToParent true the root is already inside the
        // parent when the lookups start, and a failed lookup throws with it still attached.
        return bind(root);
    }

    /**
     * Works on any view whose subtree holds all the required ids, including one inflated
     * elsewhere, as long as that view is itself a LinearLayout. A view of another type under one
     * of these ids fails with a ClassCastException at its assignment.
     */
    @NonNull
    public static ActivityDebugBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // The labeled block lets each failed check jump straight past the return to the error code
        // below, so a binding is built only when the block runs to its end.
        missingId: {
            // id is set before every lookup so that, after a break, it still names the view that
            // was not found. For example, if btn_card_open is absent, the first lookup succeeds,
            // id is then set to R.id.btn_card_open, that check fails, and the error names
            // btn_card_open while the later lookups never run.
            id = R.id.btn_card_close;
            Button btnCardClose = rootView.findViewById(id);
            if (btnCardClose == null) {
                break missingId;
            }

            id = R.id.btn_card_open;
            Button btnCardOpen = rootView.findViewById(id);
            if (btnCardOpen == null) {
                break missingId;
            }

            id = R.id.btn_getInfo0;
            Button btnGetInfo0 = rootView.findViewById(id);
            if (btnGetInfo0 == null) {
                break missingId;
            }

            id = R.id.btn_getInfo1;
            Button btnGetInfo1 = rootView.findViewById(id);
            if (btnGetInfo1 == null) {
                break missingId;
            }

            id = R.id.btn_getInfo2;
            Button btnGetInfo2 = rootView.findViewById(id);
            if (btnGetInfo2 == null) {
                break missingId;
            }

            id = R.id.btn_getInfo3;
            Button btnGetInfo3 = rootView.findViewById(id);
            if (btnGetInfo3 == null) {
                break missingId;
            }

            id = R.id.btn_getInfo4;
            Button btnGetInfo4 = rootView.findViewById(id);
            if (btnGetInfo4 == null) {
                break missingId;
            }

            id = R.id.btn_Lattice;
            Button btnLattice = rootView.findViewById(id);
            if (btnLattice == null) {
                break missingId;
            }

            id = R.id.btn_path_ok;
            Button btnPathOk = rootView.findViewById(id);
            if (btnPathOk == null) {
                break missingId;
            }

            id = R.id.btn_setAdd01;
            Button btnSetAdd01 = rootView.findViewById(id);
            if (btnSetAdd01 == null) {
                break missingId;
            }

            id = R.id.btn_setAdd02;
            Button btnSetAdd02 = rootView.findViewById(id);
            if (btnSetAdd02 == null) {
                break missingId;
            }

            id = R.id.btn_setAdd03;
            Button btnSetAdd03 = rootView.findViewById(id);
            if (btnSetAdd03 == null) {
                break missingId;
            }

            id = R.id.btn_setAdd04;
            Button btnSetAdd04 = rootView.findViewById(id);
            if (btnSetAdd04 == null) {
                break missingId;
            }

            id = R.id.btn_setAdd10;
            Button btnSetAdd10 = rootView.findViewById(id);
            if (btnSetAdd10 == null) {
                break missingId;
            }

            id = R.id.btn_setAdd12;
            Button btnSetAdd12 = rootView.findViewById(id);
            if (btnSetAdd12 == null) {
                break missingId;
            }

            id = R.id.btn_setAdd13;
            Button btnSetAdd13 = rootView.findViewById(id);
            if (btnSetAdd13 == null) {
                break missingId;
            }

            id = R.id.btn_setAdd14;
            Button btnSetAdd14 = rootView.findViewById(id);
            if (btnSetAdd14 == null) {
                break missingId;
            }

            id = R.id.btn_setAdd20;
            Button btnSetAdd20 = rootView.findViewById(id);
            if (btnSetAdd20 == null) {
                break missingId;
            }

            id = R.id.btn_setAdd21;
            Button btnSetAdd21 = rootView.findViewById(id);
            if (btnSetAdd21 == null) {
                break missingId;
            }

            id = R.id.btn_setAdd23;
            Button btnSetAdd23 = rootView.findViewById(id);
            if (btnSetAdd23 == null) {
                break missingId;
            }

            id = R.id.btn_setAdd24;
            Button btnSetAdd24 = rootView.findViewById(id);
            if (btnSetAdd24 == null) {
                break missingId;
            }

            id = R.id.btn_setAdd30;
            Button btnSetAdd30 = rootView.findViewById(id);
            if (btnSetAdd30 == null) {
                break missingId;
            }

            id = R.id.btn_setAdd31;
            Button btnSetAdd31 = rootView.findViewById(id);
            if (btnSetAdd31 == null) {
                break missingId;
            }

            id = R.id.btn_setAdd32;
            Button btnSetAdd32 = rootView.findViewById(id);
            if (btnSetAdd32 == null) {
                break missingId;
            }

            id = R.id.btn_setAdd34;
            Button btnSetAdd34 = rootView.findViewById(id);
            if (btnSetAdd34 == null) {
                break missingId;
            }

            id = R.id.btn_setAdd40;
            Button btnSetAdd40 = rootView.findViewById(id);
            if (btnSetAdd40 == null) {
                break missingId;
            }

            id = R.id.btn_setAdd41;
            Button btnSetAdd41 = rootView.findViewById(id);
            if (btnSetAdd41 == null) {
                break missingId;
            }

            id = R.id.btn_setAdd42;
            Button btnSetAdd42 = rootView.findViewById(id);
            if (btnSetAdd42 == null) {
                break missingId;
            }

            id = R.id.btn_setAdd43;
            Button btnSetAdd43 = rootView.findViewById(id);
            if (btnSetAdd43 == null) {
                break missingId;
            }

            id = R.id.btn_spiral;
            Button btnSpiral = rootView.findViewById(id);
            if (btnSpiral == null) {
                break missingId;
            }

            id = R.id.containerTitle;
            TextView containerTitle = rootView.findViewById(id);
            if (containerTitle == null) {
                break missingId;
            }

            id = R.id.debug_back;
            TextView debugBack = rootView.findViewById(id);
            if (debugBack == null) {
                break missingId;
            }

            id = R.id.et_machine_path;
            EditText etMachinePath = rootView.findViewById(id);
            if (etMachinePath == null) {
                break missingId;
            }

            id = R.id.et_read_path;
            EditText etReadPath = rootView.findViewById(id);
            if (etReadPath == null) {
                break missingId;
            }

            id = R.id.timerTxt;
            TextView timerTxt = rootView.findViewById(id);
            if (timerTxt == null) {
                break missingId;
            }

            id = R.id.tv_card_no;
            TextView tvCardNo = rootView.findViewById(id);
            if (tvCardNo == null) {
                break missingId;
            }

            id = R.id.txt_testAddress;
            EditText txtTestAddress = rootView.findViewById(id);
            if (txtTestAddress == null) {
                break missingId;
            }

            id = R.id.txt_testCol;
            EditText txtTestCol = rootView.findViewById(id);
            if (txtTestCol == null) {
                break missingId;
            }

            id = R.id.txt_testRow;
            EditText txtTestRow = rootView.findViewById(id);
            if (txtTestRow == null) {
                break missingId;
            }

            // Reached only when all lookups have succeeded; the cast still fails with a
            // ClassCastException if the root view is some other ViewGroup, even though every child
            // was found.
            return new ActivityDebugBinding((LinearLayout) rootView, btnCardClose, btnCardOpen,
                    btnGetInfo0, btnGetInfo1, btnGetInfo2, btnGetInfo3, btnGetInfo4, btnLattice,
                    btnPathOk, btnSetAdd01, btnSetAdd02, btnSetAdd03, btnSetAdd04, btnSetAdd10,
                    btnSetAdd12, btnSetAdd13, btnSetAdd14, btnSetAdd20, btnSetAdd21, btnSetAdd23,
                    btnSetAdd24, btnSetAdd30, btnSetAdd31, btnSetAdd32, btnSetAdd34, btnSetAdd40,
                    btnSetAdd41, btnSetAdd42, btnSetAdd43, btnSpiral, containerTitle, debugBack,
                    etMachinePath, etReadPath, timerTxt, tvCardNo, txtTestAddress, txtTestCol,
                    txtTestRow);
        }
        // getResourceName turns the numeric id into its package:type/entry form, so the message
        // reads like Missing required view with ID: <package>:id/btn_getInfo3 rather than showing
        // a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // A layout that lacks a required view therefore fails at bind time with this
        // NullPointerException, not later when a field is first used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
