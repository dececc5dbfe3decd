package com.dev.proguap.Utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.MimeTypeMap;

import com.dev.proguap.Data.repositories.Server;
import com.dev.proguap.Fragments.raspGuap.Obj.Settings;
import com.dev.proguap.Fragments.raspGuap.Obj.Week;
import com.dev.proguap.R;
import com.dev.proguap.obj.Facultets.Facultets;
import com.dev.proguap.obj.PrepsObj.PrepUser;
import com.dev.proguap.obj.Pulpits.Pulpit;
import com.dev.proguap.obj.Task;
import com.dev.proguap.obj.User;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

import kotlin.Unit;

/**
 * The app's key/value store (one SharedPreferences file; objects as Gson JSON) and small helpers.
 * It reads the preferences straight from the given Context, so it works in widgets and before
 * Koin starts. With a null Context every load gives its empty value and every save does nothing.
 */
public class Utils {
    public static final String USER = "USER";
    public static final String SETTINGS = "SETTINGS";
    public static final String WEEKS = "WEEKS";
    public static final String DEADLINES = "DEADLINES";
    public static final String TASKS = "TASKS";
    public static final String PREPS = "PREPS";
    public static final String MATERIAL = "MATERIAL";
    public static final String THEME = "THEME";
    public static final String THEME_Widget = "THEME_Widget";
    public static final String LAS_UPDATE_TASKS = "LAS_UPDATE_TASKS";

    private static final String STORAGE = "APP_STORAGE";
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;
    private static final long ANIMATION_DURATION = 250;
    private static final Gson gson = new Gson();

    public interface OnEventListener {
        void onStop();
    }

    public Context context;
    private final SharedPreferences preferences;

    public Utils(Context context) {
        this.context = context;
        preferences = context == null ? null : context.getSharedPreferences(STORAGE, Context.MODE_PRIVATE);
    }

    /**
     * Gives "" for a key that was never saved.
     */
    public String loadText(String key) {
        if (preferences == null) return "";
        return preferences.getString(key, "");
    }

    public void saveText(String key, String value) {
        if (preferences == null) return;
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Parses the JSON stored under key, or gives null when nothing (or text that does not parse)
     * is stored there.
     */
    private <T> T loadJson(String key, Type type) {
        String text = loadText(key);
        if (text.isEmpty()) return null;
        try {
            return gson.fromJson(text, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public User loadUser() {
        User user = loadJson(USER, User.class);
        return user != null ? user : new User();
    }

    public void saveUser(User user) {
        saveText(USER, gson.toJson(user));
    }

    public Settings loadSettings() {
        Settings settings = loadJson(SETTINGS, Settings.class);
        return settings != null ? settings : new Settings();
    }

    /**
     * A null Settings leaves the stored one as it is.
     */
    public void saveSettings(Settings settings) {
        if (settings == null) return;
        saveText(SETTINGS, gson.toJson(settings));
    }

    /**
     * The cached timetable (two weeks), or null when none is stored.
     */
    public List<Week> loadWeeks() {
        return loadJson(WEEKS, new TypeToken<List<Week>>() {}.getType());
    }

    public void saveWeeks(List<Week> weeks) {
        saveText(WEEKS, gson.toJson(weeks));
    }

    private List<Task> loadTaskList(String key) {
        List<Task> tasks = loadJson(key, new TypeToken<ArrayList<Task>>() {}.getType());
        return tasks != null ? tasks : new ArrayList<>();
    }

    /**
     * The deadlines the user made, as a mutable list (empty when none are stored).
     */
    public List<Task> loadDeadlines() {
        return loadTaskList(DEADLINES);
    }

    /**
     * The stored tasks as a mutable list (empty when none are stored). Every caller passes null;
     * the argument takes no part.
     */
    public List<Task> loadTasks(Object ignored) {
        return loadTaskList(TASKS);
    }

    public void saveTasks(List<Task> tasks) {
        saveText(TASKS, gson.toJson(tasks));
    }

    /**
     * Compares the fetched tasks with the stored ones by id and hands the listener those that are
     * new (changing stays false) and those whose status changed (marked with setChanging(true)).
     */
    public void SortTasks(List<Task> tasks, Server.OnTasksListener listener) {
        Map<String, Task> stored = new HashMap<>();
        for (Task task : loadTasks(null)) stored.put(task.getId(), task);

        List<Task> result = new ArrayList<>();
        for (Task task : tasks) {
            Task old = stored.get(task.getId());
            if (old == null) {
                result.add(task);
            } else if (!Objects.equals(old.getStatus(), task.getStatus())) {
                task.setChanging(true);
                result.add(task);
            }
        }
        listener.OnTasks(result);
    }

    /**
     * The teachers list stored under PREPS (empty when nothing or bad text is stored).
     */
    public List<PrepUser> LoadPrepsUser() {
        List<PrepUser> preps = loadJson(PREPS, new TypeToken<ArrayList<PrepUser>>() {}.getType());
        return preps != null ? preps : new ArrayList<>();
    }

    public List<Facultets> loadFacultets() {
        return loadRaw(R.raw.facultets, new TypeToken<ArrayList<Facultets>>() {}.getType());
    }

    public List<Pulpit> loadPulpits() {
        return loadRaw(R.raw.pulpits, new TypeToken<ArrayList<Pulpit>>() {}.getType());
    }

    private <T> List<T> loadRaw(int res, Type type) {
        if (context == null) return new ArrayList<>();
        try (Reader reader = new InputStreamReader(context.getResources().openRawResource(res), StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, type);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Starts the refresh of the teachers list (stored under PREPS) and of the materials (stored
     * under MATERIAL). Both requests are asynchronous, so this returns at once.
     */
    public void loadAllData() {
        if (context == null) return;
        Server server = new Server(context);
        server.prep(null);
        server.GetMaterials(materials -> Unit.INSTANCE);
    }

    /**
     * Animates the alpha of every non-null view to alpha, then calls onEnd.onStop() once (if onEnd
     * is not null). Visibility is left to the caller. Runs on the main thread.
     */
    public static void animateView(float alpha, OnEventListener onEnd, View... views) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> animateView(alpha, onEnd, views));
            return;
        }
        List<View> targets = new ArrayList<>();
        List<Float> starts = new ArrayList<>();
        if (views != null) {
            for (View view : views) {
                if (view == null) continue;
                targets.add(view);
                starts.add(view.getAlpha());
            }
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            for (int i = 0; i < targets.size(); i++) {
                targets.get(i).setAlpha(starts.get(i) + (alpha - starts.get(i)) * fraction);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                for (View view : targets) view.setAlpha(alpha);
                if (onEnd != null) onEnd.onStop();
            }
        });
        animator.start();
    }

    /**
     * dp in pixels of the given context's display (the system display when context is null).
     */
    public static float dpToPixels(int dp, Context context) {
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        return dp * resources.getDisplayMetrics().density;
    }

    /**
     * Whole days from one moment to another, counted on the local clock (so a daylight-saving
     * shift between two midnights still counts as whole days); positive when to is later, and a
     * part of a day is dropped.
     */
    public static long getdifferenceDay(long fromMillis, long toMillis) {
        TimeZone zone = TimeZone.getDefault();
        long from = fromMillis + zone.getOffset(fromMillis);
        long to = toMillis + zone.getOffset(toMillis);
        return (to - from) / DAY_MILLIS;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * The MIME type for the extension of a file name or path; "application/octet-stream" when the
     * extension is missing or unknown.
     */
    public static String getMimeType(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        String type = dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        return type != null ? type : "application/octet-stream";
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }
}
