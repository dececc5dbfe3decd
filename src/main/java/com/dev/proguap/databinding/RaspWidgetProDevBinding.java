/*
 * Wraps a view tree inflated from R.layout.rasp_widget_pro_dev, with the same fields, id lookups
 * and lookup order as RaspWidgetDarkBinding. Each inflate overload inflates the layout and passes
 * the root to bind. bind resolves each required child id in turn and, on the first one not found,
 * throws a NullPointerException that names its resource. When every lookup succeeds, the private
 * constructor stores the references and getRoot returns the top RelativeLayout. Nothing else is
 * stored, so the binding is only as current as the views it points to.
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
 * Exposes 28 child views found by id, plus the root RelativeLayout held in both rootView and
 * click; each is final and non-null in any built instance.
 */
public final class RaspWidgetProDevBinding implements ViewBinding {
    /**
     * Holds the same reference as click, since bind passes the cast root for both constructor
     * parameters.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Set from the root view itself rather than from an id lookup, so bind never fails on it
     * except through the RelativeLayout cast.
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
     * Names with suffix 1 or 2 form pairs of identically typed views, each pair looked up under
     * ids ending in _1 and _2, for example time_start_1 and time_start_2.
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
     * Reachable only through bind, which has already rejected any null view; this constructor
     * performs no checks and simply copies each argument into its field.
     */
    private RaspWidgetProDevBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout click,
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
     * Returns the root of the bound tree, the view that goes into a parent or a host; required by
     * the ViewBinding interface.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflate(inflater, null, false): the result is a detached tree whose root has no
     * layout params from a container.
     */
    @NonNull
    public static RaspWidgetProDevBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater receives the parent only for generating the root's layout params, never to
     * attach; attaching happens next via addView, so passing attachToParent true with a null
     * parent is not allowed.
     */
    @NonNull
    public static RaspWidgetProDevBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rasp_widget_pro_dev, parent, false);
        if (attachToParent) {
            // Done before bind, so if a required view turns out to be missing the exception is
            // thrown while the root is already a child of the parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any inflated tree whose root is a RelativeLayout; a root of another type makes the
     * cast fail with ClassCastException before any id is checked.
     */
    @NonNull
    public static RaspWidgetProDevBinding bind(@NonNull View rootView) {
        RelativeLayout click = (RelativeLayout) rootView;
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // A break from this labeled block skips the return and lands on the throw, with id naming
        // the view that was not found. Checks follow the order below, so when both content and
        // pars are absent the message names content.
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

            // Reached only after all 28 lookups succeed; the cast root goes in twice, as rootView
            // and as click.
            return new RaspWidgetProDevBinding(click,
                    click, content, date, deadlines, endTime1, endTime2, group,
                    item1, item2, live1, live2, loading, morePars, nameAud1, nameAud2, nameGroup1,
                    nameGroup2, namePara1, namePara2, nameType1, nameType2, numPara1, numPara2,
                    parNo, pars, textNotPar, timeStart1, timeStart2, wish);
        }
        // Resolves the id that failed to its resource name, so the message names the view, for
        // instance the name of R.id.wish when only wish is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so callers need no try block; the exception also leaves both inflate
        // overloads unchanged.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
