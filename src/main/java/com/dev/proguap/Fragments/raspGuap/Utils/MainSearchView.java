/*
 * Runs a two-sheet search panel over the activity. A main sheet shows the picked group or prep and
 * a search button, and a search sheet lists every group or prep name with a text filter. Open
 * inflates both sheets on first use and expands the main one. Tapping a row in the main sheet runs
 * search, which swaps to the search sheet, and tapping a list item writes SELECT_GROUP or
 * SELECT_PREP and swaps back. STEP tells the main sheet's collapse callback whether a collapse
 * hands over to search (1) or is a real close (0) that removes the views. The search button turns
 * the picked names into ids for OnSuccessChange.
 */
package com.dev.proguap.Fragments.raspGuap.Utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.android.volley.VolleyLog;
import com.dev.proguap.Fragments.raspGuap.Obj.Settings;
import com.dev.proguap.R;
import com.dev.proguap.Utils.Utils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;

public class MainSearchView {

    /**
     * The activity container that both sheets are inflated into. It is nulled with the views on a
     * real close.
     */
    CoordinatorLayout layout;

    /**
     * Display names of the current picks, not ids; an empty string means nothing is picked.
     */
    private String SELECT_GROUP = "";
    private String SELECT_PREP = "";
    /**
     * 0 while the main sheet is in front or closed, 1 while the search sheet has taken over. Both
     * sheet callbacks read it to decide what a collapse means.
     */
    private int STEP = 0;

    private BottomSheetBehavior<View> bottomSheetMain;
    private BottomSheetBehavior bottomSheetSearch;

    private Settings set;
    private View view;
    private View viewSearch;
    private TextView group_text;
    private TextView prep_text;

    private LinearLayout err;
    private OnSuccessChange onSuccessChange;
    private TextView clear_group;
    private TextView clear_prep;
    private EditText edit_queris;
    private ArrayAdapter<String> query_adapter;
    /**
     * Names currently shown in the search list, possibly a filtered subset; item click positions
     * index into this list.
     */
    private List<String> data;
    private BottomSheetListView search_querys;
    private TextView search_type;
    /**
     * Which kind of list search last loaded, so typing keeps filtering that same kind.
     */
    private boolean IS_GROUP = true;
    /**
     * Shared dimming overlay behind the sheets; it is hidden and made untappable on every full
     * close.
     */
    private ImageView bg;
    private OnCloseListener onCloseListener;

    private OnSelectSearch onSelectSearch;

    /**
     * The activity doubles as the close listener only if it implements OnCloseListener; otherwise
     * the cast failure is swallowed and the listener stays null.
     */
    public MainSearchView(Activity main, OnSuccessChange onSuccessChange) {
        bg = main.findViewById(R.id.black_bg);
        try {
            this.onCloseListener = (OnCloseListener) main;
        }catch (Exception ignore){}
        this.onSuccessChange = onSuccessChange;
    }
    /**
     * False before the first Open, since both behaviours are created there; after that, true while
     * either sheet is fully expanded.
     */
    public boolean isOpen(){
        return  bottomSheetMain != null && bottomSheetSearch != null && (
                bottomSheetMain.getState() == BottomSheetBehavior.STATE_EXPANDED ||
                        bottomSheetSearch.getState() == BottomSheetBehavior.STATE_EXPANDED);
    }
    /**
     * Binds the views of both freshly inflated sheets and wires all their listeners; Open calls it
     * only right after inflating, so each inflation gets one set of listeners.
     */
    private void content(){
        ImageView Btn = viewSearch.findViewById(R.id.closeSearch);

        group_text = view.findViewById(R.id.group);
        prep_text = view.findViewById(R.id.prep);
        err = viewSearch.findViewById(R.id.errLayout);
        RelativeLayout select_gruap = view.findViewById(R.id.select_group);
        search_type = viewSearch.findViewById(R.id.type_search);
        RelativeLayout select_prep = view.findViewById(R.id.select_prep);
        CardView line = view.findViewById(R.id.line);
        TextView search_button = view.findViewById(R.id.search_button);
        TextView Name = view.findViewById(R.id.Name);

        edit_queris = viewSearch.findViewById(R.id.search);
        clear_group = view.findViewById(R.id.clear_gruap);
        clear_prep = view.findViewById(R.id.clear_prep);
        search_querys = viewSearch.findViewById(R.id.list);

        // Enter only hides the keyboard; filtering already runs on every text change.
        edit_queris.setOnKeyListener((view, keyCode, event) -> {
            if((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                hideSoftKeyboard(edit_queris);
                return true;
            }
            return false;
        });

        // Empty placeholder adapter so the first initList call has something to clear; rows are
        // drawn in the theme's HeaderColor.
        query_adapter = new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView text = view.findViewById(android.R.id.text1);
                TypedValue textColor = new TypedValue();
                view.getContext().getTheme().resolveAttribute(R.attr.HeaderColor, textColor,true);
                text.setTextColor(textColor.data);
                return view;
            }
        };

