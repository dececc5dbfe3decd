/*
 * Shows one lesson's details in a bottom sheet over the activity: discipline, time, place, type,
 * groups and preps. setPara inflates the sheet into the activity container when none exists,
 * rebinds its views through content, fills them from the Para and expands the sheet shortly after.
 * Tapping a group or prep passes its name to the listener given by setOnClickGroup or
 * setOnClickPrep. Once the sheet collapses, whether from its close button, the overlay or Close,
 * its view is removed and forgotten, so the next setPara inflates it again.
 */
package com.dev.proguap.Fragments.raspGuap.Utils;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dev.proguap.Fragments.raspGuap.Adapters.ParsAdapter;
import com.dev.proguap.Fragments.raspGuap.Adapters.itemAdapter;
import com.dev.proguap.Fragments.raspGuap.Obj.Para;
import com.dev.proguap.R;
import com.dev.proguap.Utils.Utils;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class ParaInfoBottomSheet {

    private BottomSheetBehavior bottomSheetBehavior;
    private OnClickGroup onClickGroup;
    private RecyclerView recyclerPrep;

    public void setOnClickGroup(OnClickGroup onClickGroup) {
        this.onClickGroup = onClickGroup;
    }

    public void setOnClickPrep(OnClickPrep onClickPrep) {
        this.onClickPrep = onClickPrep;
    }

    private OnClickPrep onClickPrep;

    private CoordinatorLayout layout;

    private CoordinatorLayout view;
    private ImageView bg;
    private MainSearchView.OnCloseListener onCloseListener;
    private LinearLayout timeblock;

    /**
     * The activity is used as the close listener only if it implements
     * MainSearchView.OnCloseListener; otherwise the cast failure is swallowed.
     */
    public ParaInfoBottomSheet(Activity main) {
        bg = main.findViewById(R.id.black_bg);
        try {
            onCloseListener = (MainSearchView.OnCloseListener) main;
        }catch (Exception ignore){}
    }
    private TextView name_aud, time,name_para,name_type;

    private LinearLayout prepblock;

    private RecyclerView recyclerGroup;

    /**
     * Runs on every setPara, so views are found again and the callback replaced even when the
     * sheet is reused.
     */
    private void content(){
        name_para = view.findViewById(R.id.name_para);
        time = view.findViewById(R.id.time);
        name_aud = view.findViewById(R.id.name_aud);
        timeblock = view.findViewById(R.id.time_block);
        prepblock = view.findViewById(R.id.prep_block);
        name_type = view.findViewById(R.id.name_type);

        ImageView close = view.findViewById(R.id.close_card);

        recyclerGroup = view.findViewById(R.id.recycler_group);
        recyclerPrep = view.findViewById(R.id.recycler_prep);

        close.setOnClickListener(v -> bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED));

        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Collapse is the only closing state: it notifies the listener, hides the overlay
                // and removes the sheet, nulling view so setPara inflates anew.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {

                    if (onCloseListener != null)
                        onCloseListener.Close();
                    bg.setVisibility(View.GONE);
                    bg.setOnClickListener(null);
                    layout.removeView(view);
                    view = null;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // Overlay darkness follows the drag: offset 1 gives alpha 0.2 and offset 0 gives
                // 0.
                bg.setAlpha(slideOffset / 5);
            }
        });
    }

    public void Close(){
        if (bottomSheetBehavior != null) {

            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }
    public void setPara(Para para,String group,Activity main){
        if (view == null){
            layout = main.findViewById(R.id.mainActivityContainer);
            view = LayoutInflater.from(main).inflate(R.layout.bottom_sheet_parainfo,layout,true).findViewById(R.id.bottom_sheetParaInfo);
            bottomSheetBehavior = BottomSheetBehavior.from(view);
        }
        content();

        prepblock.setVisibility(View.VISIBLE);
        timeblock.setVisibility(View.VISIBLE);

        bg.setVisibility(View.VISIBLE);

        bg.setOnClickListener(v -> Close());
        name_para.setText(para.getDisc());
        // Lesson numbers are 1-based: lesson 3 reads start_time[2] and end_time[2].
        time.setText(ParsAdapter.start_time[para.getLess() - 1] + "-" + ParsAdapter.end_time[para.getLess() - 1]);
        // A missing room or building arrives as the text "null". The place falls back from
        // building plus rooms, to the building alone, to the dept, and finally to placeholder
        // text.
        if(!para.getRooms().equals("null"))
            name_aud.setText(para.getBuild() + " " + para.getRooms());
        else if(!para.getBuild().equals("null"))
            name_aud.setText(para.getBuild());
        else {
            name_aud.setText("Не указано");
            if(para.getDept() != null)
                name_aud.setText(para.getDept());
        }
        name_type.setText(para.getType());
        LinearLayoutManager layoutManager = new LinearLayoutManager(name_aud.getContext(),RecyclerView.VERTICAL,false);
        FlexboxLayoutManager layoutManager1 = new FlexboxLayoutManager(name_aud.getContext());
        layoutManager1.setFlexWrap(FlexWrap.WRAP);
        layoutManager1.setJustifyContent(JustifyContent.FLEX_START);

        // onClickGroup is called without a null check, so it must be set before a group is tapped.
        itemAdapter itemAdapter = new itemAdapter(para.getGroupsName(),group);
        itemAdapter.setOnClickItem(name -> {
            onClickGroup.OnClick(name);

        });
        recyclerGroup.setLayoutManager(layoutManager1);
        recyclerGroup.setAdapter(itemAdapter);


        // Lesson number 9 hides the time row.
        if(para.getLess() == 9){
            timeblock.setVisibility(View.GONE);
        }
        // The prep list is shown unless getPrepsText is exactly the placeholder text; the saved
        // prep from settings is passed to its adapter.
        if(!para.getPrepsText().equals("Преподаватель не указан")) {
            Utils utils = new Utils(name_aud.getContext());
            itemAdapter prepAdapter = new itemAdapter(para.getPrepName(),utils.loadSettings().getPrep());
            prepAdapter.setOnClickItem(name -> {
                onClickPrep.OnClick(name);

            });
            recyclerPrep.setAdapter(prepAdapter);
        }else {
            prepblock.setVisibility(View.GONE);
        }

        recyclerPrep.setLayoutManager(layoutManager);

        // As in MainSearchView, the expand is posted 10 ms later rather than set at once.
        new Handler().postDelayed(() -> bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED),10);
    }

    public interface OnClickGroup{
        void OnClick(String name);

    }
    public interface OnClickPrep{
        void OnClick(String name);

    }
}
