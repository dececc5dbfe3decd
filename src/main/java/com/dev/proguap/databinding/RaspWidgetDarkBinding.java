/*
 * Wraps a view tree inflated from R.layout.rasp_widget_dark and keeps direct references to its
 * child views, so callers reach them as fields instead of searching by id each time. Both inflate
 * overloads inflate the layout and hand the root to bind. bind looks up every required child id in
 * a fixed order, stops at the first one that is absent and throws a NullPointerException naming
 * it. Only when all lookups succeed does bind call the private constructor, which just stores the
 * references. getRoot then returns the top-level RelativeLayout, and no other state is kept.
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
import androidx.viewbinding.ViewBinding;

import com.dev.proguap.R;

/**
 * Holds 28 child views found by id plus the root, which is stored twice; all fields are final and
 * non-null once construction succeeds.
 */
public final class RaspWidgetDarkBinding implements ViewBinding {
    /**
     * Same object as click: bind passes the cast root for both parameters, so getRoot() and click
     * always refer to one view.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Not found by id like the other fields; it is the root view itself cast to RelativeLayout, so
     * it exists whenever bind returns.
     */
    @NonNull
    public final RelativeLayout click;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final TextView date;

    @NonNull
    public final TextView deadlines;

    /**
     * Fields ending in 1 and 2 come in matching pairs of the same view type, each bound to the id
     * with the matching _1 or _2 suffix, such as end_time_1 and end_time_2.
     */
    @NonNull
    public final TextView endTime1;

    @NonNull
    public final TextView endTime2;

    @NonNull
    public final TextView group;

    @NonNull
    public final LinearLayout item1;

    @NonNull
    public final LinearLayout item2;

    @NonNull
    public final ImageView live1;

    @NonNull
    public final ImageView live2;

    @NonNull
    public final TextView loading;

    @NonNull
    public final TextView morePars;

    @NonNull
    public final TextView nameAud1;

    @NonNull
    public final TextView nameAud2;

    @NonNull
    public final TextView nameGroup1;

    @NonNull
    public final TextView nameGroup2;

    @NonNull
    public final TextView namePara1;

    @NonNull
    public final TextView namePara2;

    @NonNull
    public final TextView nameType1;

    @NonNull
    public final TextView nameType2;

    @NonNull
    public final TextView numPara1;

    @NonNull
    public final TextView numPara2;

    @NonNull
    public final LinearLayout parNo;

    @NonNull
    public final TextView pars;

    @NonNull
    public final TextView textNotPar;

    @NonNull
    public final TextView timeStart1;

    @NonNull
    public final TextView timeStart2;

    @NonNull
    public final TextView wish;