        select_gruap.setOnClickListener(v -> {
            search(true);
        });
        select_prep.setOnClickListener(v -> {
            search(false);
        });
        // Resets the prep pick to the grey hint; onSelectSearch also fires this click to drop the
        // prep when a group is picked.
        clear_prep.setOnClickListener(v1 -> {
            SELECT_PREP = "";
            disable_text(prep_text);
            prep_text.setText(v1.getContext().getResources().getString(R.string.selectPrep));
            clear_prep.setVisibility(View.GONE);

        });
        clear_group.setOnClickListener(v -> {
            SELECT_GROUP = "";
            disable_text(group_text);
            group_text.setText(v.getContext().getResources().getString(R.string.void_group));
            clear_group.setVisibility(View.GONE);
        });
        // Exactly one index is 0 or more. A group pick fires clear_prep and a prep pick fires
        // clear_group, so right after a pick only one of SELECT_GROUP and SELECT_PREP is set.
        onSelectSearch = (int groupPos, int prepPos) -> {
            if (groupPos > -1){
                group_text.setText(SELECT_GROUP);
                active_text(group_text);
                clear_prep.callOnClick();
            } else {
                prep_text.setText(SELECT_PREP);
                active_text(prep_text);
                clear_group.callOnClick();
            }
        };
        bottomSheetSearch.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // When the search sheet collapses while STEP is 1, the query is wiped and
                // disabled, and the main sheet comes back.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED && STEP == 1) {
                    edit_queris.setEnabled(false);
                    // Emptying the text fires onTextChanged, but the search sheet already reports
                    // collapsed, so the watcher skips initSearch.
                    edit_queris.setText("");
                    STEP = 0;
                    bottomSheetMain.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    edit_queris.setEnabled(true);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

        bottomSheetMain.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // A collapse while STEP is 1 is search taking over and leaves the views alone;
                // only STEP 0 tears the panel down.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        if (STEP == 0){
                            Utils.animateView(0.0f,() -> {
                                bg.setVisibility(View.GONE);
                                bg.setOnClickListener(null);
                            },bg);
                            if(onCloseListener != null)
                                onCloseListener.Close();
                            // Picks made since Open are replaced by the saved settings before the
                            // views go.
                            set = new Utils(view.getContext()).loadSettings();
                            SELECT_GROUP = set.getGroup();
                            SELECT_PREP = set.getPrep();
                            layout.removeView(view);
                            layout.removeView(viewSearch);

