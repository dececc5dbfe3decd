/*
 * Hosts the main screen: a ViewPager2 of five page fragments that is switched only through a
 * bottom navigation bar, plus bottom sheets opened on callbacks from those fragments. Navigation
 * history lives in stackPager as strings. It holds page indices, a "sheet" marker pushed whenever
 * a sheet opens, and empty strings that the back handler treats as steps in a page's child
 * fragment back stack. initPage records a page and shows it, and onBackPressedEvent unwinds the
 * history. Other fragment callbacks are mostly forwarded to the fragment held at the matching page
 * index.
 */
package com.dev.proguap;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.OnBackPressedCallback;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.dev.proguap.Adapters.AdapterTasks;
import com.dev.proguap.Adapters.ViewSwapperAdapter;
import com.dev.proguap.Adapters.viewHolders.SearchItem;
import com.dev.proguap.Adapters.viewHolders.WeatherViewHolder;
import com.dev.proguap.Data.repositories.SUAIIDServer;
import com.dev.proguap.Fragments.authFragment.AuthFragment;
import com.dev.proguap.Fragments.authFragment.ChooseGroupBottomSheet;
import com.dev.proguap.Fragments.infoFragment.infoFragment;
import com.dev.proguap.Fragments.listTasksFragment.AddTasksBottomSheet;
import com.dev.proguap.Fragments.listTasksFragment.InfoDeadlineBottomSheet;
import com.dev.proguap.Fragments.listTasksFragment.ListTasksFragment;
import com.dev.proguap.Fragments.newsFragment.NewsFragment;
import com.dev.proguap.Fragments.newsFragment.RocketsBottomSheet;
import com.dev.proguap.Fragments.profileFragment.ProfileFragment;
import com.dev.proguap.Fragments.profileFragment.SuaiIdBottomSheet;
import com.dev.proguap.Fragments.raspFragment.RaspFragmentDev;
import com.dev.proguap.Fragments.raspFragment.SearchGroupAndPrepBottomSheet;
import com.dev.proguap.Fragments.raspGuap.Obj.Para;
import com.dev.proguap.Fragments.raspGuap.Obj.Settings;
import com.dev.proguap.Fragments.raspGuap.Utils.MainSearchView;
import com.dev.proguap.Fragments.raspGuap.Utils.ParaInfoBottomSheet;
import com.dev.proguap.Utils.PocketNotesManager;
import com.dev.proguap.Utils.Utils;
import com.dev.proguap.obj.News.Rockets;
import com.dev.proguap.obj.Task;
import com.dev.proguap.obj.User;
import com.dev.proguap.viewModels.ListTasksViewModel;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity implements MainSearchView.OnCloseListener, RaspFragmentDev.RaspOpenSearchListener, RaspFragmentDev.RaspParainfoListener, SearchGroupAndPrepBottomSheet.OnSelectSuccess, NewsFragment.RaspInitListener, WeatherViewHolder.OnRocketsListener, ListTasksFragment.OnCreateDeadline, ListTasksFragment.OnInfoDeadline, ListTasksFragment.OnActionDeadline, AdapterTasks.ToListsTasksListener, ProfileFragment.OnOpenSUAICard, AuthFragment.SelectGroupSuccess, AddTasksBottomSheet.Companion.OnCreateDeadlineToListFragment {

    /**
     * Pages are fetched from this adapter by index, so the index constants below must match the
     * order in which onCreate adds the fragments.
     */
    public ViewSwapperAdapter viewSwapperAdapter;
    private BottomNavigationView bottomNavigationView;
    private ViewPager2 viewSwapper;
    /**
     * These indices are also used as positions in the bottom menu when initPage checks an item, so
     * the menu item order must follow the same order.
     */
    private static int NEWS_ID_PAGE = 0;
    private static int LIST_TASKS_ID_PAGE = 1;
    private static int RASP_ID_PAGE = 2;
    private static int INFO_ID_PAGE = 3;
    private static int PROFILE_ID_PAGE = 4;
    private SearchGroupAndPrepBottomSheet bottomSheet;
    private ParaInfoBottomSheet paraInfoBottomSheet;
    private RocketsBottomSheet rocketsBottomSheet;
    private AddTasksBottomSheet addTasksBottomSheet;
    private InfoDeadlineBottomSheet infoDeadlineBottomSheet;
    private SuaiIdBottomSheet suaiIdBottomSheet;
    public static int width;
    public ChooseGroupBottomSheet chooseGroupBottomSheet = new ChooseGroupBottomSheet();


    public List<String> stackPager = new ArrayList<>();
    /**
     * Stays -1 until the first initPage call, then holds the last page reached through the
     * navigation bar and serves as the "from" page for tracking.
     */
    private int actualPage = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        width = getWindowManager().getDefaultDisplay().getWidth();
        Utils utils = new Utils(this);
        // The theme is applied before setContentView so the layout inflates with it.
        if (utils.loadText(Utils.THEME).equals("dark")) {
            LoginActivity.Companion.setTransperent(getWindow(), false);
            setTheme(R.style.AppTheme_Dark);
        } else {
            LoginActivity.Companion.setTransperent(getWindow(), true);
            setTheme(R.style.AppTheme);
        }

        // finish only schedules closing, so the setup below still runs for a logged-out user.
        if (!utils.loadUser().getIs_auth()) finish();


        setContentView(R.layout.activity_main);
        // Creates the sheets and registers the back callback; the sheet click handlers look up the
        // schedule fragment only when clicked, after the pager exists.
        content();

        bottomNavigationView = findViewById(R.id.navigation);
        // On a fresh start the pager is built here, and the order of addFragments defines the page
        // indices 0 to 4.
        if (savedInstanceState == null) {
            viewSwapper = findViewById(R.id.container);
            viewSwapper.setPadding(0, Utils.getStatusBarHeight(this), 0, 0);
            viewSwapperAdapter = new ViewSwapperAdapter(this);
            viewSwapperAdapter.addFragments(NewsFragment.Companion.newInstance());
            viewSwapperAdapter.addFragments(ListTasksFragment.newInstance());
            viewSwapperAdapter.addFragments(RaspFragmentDev.Companion.newInstance());
            viewSwapperAdapter.addFragments(infoFragment.Companion.newInstance());
            viewSwapperAdapter.addFragments(ProfileFragment.Companion.newInstance());
            viewSwapper.setAdapter(viewSwapperAdapter);
            // Swiping is disabled so page changes only happen through initPage, which keeps
            // stackPager in step with the visible page.
            viewSwapper.setUserInputEnabled(false);

            // Each menu item maps to initPage with isAnim true, so selections from the bar count
            // as user navigation in the history.
            bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
                switch (item.getItemId()) {
                    case R.id.news:
                        initPage(NEWS_ID_PAGE, true);
                        return true;
                    case R.id.tasks:
                        initPage(LIST_TASKS_ID_PAGE, true);
                        return true;
                    case R.id.raspr:
                        initPage(RASP_ID_PAGE, true);
                        return true;
                    case R.id.info:
                        initPage(INFO_ID_PAGE, true);
                        return true;
                    case R.id.profile:
                        initPage(PROFILE_ID_PAGE, true);
                        return true;
                }
                return false;
            });
        } else {
            // When the system recreates the activity with saved state, a fresh instance is started
            // and this one finishes, so pager state is never restored from the bundle.
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
        // setSelectedItemId fires the listener above, so this chooses the first page and seeds
        // stackPager; "profile" or "rasp" overrides the user's stored page, and any other value
        // selects nothing.
        String page = getIntent().getStringExtra("page");
        if (page != null) {
            if (page.equals("profile")) {
                bottomNavigationView.setSelectedItemId(R.id.profile);
            } else if (page.equals("rasp")) {
                bottomNavigationView.setSelectedItemId(R.id.raspr);
            }
        } else {
            bottomNavigationView.setSelectedItemId(User.getPageRes(utils.loadUser().getPage()));
        }

        // Any exception from the view model setup is ignored, leaving the tasks badge as it is.
        try {
            ListTasksViewModel listTasksViewModel = new ViewModelProvider(this).get(ListTasksViewModel.class);

            listTasksViewModel.setUpdateBadgesListener(integer -> {
                updateCountBadges(integer);
                return null;
            });


            listTasksViewModel.updateBadges(MainActivity.this);
        } catch (Exception ignored) {
        }

    }

    /**
     * A count of 0 hides the tasks badge; any other count, for example 3, is shown as that number
     * in white on red.
     */
    public void updateCountBadges(Integer integer) {
        if (integer == 0) {
            bottomNavigationView.getOrCreateBadge(R.id.tasks).setVisible(false);
        } else {
            bottomNavigationView.getOrCreateBadge(R.id.tasks).setVisible(true);
            bottomNavigationView.getOrCreateBadge(R.id.tasks).setNumber(integer);
            bottomNavigationView.getOrCreateBadge(R.id.tasks).setBackgroundColor(ActivityCompat.getColor(MainActivity.this, R.color.Red));
            bottomNavigationView.getOrCreateBadge(R.id.tasks).setBadgeTextColor(ActivityCompat.getColor(MainActivity.this, R.color.White));
        }
    }


    //From Rasp
    @Override
    public void Close() {
        // Called when a schedule sheet closes; it drops a trailing "sheet" marker, and on an empty
        // list get(-1) throws and the exception is ignored.
        try {
            if (stackPager.get(stackPager.size() - 1).equals("sheet")) {
                stackPager.remove(stackPager.size() - 1);
            }
        } catch (Exception ignored) {
        }
    }

    void initPage(int id, boolean isAnim) {
        Boolean isPass = false;

        // Only navigation-bar selections after the first page are reported as a move from
        // actualPage to id; back navigation passes false and updates neither.
        if (isAnim && actualPage != -1) {
            new SUAIIDServer(this).TrackUser(actualPage, id);
            actualPage = id;
        } else if (actualPage == -1) {
            actualPage = id;
        }


        if (stackPager.size() == 0) {
            stackPager.add(String.valueOf(id));
        } else {
            isPass = stackPager.get(stackPager.size() - 1).equals("0");
            // Only user navigation reorders history; back navigation passes false because
            // onBackPressedEvent removes the top entry itself.
            if (isAnim) {
                if (!stackPager.get(stackPager.size() - 1).equals(String.valueOf(id))) {
                    List<String> clone = new ArrayList<>(stackPager);
                    boolean isFounfFrag = false;
                    int oldindexFrag = 0;
                    int offset = 0;

                    // Moves an existing entry for id to the end together with the empty entries
                    // right after it, e.g. ["1","","0"] with id 1 becomes ["0","1",""].
                    for (int i = 0; i < stackPager.size(); i++) {
                        if (stackPager.get(i).equals(String.valueOf(id))) {
                            clone.remove(i);
                            clone.add(String.valueOf(id));
                            oldindexFrag = i;
                            isFounfFrag = true;
                        }

                        if (isFounfFrag && stackPager.get(i).equals("") && Math.abs(i - oldindexFrag) == 1) {
                            offset++;
                            clone.remove(i - offset);
                            clone.add("");
                            oldindexFrag = i;
                        }
                    }
                    Log.e("STACK", clone.toString() + " " + stackPager.toString());
                    // A page not yet in the history is simply pushed, e.g. ["0"] with id 2 becomes
                    // ["0","2"].
                    if (!isFounfFrag) {
                        stackPager.add(String.valueOf(id));
                    } else {
                        stackPager = clone;
                    }
                }
            }

        }

        try {
            if (id == 0 && !stackPager.get(stackPager.size() - 1).equals("") && stackPager.get(stackPager.size() - 1).equals("0")) {
                isPass.booleanValue();
            }
        } catch (Exception ignored) {
        }

        // Switches without a scroll animation and checks the matching menu item, which keeps the
        // bar in sync when the back handler calls this.
        viewSwapper.setCurrentItem(id, false);
        bottomNavigationView.getMenu().getItem(id).setChecked(true);
    }

    private void content() {
        Utils utils = new Utils(this);
        bottomSheet = new SearchGroupAndPrepBottomSheet();
        paraInfoBottomSheet = new ParaInfoBottomSheet(this);
        // The clicked group name is looked up in the names list, and the id at the same position
        // is loaded; the teacher handler below does the same with the other list and a true flag.
        paraInfoBottomSheet.setOnClickGroup(s -> {
            Settings settings = utils.loadSettings();
            ((RaspFragmentDev) viewSwapperAdapter.getFragment(RASP_ID_PAGE)).loadRasp(new SearchItem(settings.getAllGroups().getIds().get(settings.getAllGroups().getNames().indexOf(s)), "", false));
            paraInfoBottomSheet.Close();
        });
        paraInfoBottomSheet.setOnClickPrep(s -> {
            Settings settings = utils.loadSettings();
            ((RaspFragmentDev) viewSwapperAdapter.getFragment(RASP_ID_PAGE)).loadRasp(new SearchItem(settings.getAllPreps().getIds().get(settings.getAllPreps().getNames().indexOf(s)), "", true));
            paraInfoBottomSheet.Close();
        });
        rocketsBottomSheet = new RocketsBottomSheet();
        addTasksBottomSheet = new AddTasksBottomSheet();
        infoDeadlineBottomSheet = new InfoDeadlineBottomSheet();
        suaiIdBottomSheet = new SuaiIdBottomSheet();

        // The callback stays enabled so every back press first goes through onBackPressedEvent.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBackPressedEvent(this);
            }
        });

        PocketNotesManager notesManager = new PocketNotesManager();
        notesManager.maybeShowNotes(this);
    }

    /**
     * Unwinds the history in priority order: open sheets first, then the top page's child fragment
     * back stack, then the previous page, and finally the system default.
     */
    public void onBackPressedEvent(OnBackPressedCallback onBackPressedCallback) {

        try {
            // A "sheet" marker anywhere in the list counts as an open sheet; one back press
            // removes the first marker and closes every sheet.
            for (int i = 0; i < stackPager.size(); i++) {
                if (stackPager.get(i).equals("sheet")) {
                    stackPager.remove(i);
                    CloseAllBottomSheet();
                    return;
                }
            }
            // With at most one entry, the callback disables itself so the dispatcher passes the
            // press to the next handler or the default, then re-enables itself for later presses.
            if (stackPager.size() == 0 || stackPager.size() == 1) {
                onBackPressedCallback.setEnabled(false);
                getOnBackPressedDispatcher().onBackPressed();
                onBackPressedCallback.setEnabled(true);
                return;
            }

            // An empty top is removed, and if the new top is a page index, that page's child back
            // stack is popped, e.g. ["2","0",""] becomes ["2","0"] and page 0 pops; if the new top
            // is also empty, control falls through to the info page pop at the end.
            if (stackPager.get(stackPager.size() - 1).equals("")) {
                stackPager.remove(stackPager.size() - 1);
                if (!(stackPager.get(stackPager.size() - 1).hashCode() == 0 && stackPager.get(stackPager.size() - 1).equals(""))) {
                    viewSwapperAdapter.getFragment(Integer.parseInt(stackPager.get(stackPager.size() - 1))).getChildFragmentManager().popBackStack();
                    return;
                }
            } else if (stackPager.get(stackPager.size() - 1).equals("sheet")) {
                CloseAllBottomSheet();
                if (stackPager.get(stackPager.size() - 1).equals("sheet")) {
                    stackPager.remove(stackPager.size() - 1);
                }
                return;
            } else {
                // A previous page index directly below the top is shown, e.g. ["0","2"] shows page
                // 0 and leaves ["0"].
                if (!stackPager.get(stackPager.size() - 2).equals("")) {
                    initPage(Integer.parseInt(stackPager.get(stackPager.size() - 2)), false);
                } else if (stackPager.get(stackPager.size() - 3).equals("")) {
                    for (int i = 3; i <= stackPager.size(); i++) {
                        if (!stackPager.get(stackPager.size() - i).equals("")) {
                            initPage(Integer.parseInt(stackPager.get(stackPager.size() - i)), false);
                            break;
                        }
                    }
                } else {
                    // With one empty entry between, e.g. ["0","","2"], page 0 is shown and
                    // ["0",""] remains.
                    initPage(Integer.parseInt(stackPager.get(stackPager.size() - 3)), false);
                }
                // initPage was called with false and left the list alone, so the current top is
                // removed here.
                stackPager.remove(stackPager.size() - 1);
                return;
            }
        } catch (Exception ignored) {
            // An index or number parse failure in the steps above falls back to the system's back
            // handling.
            Log.e("ERRRRROR", "BackStack failed work");

            onBackPressedCallback.setEnabled(false);
            getOnBackPressedDispatcher().onBackPressed();
            onBackPressedCallback.setEnabled(true);
            return;
        }
        // Reached only when an empty top was removed and the next entry was also empty.
        try {
            // Здесь уже нам все равно, что происходит
            viewSwapperAdapter.getFragment(INFO_ID_PAGE).getChildFragmentManager().popBackStack();
        } catch (Exception ignored) {
        }


    }

    /**
     * Each of the seven sheets is told to close, whichever one is open.
     */
    void CloseAllBottomSheet() {
        suaiIdBottomSheet.Close();
        paraInfoBottomSheet.Close();
        bottomSheet.Close();
        rocketsBottomSheet.Close();
        addTasksBottomSheet.Close();
        infoDeadlineBottomSheet.Close();
        chooseGroupBottomSheet.Close();
    }

    @Override
    public void onOpenSearch() {
        // The marker is pushed before the sheet opens so the next back press closes it.
        stackPager.add("sheet");
        bottomSheet.OpenSheet(this);
    }

    // Lifecycle Activuty
    @Override
    public void onResume() {
        // Authentication is checked on every resume, and open sheets are closed once content has
        // created them.
        super.onResume();

        Utils utils = new Utils(this);

        if (!utils.loadUser().getIs_auth()) {
            finish();
        }

        if (bottomSheet != null) {
            CloseAllBottomSheet();
        }
    }

    //For RaspFragment
    @Override
    public void onEvent(Para para) {
        // Pushes a sheet marker for the lesson details sheet filled in by setPara with the user's
        // saved group.
        stackPager.add("sheet");
        Utils utils = new Utils(this);

        paraInfoBottomSheet.setPara(para, utils.loadSettings().getGroup(), this);
    }

    //For News
    @Override
    public void onEvent() {
        // Переходит на fragment расписания
        bottomNavigationView.setSelectedItemId(R.id.raspr);
        ((RaspFragmentDev) viewSwapperAdapter.getFragment(RASP_ID_PAGE)).toTop();
    }

    @Override
    public void onClick(Rockets rockets) {
        stackPager.add("sheet");
        rocketsBottomSheet.OpenSheet(rockets, this);
    }


    //For ListTasksFragment
    @Override
    public void createDeadline() {
        // Создание дедлайна

        stackPager.add("sheet");
        addTasksBottomSheet.OpenSheet(this, null);
    }

    @Override
    public void onCreate(Task task) {

        ((ListTasksFragment) viewSwapperAdapter.getFragment(LIST_TASKS_ID_PAGE)).createTask(task);
    }

    @Override
    public void onInfoDeadline(Task task) {
        stackPager.add("sheet");
        infoDeadlineBottomSheet.OpenSheet(task, this);
    }

    @Override
    public void onActionDeadline(String type, Task task) {
        // "EditTask" swaps the details sheet for the task editor with a new sheet marker; every
        // other type closes the details sheet and passes the action to the task list page.
        if (type.equals("EditTask")) {
            stackPager.add("sheet");
            infoDeadlineBottomSheet.CloseNotFade();
            addTasksBottomSheet.OpenSheet(this, task);
            return;
        }
        infoDeadlineBottomSheet.Close();
        ((ListTasksFragment) viewSwapperAdapter.getFragment(LIST_TASKS_ID_PAGE)).actionsDeadlines(type, task, false);
    }

    //For Profile Fragment
    @Override
    public void OpenSUAI_ID() {
        stackPager.add("sheet");
        suaiIdBottomSheet.OpenSheet(this);
    }

    @Override
    public void selectGroup(String group) {
        ((ProfileFragment) viewSwapperAdapter.getFragment(PROFILE_ID_PAGE)).changeGroup(group);
    }

    @Override
    public void ToTaskListFragment() {
        // Selecting the item fires the navigation listener, so the history is updated as for a
        // tap.
        bottomNavigationView.setSelectedItemId(R.id.tasks);
    }

    // Select Group and Prep
    @Override
    public void onSelect(SearchItem item) {
        Log.e("DDDDDDDDDDDDDDDDDDDDD", item.getName());
        ((RaspFragmentDev) viewSwapperAdapter.getFragment(RASP_ID_PAGE)).loadRasp(item);
    }

}
