/*
 * Binds the views of the fragment_rasp layout to typed fields on a RelativeLayout root. These
 * include a ViewPager2 and a RecyclerView alongside several text and container views. The inflate
 * overloads always parse the layout unattached, attach it to a parent only on request, and then
 * call bind. bind checks nine ids in a fixed order. It creates the binding only when all nine
 * resolve; otherwise it throws a NullPointerException naming the first absent one.
 */
package com.dev.proguap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dev.proguap.R;

/**
 * Fields are final and set once by the private constructor, so a binding stays tied to the tree it
 * was built from.
 */
public final class FragmentRaspBinding implements ViewBinding {

    @NonNull
    public final LinearLayout contentBlock;

    @NonNull
    public final TextView dayActive;

    @NonNull
    public final ViewPager2 daysRasp;

    @NonNull
    public final TextView group;

    @NonNull
    public final TextView infoText;

    @NonNull
    public final RelativeLayout loading;

    @NonNull
    public final RecyclerView recyclerDays;

    @NonNull
    public final ImageView settings;

    @NonNull
    public final TextView weekType;

    /**
     * Backs getRoot. It is the tree passed to bind, not a child found by id.
     */
    private final RelativeLayout rootView;

    /**
     * Only bind calls this, after confirming that every argument is non-null.
     */
    private FragmentRaspBinding(
            @NonNull RelativeLayout rootView,
            @NonNull LinearLayout contentBlock,
            @NonNull TextView dayActive,
            @NonNull ViewPager2 daysRasp,
            @NonNull TextView group,
            @NonNull TextView infoText,
            @NonNull RelativeLayout loading,
            @NonNull RecyclerView recyclerDays,
            @NonNull ImageView settings,
            @NonNull TextView weekType) {
        this.rootView = rootView;
        this.contentBlock = contentBlock;
        this.dayActive = dayActive;
        this.daysRasp = daysRasp;
        this.group = group;
        this.infoText = infoText;
        this.loading = loading;
        this.recyclerDays = recyclerDays;
        this.settings = settings;
        this.weekType = weekType;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRaspBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRaspBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if present, only supplies layout params; attaching is left to the explicit
        // addView.
        View root = inflater.inflate(R.layout.fragment_rasp, parent, false);
        // True with a null parent throws NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRaspBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported by resource name.
        int id;
        // A break out of this labelled block skips the constructor call and reaches the throw
        // below.
        missingId:
        {
            id = R.id.contentBlock;
            LinearLayout contentBlock = rootView.findViewById(id);
            if (contentBlock == null) {
                break missingId;
            }

            id = R.id.dayActive;
            TextView dayActive = rootView.findViewById(id);
            if (dayActive == null) {
                break missingId;
            }

            id = R.id.days_rasp;
            ViewPager2 daysRasp = rootView.findViewById(id);
            if (daysRasp == null) {
                break missingId;
            }

            id = R.id.group;
            TextView group = rootView.findViewById(id);
            if (group == null) {
                break missingId;
            }

            id = R.id.info_text;
            TextView infoText = rootView.findViewById(id);
            if (infoText == null) {
                break missingId;
            }

            id = R.id.loading;
            RelativeLayout loading = rootView.findViewById(id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.recycler_days;
            RecyclerView recyclerDays = rootView.findViewById(id);
            if (recyclerDays == null) {
                break missingId;
            }

            id = R.id.settings;
            ImageView settings = rootView.findViewById(id);
            if (settings == null) {
                break missingId;
            }

            id = R.id.weekType;
            TextView weekType = rootView.findViewById(id);
            if (weekType == null) {
                break missingId;
            }

            // The RelativeLayout cast runs last, so a root of another type fails with
            // ClassCastException only after all nine lookups succeed.
            return new FragmentRaspBinding((RelativeLayout) rootView, contentBlock, dayActive,
                    daysRasp, group, infoText, loading, recyclerDays, settings, weekType);
        }
        // For example, if both days_rasp and weekType are absent, only days_rasp is named, because
        // its check comes first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