                            // Nulled so the next Open sees view == null, inflates fresh sheets and
                            // runs content again.
                            viewSearch = null;
                            view = null;
                            layout = null;
                        }
                } else {
                    // Any other main-sheet state refreshes the two labels from SELECT_GROUP and
                    // SELECT_PREP; exceptions thrown here are swallowed.
                    try {
                        textChanged();
                    } catch (Exception ignored) {
                    }
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {}
        });
        // With STEP at 1, collapsing search also fires its callback, which clears the query,
        // resets STEP and expands main again.
        Btn.setOnClickListener(v -> {
            bottomSheetMain.setState(BottomSheetBehavior.STATE_EXPANDED);
            bottomSheetSearch.setState(BottomSheetBehavior.STATE_COLLAPSED);

        });

        edit_queris.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs only while the search sheet is not collapsed, which is when the
                // collapse callback empties the text.
                if (bottomSheetSearch.getState() != BottomSheetBehavior.STATE_COLLAPSED){
                    initSearch(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //Реализация поиска
        
        search_button.setOnClickListener(v12 -> {
            set = new Utils(view.getContext()).loadSettings();

            // At least one pick is needed; both empty or blank only shows a toast.
            if(SELECT_GROUP.trim().equals("") && SELECT_PREP.trim().equals("")) {
                Toast.makeText(v12.getContext(), v12.getContext().getResources().getString(R.string.input_clear), Toast.LENGTH_SHORT).show();
            } else {
                String group_id = "";
                // Names and ids are read as parallel lists: with names [A, B] and ids [1, 2], a
                // picked "B" has index 1 and gives id "2".
                if(!SELECT_GROUP.trim().equals(""))
                    group_id = set.getAllGroups().getIds().get(set.getAllGroups().getNames().indexOf(SELECT_GROUP.trim()));

                String prep_id = "";
                if(!SELECT_PREP.trim().equals("")) {
                    prep_id = set.getAllPreps().getIds().get(set.getAllPreps().getNames().indexOf(SELECT_PREP.trim()));
                }

                // A side with no pick is passed as an empty string; since Open loads both from
                // settings, both ids can be non-empty.
                onSuccessChange.OnSearch(group_id,prep_id);
            }
        });
    }

    /**
     * Copies SELECT_GROUP and SELECT_PREP onto the labels. A name gets the theme colour and a
     * visible clear button; an empty value gets the grey placeholder text and no button.
     */
    void textChanged() {
        if (!SELECT_GROUP.equals("")){
            clear_group.setVisibility(View.VISIBLE);
            group_text.setText(SELECT_GROUP);
            active_text(group_text);
        } else {
            clear_group.setVisibility(View.GONE);
            disable_text(group_text);
            group_text.setText(view.getContext().getResources().getString(R.string.void_group));
        }
        if (!SELECT_PREP.equals("")) {
            clear_prep.setVisibility(View.VISIBLE);
            prep_text.setText(SELECT_PREP);
            active_text(prep_text);
        } else {
            clear_prep.setVisibility(View.GONE);
            disable_text(prep_text);
            prep_text.setText(view.getContext().getResources().getString(R.string.selectPrep));
        }
    }
    public static void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    /**
     * Collapses the given sheet; null is ignored and any exception from setState is swallowed.
     */
    public void Close(BottomSheetBehavior behavior) {
        if (behavior != null) {
            try {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            } catch (Exception ignored) {
            }
        }
    }

    public void Open(Activity context) {
        bg.setVisibility(View.VISIBLE);

            // Both sheets are inflated together into the container on the first Open and again
            // after each real close.
            if (view == null || viewSearch == null) {
                layout = context.findViewById(R.id.mainActivityContainer);
                view = LayoutInflater.from(context).inflate(R.layout.bottom_sheet, layout, true).findViewById(R.id.bottom_sheet);
                viewSearch = LayoutInflater.from(context).inflate(R.layout.buttom_sheet_search, layout, true).findViewById(R.id.bottom_search);
                bottomSheetMain = BottomSheetBehavior.from(view);
                bottomSheetSearch = BottomSheetBehavior.from(viewSearch);

                content();


            }

        // Utils.animateView is given alpha 0.3 and a callback that makes a tap on the overlay
        // close everything.
        Utils.animateView(0.3f,() -> bg.setOnClickListener(v -> AllClose()),bg);
        set = new Utils(view.getContext()).loadSettings();

            // A null saved value means no pick; the empty string keeps later equals checks from
            // hitting null.
            if (set.getGroup() != null) {
                SELECT_GROUP = set.getGroup();
            } else {
                SELECT_GROUP = "";
                disable_text(group_text);
                group_text.setText(view.getContext().getResources().getString(R.string.void_group));
            }

            if (set.getPrep() != null) {
                SELECT_PREP = set.getPrep();
            }else {
                SELECT_PREP = "";
                disable_text(prep_text);
                prep_text.setText(view.getContext().getResources().getString(R.string.selectPrep));

            }
            textChanged();
            // The expand is posted with a 10 ms delay on the current thread's Handler instead of
            // being set directly.
            new Handler().postDelayed(() -> bottomSheetMain.setState(BottomSheetBehavior.STATE_EXPANDED),10);

    }
    /**
     * Colours a label with the theme's HeaderColor to mark it as set.
     */
    void active_text(TextView textView) {
        TypedValue textColor = new TypedValue();
        view.getContext().getTheme().resolveAttribute(R.attr.HeaderColor, textColor,true);
        textView.setTextColor(textColor.data);
    }
    /**
     * Colours a label grey to mark it as a placeholder.
     */
    void disable_text(TextView textView) {
        textView.setTextColor(textView.getContext().getResources().getColor(R.color.Gray));
    }

    /**
     * Filters the current kind of names by a case-insensitive substring: query "ab" over [ABC,
     * xab, q] leaves [ABC, xab].
     */
    void initSearch(String query) {
        // An empty query just reloads the full list.
        if (query.equals(""))
            search(IS_GROUP);
        else {
            // search first resets data to the full list, so each keystroke filters all names, not
            // the previous result.
            search(IS_GROUP);
            List<String> search = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                String s = data.get(i);
                if (s.toLowerCase().contains(query.toLowerCase())) {
                    search.add(s);
                }
            }
            // The error layout shows only when nothing matches.
            if(search.size() == 0){
                err.setVisibility(View.VISIBLE);
            }else
            {
                err.setVisibility(View.GONE);
            }
            data = search;
            initList(data);
            query_adapter.notifyDataSetChanged();
        }

    }
    /**
     * Loads all group or prep names into the search list and swaps the sheets so the search sheet
     * is in front.
     */
    void search(boolean isGroup) {
            // Set before Close(bottomSheetMain) below, so the main collapse callback sees a
            // hand-off and keeps the views.
            STEP = 1;

            err.setVisibility(View.GONE);
            List<String> data1;
            set = new Utils(view.getContext()).loadSettings();
            if (isGroup) {
                data1 = set.getAllGroups().getNames();
                search_type.setText(view.getContext().getResources().getString(R.string.void_group_1));

            } else {
                data1 = set.getAllPreps().getNames();
                search_type.setText(view.getContext().getResources().getString(R.string.selectPrep_1));
            }
            data = data1;
            IS_GROUP = isGroup;

        // The shown list may be filtered, so the tapped name is looked up again in the full names
        // list. The other kind's index stays -1, which tells onSelectSearch what was picked.
        search_querys.setOnItemClickListener((adapterView, view1, i, l) -> {
            int group_index = -1;
            int prep_index = -1;

            set = new Utils(view1.getContext()).loadSettings();

            if (IS_GROUP) {
                group_index = set.getAllGroups().getNames().indexOf(data.get(i));

                SELECT_GROUP = set.getAllGroups().getNames().get(group_index);
            } else {
                prep_index = set.getAllPreps().getNames().indexOf(data.get(i));
                SELECT_PREP = set.getAllPreps().getNames().get(prep_index);
                Log.e(VolleyLog.TAG, "search: " + SELECT_PREP);

            }
            onSelectSearch.OnSearch(group_index, prep_index);
            // Collapsing search with STEP at 1 also resets the query through its own callback.
            Close(bottomSheetSearch);
            bottomSheetMain.setState(BottomSheetBehavior.STATE_EXPANDED);
        });



            initList(data1);
            Close(bottomSheetMain);
            bottomSheetSearch.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    /**
     * Swaps in a new adapter rather than refilling the old one: the old adapter is cleared and a
     * new one wraps the given list, with rows in HeaderColor.
     */
    private void initList(List<String> data){
        query_adapter.clear();
        query_adapter.notifyDataSetChanged();
        query_adapter = new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_list_item_1, data) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView text = view.findViewById(android.R.id.text1);
                TypedValue textColor = new TypedValue();
                view.getContext().getTheme().resolveAttribute(R.attr.HeaderColor, textColor, true);
                text.setTextColor(textColor.data);
                return view;
            }
        };
        search_querys.setAdapter(query_adapter);
    }
    /**
     * STEP goes to 0 first, so that collapsing the main sheet counts as a real close and its views
     * are torn down. The main sheet's callback then reports the close itself, so the listener is
     * called here only when the main sheet was already collapsed.
     */
    public void AllClose(){
        STEP = 0;
        boolean mainShown = bottomSheetMain != null && bottomSheetMain.getState() != BottomSheetBehavior.STATE_COLLAPSED;

        Utils.animateView(0.0f,() -> {
            bg.setVisibility(View.GONE);
            bg.setOnClickListener(null);
        },bg);
        Close(bottomSheetSearch);
        Close(bottomSheetMain);
        if (onCloseListener != null && !mainShown)
            onCloseListener.Close();
    }
    /**
     * The index for the kind not picked is -1.
     */
    public interface OnSelectSearch{
        void OnSearch(int groupPos, int prepPos);
    }
    /**
     * Gets the ids of the picks, with an empty string for a side not picked.
     */
    public interface OnSuccessChange{
        void OnSearch(String idGroup, String idPrep);
    }
    public interface OnClickItem{
        void OnClick(int pos);
    }
    /**
     * Optionally implemented by the host activity and told when a sheet has fully closed.
     */
    public interface OnCloseListener{
        void Close();
    }
}