    /**
     * Private, so instances come only from bind, which has already null-checked every argument;
     * the constructor itself checks nothing and only assigns each reference to its field.
     */
    private RaspWidgetDarkBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout click,
            @NonNull LinearLayout content, @NonNull TextView date, @NonNull TextView deadlines,
            @NonNull TextView endTime1, @NonNull TextView endTime2, @NonNull TextView group,
            @NonNull LinearLayout item1, @NonNull LinearLayout item2, @NonNull ImageView live1,
            @NonNull ImageView live2, @NonNull TextView loading, @NonNull TextView morePars,
            @NonNull TextView nameAud1, @NonNull TextView nameAud2, @NonNull TextView nameGroup1,
            @NonNull TextView nameGroup2, @NonNull TextView namePara1, @NonNull TextView namePara2,
            @NonNull TextView nameType1, @NonNull TextView nameType2, @NonNull TextView numPara1,
            @NonNull TextView numPara2, @NonNull LinearLayout parNo, @NonNull TextView pars,
            @NonNull TextView textNotPar, @NonNull TextView timeStart1, @NonNull TextView timeStart2,
            @NonNull TextView wish) {
        this.rootView = rootView;
        this.click = click;
        this.content = content;
        this.date = date;
        this.deadlines = deadlines;
        this.endTime1 = endTime1;
        this.endTime2 = endTime2;
        this.group = group;
        this.item1 = item1;
        this.item2 = item2;
        this.live1 = live1;
        this.live2 = live2;
        this.loading = loading;
        this.morePars = morePars;
        this.nameAud1 = nameAud1;
        this.nameAud2 = nameAud2;
        this.nameGroup1 = nameGroup1;
        this.nameGroup2 = nameGroup2;
        this.namePara1 = namePara1;
        this.namePara2 = namePara2;
        this.nameType1 = nameType1;
        this.nameType2 = nameType2;
        this.numPara1 = numPara1;
        this.numPara2 = numPara2;
        this.parNo = parNo;
        this.pars = pars;
        this.textNotPar = textNotPar;
        this.timeStart1 = timeStart1;
        this.timeStart2 = timeStart2;
        this.wish = wish;
    }

    /**
     * Returns the top of the inflated tree, the view a caller attaches or passes on; the
     * ViewBinding interface requires this method.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and stays
     * detached; same result as calling inflate(inflater, null, false).
     */
    @NonNull
    public static RaspWidgetDarkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is handed to the inflater only so the root gets layout params from it, with
     * attaching forced off; attaching, if asked, is done afterwards with addView, so
     * attachToParent true requires a non-null parent.
     */
    @NonNull
    public static RaspWidgetDarkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rasp_widget_dark, parent, false);
        if (attachToParent) {
            // The root is added to the parent before bind runs, so if bind then throws for a
            // missing view the tree stays attached to the parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any already-inflated tree, not just one built by inflate; the root must be a
     * RelativeLayout, otherwise the cast fails with ClassCastException before any lookup runs.
     */
    @NonNull
    public static RaspWidgetDarkBinding bind(@NonNull View rootView) {
        RelativeLayout click = (RelativeLayout) rootView;
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // Labeled block: any break jumps past the return to the throw below, with id still holding
        // the lookup that failed. Lookups run top to bottom, so if both date and wish are absent
        // only date is reported.
        missingId: {
            id = R.id.content;
            LinearLayout content = rootView.findViewById(R.id.content);
            if (content == null) {
                break missingId;
            }

            id = R.id.date;
            TextView date = rootView.findViewById(R.id.date);
            if (date == null) {
                break missingId;
            }

            id = R.id.deadlines;
            TextView deadlines = rootView.findViewById(R.id.deadlines);
            if (deadlines == null) {
                break missingId;
            }

            id = R.id.end_time_1;
            TextView endTime1 = rootView.findViewById(R.id.end_time_1);
            if (endTime1 == null) {
                break missingId;
            }

            id = R.id.end_time_2;
            TextView endTime2 = rootView.findViewById(R.id.end_time_2);
            if (endTime2 == null) {
                break missingId;
            }

            id = R.id.group;
            TextView group = rootView.findViewById(R.id.group);
            if (group == null) {
                break missingId;
            }

            id = R.id.item_1;
            LinearLayout item1 = rootView.findViewById(R.id.item_1);
            if (item1 == null) {
                break missingId;
            }

            id = R.id.item_2;
            LinearLayout item2 = rootView.findViewById(R.id.item_2);
            if (item2 == null) {
                break missingId;
            }

            id = R.id.live_1;
            ImageView live1 = rootView.findViewById(R.id.live_1);
            if (live1 == null) {
                break missingId;
            }

            id = R.id.live_2;
            ImageView live2 = rootView.findViewById(R.id.live_2);
            if (live2 == null) {
                break missingId;
            }

            id = R.id.loading;
            TextView loading = rootView.findViewById(R.id.loading);
            if (loading == null) {
                break missingId;
            }

            id = R.id.more_pars;
            TextView morePars = rootView.findViewById(R.id.more_pars);
            if (morePars == null) {
                break missingId;
            }

            id = R.id.name_aud_1;
            TextView nameAud1 = rootView.findViewById(R.id.name_aud_1);
            if (nameAud1 == null) {
                break missingId;
            }

            id = R.id.name_aud_2;
            TextView nameAud2 = rootView.findViewById(R.id.name_aud_2);
            if (nameAud2 == null) {
                break missingId;
            }

            id = R.id.name_group_1;
            TextView nameGroup1 = rootView.findViewById(R.id.name_group_1);
            if (nameGroup1 == null) {
                break missingId;
            }

            id = R.id.name_group_2;
            TextView nameGroup2 = rootView.findViewById(R.id.name_group_2);
            if (nameGroup2 == null) {
                break missingId;
            }

            id = R.id.name_para_1;
            TextView namePara1 = rootView.findViewById(R.id.name_para_1);
            if (namePara1 == null) {
                break missingId;
            }

            id = R.id.name_para_2;
            TextView namePara2 = rootView.findViewById(R.id.name_para_2);
            if (namePara2 == null) {
                break missingId;
            }

            id = R.id.name_type_1;
            TextView nameType1 = rootView.findViewById(R.id.name_type_1);
            if (nameType1 == null) {
                break missingId;
            }

            id = R.id.name_type_2;
            TextView nameType2 = rootView.findViewById(R.id.name_type_2);
            if (nameType2 == null) {
                break missingId;
            }

            id = R.id.num_para_1;
            TextView numPara1 = rootView.findViewById(R.id.num_para_1);
            if (numPara1 == null) {
                break missingId;
            }

            id = R.id.num_para_2;
            TextView numPara2 = rootView.findViewById(R.id.num_para_2);
            if (numPara2 == null) {
                break missingId;
            }

            id = R.id.par_no;
            LinearLayout parNo = rootView.findViewById(R.id.par_no);
            if (parNo == null) {
                break missingId;
            }

            id = R.id.pars;
            TextView pars = rootView.findViewById(R.id.pars);
            if (pars == null) {
                break missingId;
            }

            id = R.id.text_not_par;
            TextView textNotPar = rootView.findViewById(R.id.text_not_par);
            if (textNotPar == null) {
                break missingId;
            }

            id = R.id.time_start_1;
            TextView timeStart1 = rootView.findViewById(R.id.time_start_1);
            if (timeStart1 == null) {
                break missingId;
            }

            id = R.id.time_start_2;
            TextView timeStart2 = rootView.findViewById(R.id.time_start_2);
            if (timeStart2 == null) {
                break missingId;
            }

            id = R.id.wish;
            TextView wish = rootView.findViewById(R.id.wish);
            if (wish == null) {
                break missingId;
            }

            // Reached only when all 28 lookups found a view; click is passed twice because it
            // fills both the rootView and click parameters.
            return new RaspWidgetDarkBinding(click, click,
                    content, date, deadlines, endTime1, endTime2, group, item1, item2, live1, live2,
                    loading, morePars, nameAud1, nameAud2, nameGroup1, nameGroup2, namePara1,
                    namePara2, nameType1, nameType2, numPara1, numPara2, parNo, pars, textNotPar,
                    timeStart1, timeStart2, wish);
        }
        // Turns the numeric id left in id into its resource name, so a missing date view yields a
        // message ending in the name of R.id.date rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked exception, so it needs no throws clause and also propagates out of both
        // inflate overloads unchanged.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
