/*
 * Fetches timetable data. Each public request method sends a GET through the inherited
 * ServerManager, hands the response text to RaspGuapParser, and passes the result to the caller's
 * listener. Parse failures go to the OnError set with setOnError, which is also passed to GET for
 * request errors, so it should be set before any request. getSetting answers at once, without a
 * request, with a Settings whose day index is 0. The private helpers turn a JSON array of lessons
 * into two Week objects whose days and lessons are sorted.
 */
package com.dev.proguap.Data.repositories;

import android.content.Context;
import android.util.Log;

import com.dev.proguap.Data.parsers.RaspGuapParser;
import com.dev.proguap.Fragments.raspGuap.Obj.AllGroups;
import com.dev.proguap.Fragments.raspGuap.Obj.AllPreps;
import com.dev.proguap.Fragments.raspGuap.Obj.DayRasp;
import com.dev.proguap.Fragments.raspGuap.Obj.Para;
import com.dev.proguap.Fragments.raspGuap.Obj.Settings;
import com.dev.proguap.Fragments.raspGuap.Obj.Week;
import com.dev.proguap.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RaspServer extends ServerManager{
    String ALL_GROUPS = "https://guap.ru/rasp/";
    String ALL_PREP = "https://guap.ru/rasp/";
    String ALL_PREP_DOUBLE = "https://schedule-mirror.example:8000/GetSemPreps";
    String ALL_GROUPS_DOUBLE = "https://schedule-mirror.example:8000/GetSemGroups";
    String SEARCH_PREP = "https://guap.ru/rasp/?p=";
    String SEARCH_GROUP = "https://guap.ru/rasp/?g=";
    String SEARCH_GROUP_DOUBLE = "https://schedule-mirror.example:8000/GetSchedule?group=";
    String CURRET_SETTINGS = "https://schedule-mirror.example:8000/timesync";

    /**
     * The index is the 0-based day that parcePara produces: 0 is Monday through 6 for Sunday, and
     * 7 is the label for lessons outside the grid.
     */
    String[] days = { "Пн", "Вт", "Ср", "Чт", "Пт", "Сб", "Вс", "Вне сетки" };

    public static String TAG = "SERVER_INFO";

    /**
     * A single handler shared by every request, used for both request and parse errors.
     */
    private ServerManager.OnError onError;
    public interface OnRequestAllGroup {
        public void OnAllGroups(AllGroups allGroups);
    }
    public interface OnRequestAllPrep {
        public void OnAllPrep(AllPreps preps);
    }

    public interface OnGroupRequest {
        public void onWeek(List<Week> weeks);
    }

    public interface OnRequestSettings {
        public void OnSettings(Settings settings);
    }


    public RaspServer(Context context) {
        super(context);
    }

    /**
     * A parse failure here is reported with an empty message and no null check. The other requests
     * send "error parse", and only when a handler is set.
     */
    public void getAllGroup(OnRequestAllGroup listener) {
        super.GET(ALL_GROUPS, response -> {
            try {
                listener.OnAllGroups(RaspGuapParser.getGroups(response));
            }catch (Exception e) {
                onError.onError("");
            }
        }, onError);
    }

    public void getAllPrep(OnRequestAllPrep listener) {
        super.GET(ALL_PREP, response -> {
            try {
                listener.OnAllPrep(RaspGuapParser.getPreps(response));
            }catch (Exception e) {
                if (onError != null){
                    onError.onError("error parse");
                }
            }
        }, onError);
    }

    /**
     * The teacher value is appended to the search address as passed. Both teacher and group
     * responses go through the same parsePars call with the context.
     */
    public void getPrep(String prep, OnGroupRequest listener) {
        super.GET(SEARCH_PREP + prep, response -> {
            try {
                listener.onWeek(RaspGuapParser.parsePars(response, context));
            }catch (Exception e) {
                if (onError != null){
                    onError.onError("error parse");
                }
            }
        }, onError);
    }

    public void getGroup(String group, OnGroupRequest listener) {
        Log.e(TAG, "getGroup: " + group );
        super.GET(SEARCH_GROUP + group, response -> {
            try {
                listener.onWeek(RaspGuapParser.parsePars(response, context));
            }catch (Exception e) {
                if (onError != null){
                    onError.onError("error parse");
                }
            }
        }, onError);
    }

    /**
     * Builds the result locally and calls the listener synchronously, before this method returns.
     */
    public void getSetting(OnRequestSettings settingsListener) {
        Settings setting = new Settings();
        setting.setIdDay(0);
        settingsListener.OnSettings(setting);
    }

    /**
     * Builds two weeks from a JSON array of lessons. The week of type 1 takes lessons with Week 1,
     * the week of type 2 takes every other value, and Week 0 lessons go into both. A day's first
     * lesson creates its DayRasp, named from days; later lessons on that day are appended to it.
     */
    private List<Week> parceGroupPrep(String response) {
        Log.e(TAG, "parceGroupPrepDATA: " + response);
        List<Week> weeks = new ArrayList<>();
        Week weekNoOdd = new Week();
        Week weekOdd = new Week();
        weekNoOdd.setName(context.getResources().getString(R.string.name_week_no_odd));
        weekOdd.setName(context.getResources().getString(R.string.name_week_odd));
        weekNoOdd.setType(1); weekOdd.setType(2);
        JSONArray pars = null;
        try { pars = new JSONArray(response);
        } catch (Exception e) {
            Log.e(TAG, "parceGroupPrep: " + e.getMessage());}
        List<DayRasp> daysNoOdd = new ArrayList<>();
        List<DayRasp> daysOdd = new ArrayList<>();
        for (int i = 0; i < pars.length(); i++) {
            JSONObject json = null;
            try {json = pars.getJSONObject(i);}
            catch (JSONException e) {e.printStackTrace();}
            Para para = parcePara(json);

            if (para.getWeek() == 1) {
                DayRasp daySearch = checkDay(daysNoOdd, para.getDay());

                if (daySearch == null) {
                    DayRasp dayRasp = new DayRasp();
                    dayRasp.setDay(para.getDay());
                    dayRasp.setWeek(para.getWeek());
                    dayRasp.setName(days[para.getDay()]);
                    List<Para> ps = new ArrayList<>();
                    ps.add(para);
                    dayRasp.setParas(ps);
                    daysNoOdd.add(dayRasp);
                }else {
                    daySearch.getParas().add(para);
                    // The found day is moved to the end of its list. Its order there does not
                    // matter, because sortDaysPars later sorts days by index.
                    daysNoOdd.remove(checkDayGetInt(daysNoOdd, para.getDay()));
                    daysNoOdd.add(daySearch);
                }


            }else if (para.getWeek() == 0) {
                // week 0: the pair goes into both weeks
                DayRasp daySearch = checkDay(daysNoOdd, para.getDay());
                // The same Para object is added to both week lists, so the two weeks share it.
                DayRasp daySearchOdd = checkDay(daysOdd, para.getDay());

                if (daySearch == null) {
                    DayRasp dayRasp = new DayRasp();
                    dayRasp.setDay(para.getDay());
                    dayRasp.setWeek(para.getWeek());
                    dayRasp.setName(days[para.getDay()]);
                    List<Para> ps = new ArrayList<>();
                    ps.add(para);
                    dayRasp.setParas(ps);
                    daysNoOdd.add(dayRasp);
                }else {
                    daySearch.getParas().add(para);
                    daysNoOdd.remove(checkDayGetInt(daysNoOdd, para.getDay()));
                    daysNoOdd.add(daySearch);
                }

                if (daySearchOdd == null) {
                    DayRasp dayRasp = new DayRasp();
                    dayRasp.setDay(para.getDay());
                    dayRasp.setWeek(para.getWeek());
                    dayRasp.setName(days[para.getDay()]);
                    List<Para> ps = new ArrayList<>();
                    ps.add(para);
                    dayRasp.setParas(ps);
                    daysOdd.add(dayRasp);
                }else {
                    daySearchOdd.getParas().add(para);
                    daysOdd.remove(checkDayGetInt(daysOdd, para.getDay()));
                    daysOdd.add(daySearchOdd);
                }

            }else {
                // Any Week value other than 0 or 1, for example 2, goes only into the week of type
                // 2.
                DayRasp daySearch = checkDay(daysOdd, para.getDay());

                if (daySearch == null) {
                    DayRasp dayRasp = new DayRasp();
                    dayRasp.setDay(para.getDay());
                    dayRasp.setWeek(para.getWeek());
                    dayRasp.setName(days[para.getDay()]);
                    List<Para> ps = new ArrayList<>();
                    ps.add(para);
                    dayRasp.setParas(ps);
                    daysOdd.add(dayRasp);
                }else {
                    daySearch.getParas().add(para);
                    daysOdd.remove(checkDayGetInt(daysOdd, para.getDay()));
                    daysOdd.add(daySearch);
                }
            }
        }

        // Both weeks are added even when empty, so the result always has two entries: index 0 is
        // type 1 and index 1 is type 2.
        weekNoOdd.setDays(sortDaysPars(daysNoOdd));
        weekOdd.setDays(sortDaysPars(daysOdd));
        weeks.add(weekNoOdd);
        weeks.add(weekOdd);

        return weeks;
    }

    private Para parcePara(JSONObject json) {
        Para para = new Para();

        // Three full campus addresses are swapped for their short forms by plain text replacement.
        // A missing Build key leaves the field unset.
        try { para.setBuild(json.getString("Build").replace("Б.Морская 67", "Б.М.").replace("Ленсовета 14", "Лен.").replace("Гастелло 15", "Гаст.")); } catch (JSONException e) {}
        // Less through Day are read in one try, so the first missing key skips every read after
        // it, and the Para keeps only what was set before.
        try {
            // A Less of 0 is stored as 9, so such lessons sort after those numbered below 9, and
            // only these lessons read Dept.
            if (json.getInt("Less") == 0){
                para.setLess(9);
                para.setDept(json.getString("Dept"));
            }else {
                para.setLess(json.getInt("Less"));
            }
            para.setDisc(json.getString("Disc"));
            para.setGroups(json.getString("Groups"));
            para.setGroupsText(json.getString("GroupsText"));
            para.setType(json.getString("Type"));
            para.setPreps(json.getString("Preps"));
            para.setWeek(json.getInt("Week"));
            // Day is made 0-based to index days: 1 gives 0 (Monday), 7 gives 6, and 0 gives 7, the
            // outside-the-grid entry.
            if (json.getInt("Day") - 1 == -1) {
                para.setDay(7);
            }else {
                para.setDay(json.getInt("Day") - 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try { para.setPrepsText(json.getString("PrepsText")); } catch (JSONException e) {}
        // A missing Rooms key is shown as "Не указано" ("not specified") rather than left empty.
        try { para.setRooms(json.getString("Rooms")); } catch (JSONException e) { para.setRooms("Не указано"); }
        return para;
    }

    /**
     * Bubble-sorts each day's lessons by Less, then the days by index, both in array copies. Each
     * outer pass count equals the element count, which is enough to finish the sort. The lists
     * come back from Arrays.asList, so they have a fixed size.
     */
    private List<DayRasp> sortDaysPars(List<DayRasp> data) {

        for (DayRasp daySort: data) {
            List<Para> paraSort = daySort.getParas();
            Para[] s = new Para[paraSort.size()];
            paraSort.toArray(s);
            for (Para par: paraSort){
                for(int i = 0; i < paraSort.size() - 1; i++){
                    if(s[i].getLess() > s[i+1].getLess()){
                        Para tmp = s[i];
                        s[i] = s[i+1];
                        s[i+1] = tmp;
                    }
                }
            }
            daySort.setParas(Arrays.asList(s));
        }

        DayRasp[] nums = new DayRasp[data.size()];
        data.toArray(nums);
        for (int i = 0; i < data.size(); i++)
            for (int j = 0; j < data.size() - 1; j++)
                if (nums[j].getDay() > nums[j + 1].getDay()) {
                    DayRasp temp = nums[j];
                    nums[j] = nums[j + 1];
                    nums[j + 1] = temp;
                }
        return Arrays.asList(nums);
    }

    /**
     * Returns the first day in the list with that index, or null when none matches.
     */
    private DayRasp checkDay(List<DayRasp> dayList ,int day) {
        for (int i = 0; i < dayList.size(); i++) {
            if (dayList.get(i).getDay() == day)
                return dayList.get(i);
        }
        return null;
    }

    /**
     * Returns 0 when no day matches, so callers use it only after checkDay has found the day.
     */
    private int checkDayGetInt(List<DayRasp> dayList ,int day) {
        for (int i = 0; i < dayList.size(); i++) {
            if (dayList.get(i).getDay() == day)
                return i;
        } return 0;
    }

    /**
     * Must be set before the first request, since getAllGroup calls the handler without a null
     * check.
     */
    public void setOnError(OnError onError) {
        this.onError = onError;
    }
}
