/*
 * Holds typed references to every view bound from the departament_block layout, whose root is a
 * LinearLayout. A caller gets an instance from inflate, which builds the tree from
 * R.layout.departament_block, or from bind on an existing tree; both paths end in bind. bind runs
 * twenty-six id lookups in a fixed order and passes the results to the private constructor. The
 * views then stay reachable through public final fields, and getRoot gives the top-level
 * LinearLayout to place on screen. Any absent id aborts binding with a NullPointerException, so no
 * partly filled instance is returned.
 */
package com.dev.proguap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dev.proguap.R;
import com.google.android.material.card.MaterialCardView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DepartamentBlockBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView audZamet1;

    @NonNull
    public final TextView audZamet2;

    @NonNull
    public final TextView audZaved;

    /**
     * Typed as CircleImageView, so the view under avatar_zaved must be that class or a subclass;
     * otherwise the assignment in bind throws a ClassCastException.
     */
    @NonNull
    public final CircleImageView avatarZaved;

    @NonNull
    public final TextView emailDepartament;

    @NonNull
    public final LinearLayout emailDepartamentBlock;

    /**
     * infoBlock, kafedrBlock, zamestBlock and zavedBlock are MaterialCardView instances.
     * findViewById searches the whole subtree, so each is found by its own id wherever it sits in
     * the layout.
     */
    @NonNull
    public final MaterialCardView infoBlock;

    @NonNull
    public final MaterialCardView kafedrBlock;

    @NonNull
    public final TextView kafedrName;

    @NonNull
    public final TextView nameDepartament;

    @NonNull
    public final TextView nameZamest1;

    @NonNull
    public final TextView nameZamest2;

    @NonNull
    public final TextView nameZaved;

    @NonNull
    public final TextView phoneDepartament;

    @NonNull
    public final LinearLayout phoneDepartamentBlock;

    @NonNull
    public final TextView phoneZamet1;

    @NonNull
    public final TextView phoneZamet2;

    @NonNull
    public final TextView phoneZaved;

    /**
     * The field name follows its id, recycler_departametn, letter for letter, so callers must use
     * this exact spelling.
     */
    @NonNull
    public final RecyclerView recyclerDepartametn;

    /**
     * Bound from R.id.saitDepartament, the only id here written in camel case. The neighbouring
     * sait_departament_block uses underscores, and both views must be present.
     */
    @NonNull
    public final TextView saitDepartament;

    @NonNull
    public final LinearLayout saitDepartamentBlock;

    /**
     * type0, type1 and type2 come from the ids type_0, type_1 and type_2; the underscore before
     * the digit does not appear in the field names.
     */
    @NonNull
    public final TextView type0;

    @NonNull
    public final TextView type1;

    @NonNull
    public final TextView type2;

    @NonNull
    public final MaterialCardView zamestBlock;

    @NonNull
    public final MaterialCardView zavedBlock;

    /**
     * Private, so instances come only from bind. Parameters follow the order of the lookups in
     * bind, and each argument is stored as given.
     */
    private DepartamentBlockBinding(@NonNull LinearLayout rootView,
            @NonNull TextView audZamet1, @NonNull TextView audZamet2, @NonNull TextView audZaved,
            @NonNull CircleImageView avatarZaved, @NonNull TextView emailDepartament,
            @NonNull LinearLayout emailDepartamentBlock, @NonNull MaterialCardView infoBlock,
            @NonNull MaterialCardView kafedrBlock, @NonNull TextView kafedrName,
            @NonNull TextView nameDepartament, @NonNull TextView nameZamest1,
            @NonNull TextView nameZamest2, @NonNull TextView nameZaved,
            @NonNull TextView phoneDepartament, @NonNull LinearLayout phoneDepartamentBlock,
            @NonNull TextView phoneZamet1, @NonNull TextView phoneZamet2,
            @NonNull TextView phoneZaved, @NonNull RecyclerView recyclerDepartametn,
            @NonNull TextView saitDepartament, @NonNull LinearLayout saitDepartamentBlock,
            @NonNull TextView type0, @NonNull TextView type1, @NonNull TextView type2,
            @NonNull MaterialCardView zamestBlock, @NonNull MaterialCardView zavedBlock) {
        this.rootView = rootView;
        this.audZamet1 = audZamet1;
        this.audZamet2 = audZamet2;
        this.audZaved = audZaved;
        this.avatarZaved = avatarZaved;
        this.emailDepartament = emailDepartament;
        this.emailDepartamentBlock = emailDepartamentBlock;
        this.infoBlock = infoBlock;
        this.kafedrBlock = kafedrBlock;
        this.kafedrName = kafedrName;
        this.nameDepartament = nameDepartament;
        this.nameZamest1 = nameZamest1;
        this.nameZamest2 = nameZamest2;
        this.nameZaved = nameZaved;
        this.phoneDepartament = phoneDepartament;
        this.phoneDepartamentBlock = phoneDepartamentBlock;
        this.phoneZamet1 = phoneZamet1;
        this.phoneZamet2 = phoneZamet2;
        this.phoneZaved = phoneZaved;
        this.recyclerDepartametn = recyclerDepartametn;
        this.saitDepartament = saitDepartament;
        this.saitDepartamentBlock = saitDepartamentBlock;
        this.type0 = type0;
        this.type1 = type1;
        this.type2 = type2;
        this.zamestBlock = zamestBlock;
        this.zavedBlock = zavedBlock;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DepartamentBlockBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand that inflates without a container and leaves the root unattached; its layout
        // parameters are settled by whoever adds it later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DepartamentBlockBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout parameters, with attach false. Attaching is done by
        // addView below so that bind always gets the layout's own root: inflating with attach true
        // would return the parent instead. A true attachToParent with a null parent throws at
        // addView.
        View root = inflater.inflate(R.layout.departament_block, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DepartamentBlockBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // Each step first stores the id it is about to search for, so a failed lookup leaves
            // that id in place for the error message below. Binding stops at the first missing
            // view, so later ids are neither checked nor reported.
            id = R.id.aud_zamet1;
            TextView audZamet1 = rootView.findViewById(id);
            if (audZamet1 == null) {
                break missingId;
            }

            id = R.id.aud_zamet2;
            TextView audZamet2 = rootView.findViewById(id);
            if (audZamet2 == null) {
                break missingId;
            }

            id = R.id.aud_zaved;
            TextView audZaved = rootView.findViewById(id);
            if (audZaved == null) {
                break missingId;
            }

            id = R.id.avatar_zaved;
            CircleImageView avatarZaved = rootView.findViewById(id);
            if (avatarZaved == null) {
                break missingId;
            }

            id = R.id.email_departament;
            TextView emailDepartament = rootView.findViewById(id);
            if (emailDepartament == null) {
                break missingId;
            }

            id = R.id.email_departament_block;
            LinearLayout emailDepartamentBlock = rootView.findViewById(id);
            if (emailDepartamentBlock == null) {
                break missingId;
            }

            id = R.id.info_block;
            MaterialCardView infoBlock = rootView.findViewById(id);
            if (infoBlock == null) {
                break missingId;
            }

            id = R.id.kafedr_block;
            MaterialCardView kafedrBlock = rootView.findViewById(id);
            if (kafedrBlock == null) {
                break missingId;
            }

            id = R.id.kafedr_name;
            TextView kafedrName = rootView.findViewById(id);
            if (kafedrName == null) {
                break missingId;
            }

            id = R.id.name_departament;
            TextView nameDepartament = rootView.findViewById(id);
            if (nameDepartament == null) {
                break missingId;
            }

            id = R.id.name_zamest1;
            TextView nameZamest1 = rootView.findViewById(id);
            if (nameZamest1 == null) {
                break missingId;
            }

            id = R.id.name_zamest2;
            TextView nameZamest2 = rootView.findViewById(id);
            if (nameZamest2 == null) {
                break missingId;
            }

            id = R.id.name_zaved;
            TextView nameZaved = rootView.findViewById(id);
            if (nameZaved == null) {
                break missingId;
            }

            id = R.id.phone_departament;
            TextView phoneDepartament = rootView.findViewById(id);
            if (phoneDepartament == null) {
                break missingId;
            }

            id = R.id.phone_departament_block;
            LinearLayout phoneDepartamentBlock = rootView.findViewById(id);
            if (phoneDepartamentBlock == null) {
                break missingId;
            }

            id = R.id.phone_zamet1;
            TextView phoneZamet1 = rootView.findViewById(id);
            if (phoneZamet1 == null) {
                break missingId;
            }

            id = R.id.phone_zamet2;
            TextView phoneZamet2 = rootView.findViewById(id);
            if (phoneZamet2 == null) {
                break missingId;
            }

            id = R.id.phone_zaved;
            TextView phoneZaved = rootView.findViewById(id);
            if (phoneZaved == null) {
                break missingId;
            }

            id = R.id.recycler_departametn;
            RecyclerView recyclerDepartametn = rootView.findViewById(id);
            if (recyclerDepartametn == null) {
                break missingId;
            }

            id = R.id.saitDepartament;
            TextView saitDepartament = rootView.findViewById(id);
            if (saitDepartament == null) {
                break missingId;
            }

            id = R.id.sait_departament_block;
            LinearLayout saitDepartamentBlock = rootView.findViewById(id);
            if (saitDepartamentBlock == null) {
                break missingId;
            }

            id = R.id.type_0;
            TextView type0 = rootView.findViewById(id);
            if (type0 == null) {
                break missingId;
            }

            id = R.id.type_1;
            TextView type1 = rootView.findViewById(id);
            if (type1 == null) {
                break missingId;
            }

            id = R.id.type_2;
            TextView type2 = rootView.findViewById(id);
            if (type2 == null) {
                break missingId;
            }

            id = R.id.zamest_block;
            MaterialCardView zamestBlock = rootView.findViewById(id);
            if (zamestBlock == null) {
                break missingId;
            }

            id = R.id.zaved_block;
            MaterialCardView zavedBlock = rootView.findViewById(id);
            if (zavedBlock == null) {
                break missingId;
            }

            // Reached only after all twenty-six lookups returned a view. The cast throws a
            // ClassCastException if the given root is not a LinearLayout.
            return new DepartamentBlockBinding((LinearLayout) rootView, audZamet1, audZamet2,
                    audZaved, avatarZaved, emailDepartament, emailDepartamentBlock, infoBlock,
                    kafedrBlock, kafedrName, nameDepartament, nameZamest1, nameZamest2, nameZaved,
                    phoneDepartament, phoneDepartamentBlock, phoneZamet1, phoneZamet2, phoneZaved,
                    recyclerDepartametn, saitDepartament, saitDepartamentBlock, type0, type1, type2,
                    zamestBlock, zavedBlock);
        }
        // getResourceName turns the numeric id into its full package:type/entry name; for example,
        // a missing zaved_block is reported as com.dev.proguap:id/zaved_block. An id unknown to
        // the resources throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
