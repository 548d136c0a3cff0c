/*
 * Scans for junk files, shows the results as an expandable list of four groups, and on request
 * cleans them and plays a timed result sequence with ads. When the stored clean time is under five
 * minutes old, onCreate shows a cached result screen instead of scanning. During a scan,
 * onScanTypeStart records the current type and onProgressUpdate splits the running total into
 * per-type sizes and animates the header count. onScanTypeFinish fills the group states, and
 * onScanFinish builds the final adapter and enables the clean button. The clean button calls
 * trashHandler.clean with this activity as listener, and onCleanStart then schedules every later
 * step on fixed delays.
 */
package app.master.boostmaster.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.master.boostmaster.BoostApplication;
import app.master.boostmaster.adapter.TrashListAdapter;
import app.master.boostmaster.bean.TrashGroupState;
import app.master.boostmaster.manager.AdManager;
import app.master.boostmaster.manager.PopupManager;
import app.master.boostmaster.manager.RatePrompter;
import app.master.boostmaster.prefs.AppPrefs;
import app.master.boostmaster.view.MainTopLayout;

import com.ai21.power.cleaner.boost.app.R;
import com.airbnb.lottie.LottieAnimationView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import master.app.libad.AdHelper;
import master.app.libad.ads.AppPreferences;
import master.app.libcleaner.config.AppConfig;
import master.app.libcleaner.space.TrashApkGroup;
import master.app.libcleaner.space.TrashCacheGroup;
import master.app.libcleaner.space.TrashGroup;
import master.app.libcleaner.space.TrashMemGroup;
import master.app.libcleaner.space.TrashSysGroup;
import master.app.libcleaner.thread.ThreadPool;
import master.app.libcleaner.trash.ITrashCleanListener;
import master.app.libcleaner.trash.ITrashScanListener;
import master.app.libcleaner.trash.TrashHandler;
import master.app.libcleaner.trash.TrashManager;
import master.app.libcleaner.trash.TrashType;
import master.app.libcleaner.trash.TrashesData;
import master.app.libcleaner.utils.Logger;
import master.app.libcleaner.utils.StringUtils;
import master.app.libcleaner.utils.UiUtils;

/**
 * Scan and clean junk files.
 */
public class CleanActivity extends AppCompatActivity implements View.OnClickListener,
        ITrashCleanListener, ITrashScanListener {

    private static final String logTag = CleanActivity.class.getSimpleName();
    private static DecimalFormat decimalFormat = new DecimalFormat("###");


    /**
     * Holds the four groups in the fixed order set by initData: memory, cache, system and APK.
     * onScanTypeFinish and the adapter rely on indices 0 to 3 matching this order.
     */
    private List<TrashGroup> trashGroups = new ArrayList<>();
    private TrashManager trashManager;
    private ExpandableListView listView;
    private TrashListAdapter adapter;
    private MainTopLayout topLayout;
    private LayoutInflater inflater;
    private RelativeLayout mainLayout;

    /**
     * Passed as the rescan flag to trashManager.scan in initViews; nothing in this class sets it
     * to true.
     */
    private boolean forceRescan = false;

    //txt and icon before clean animation finished
    private RelativeLayout cleanLayout;
    private TextView trashSizeView;
    private TextView boostingText;

    /**
     * Selected quick-scan size, read when the clean button is tapped; onCleanStart counts up to it
     * and stores it formatted.
     */
    private long trashSize;

    /**
     * One state per group, at the same index as trashGroups; onScanTypeFinish marks a group
     * selected and stores its size.
     */
    private ArrayList<TrashGroupState> groupStates;
    /**
     * Maps a group index to its checked flag; initData puts true for every group.
     */
    private HashMap<Integer, Boolean> checkedStates;
    private RelativeLayout alreadyCleanedLayout;
    /**
     * Gains four values per size change in onProgressUpdate, in group order, and is handed to
     * every adapter.
     */
    private ArrayList<Long> selectedSizes;
    private View headerView;
    /**
     * Per-group, per-child checked flags, filled by showScanResults from each child's isChecked.
     * Rows follow the displayed group position, and each row has room for 1000 children.
     */
    private boolean[][] checkedItems;

    //delay time for start time
    private int cleanStartDelay = 1770;

    //cleaning progress duration
    private int cleanDuration = 3000;

    /**
     * Extra wait placed ahead of the clean result steps in scheduleResultAnimations.
     */
    private int resultDelay = 1920;
    private TrashHandler trashHandler;

    /**
     * App bar height in pixels; it is added to the scroll offset once the list is past its first
     * row.
     */
    private int appBarHeight;


    /**
     * Per-type sizes found so far, each derived in onProgressUpdate from the scan's running total.
     */
    private long thumbnailSize;
    private long tempFileSize;
    private long logFileSize;
    private long emptyFolderSize;

    private long apkFileSize;
    /**
     * Sum of all per-type sizes at the moment the current type began; onProgressUpdate subtracts
     * it from the running total.
     */
    private long scanBaseline;

    /**
     * Type seen at the last size change. A difference from currentScanType means a new type has
     * started and the baseline must be reset.
     */
    private TrashType lastScanType;
    private long appTrashFileSize;
    private long appMemSize;
    /**
     * Running sum of the four file types shown together in group 2: thumbnail, temp, log and empty
     * folder.
     */
    private long miscSize;
    private ImageView rightButton;
    private Button cleanButton;
    private ImageView adButton;

    private AppPrefs appPrefs;

    /**
     * Computed in the result sequence from the two text widths and the screen width.
     */
    private int textOffsetX;
    private int textOffsetY;
    private RelativeLayout mainContainer;
    /**
     * Compared with the deep flag of each callback; callbacks for the other scan mode do not
     * update the screen.
     */
    private boolean deepScan = false;
    /**
     * Set once an interstitial has been shown or its key handed to OptimizeActivity, so the
     * clean-result interstitial is requested at most once per activity.
     */
    private boolean interstitialShown = false;

    private long startTime;
    private int scrollOffset;
    /**
     * Set by onScanTypeStart; onProgressUpdate attributes size changes to this type.
     */
    private TrashType currentScanType;
    private RelativeLayout rateLayout;
    /**
     * True when the cached result screen is shown or a clean has been started.
     */
    private boolean recentlyCleaned;
    private View shareLayout;
    private ImageView cleaningBackButton;

    //update size displayed
    private long lastProgressSize = 0;
    /**
     * Size the header currently shows, or is animating towards.
     */
    private long displayedSize = 0;
    /**
     * True while a count-up animation runs; new sizes then only update lastProgressSize.
     */
    private boolean sizeAnimating = false;
    /**
     * Latest progress and description. The delayed UI runnable reads these, so it shows the newest
     * values rather than those of its own call.
     */
    private int lastProgress;
    private String lastDescription;
    /**
     * Unit suffix of the cleaned size, used by the count-up label in onCleanStart.
     */
    private String sizeUnit;
    private LottieAnimationView lottieAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean);
        // Colours the status bar to match the top of the screen; setStatusBarColor needs API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.junk_clean_bg_top_shape_start_color));
        }

        mainContainer = findViewById(R.id.main_container);
        appPrefs = AppPrefs.getInstance();
        // Hands this activity on to the ad library before the clean-result interstitial.
        AdManager.getInstance(this);
        // initData must run before initViews, because the scan and the adapter use the lists and
        // the trash manager it creates.
        initData();

        initViews();
        // When the screen is opened from a notification, that notification is removed.
        String from = getIntent().getStringExtra("from");
        if (from != null && from.equals("notification")) {
            cancelNotification();
        }
    }

    /**
     * Cancels the posted notification with id 10086 through the system NotificationManager.
     */
    private void cancelNotification() {
        NotificationManager manager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(10086);

    }

    /**
     * Builds the main screen, then takes one of two paths. If the last clean is under five minutes
     * old, it shows a cached result screen; otherwise it starts a fresh quick scan with the
     * expandable list wired to it.
     */
    private void initViews() {

        // Clears the container so the layouts inflated below are its only children.
        mainContainer.removeAllViews();
        inflater = LayoutInflater.from(getApplicationContext());
        // Inflated without a parent; it later becomes the list's header view.
        headerView = inflater.inflate(R.layout.header_layout, null, false);
        mainLayout = (RelativeLayout) inflater.inflate(R.layout.main_layout, mainContainer, true);
        listView = mainLayout.findViewById(R.id.expandablaListView);
        topLayout = mainLayout.findViewById(R.id.header_view);
        rightButton = mainLayout.findViewById(R.id.main_title_right_button);
        cleanButton = mainLayout.findViewById(R.id.main_clean_button);
        // mainLayout is reassigned to the inner main_content view. The lookups below and the later
        // visibility changes act on that inner view.
        mainLayout = mainLayout.findViewById(R.id.main_content);
        adButton = mainLayout.findViewById(R.id.main_title_ad_button);
        TextView title = mainLayout.findViewById(R.id.main_title_text);
        title.setText(R.string.junk_clean);

        mainLayout.findViewById(R.id.main_title_left_button).setOnClickListener(this);
        //adButton
        adButton.setOnClickListener(this);
        // Stays disabled until showScanResults enables it, so a clean cannot start before scan
        // data exists.
        cleanButton.setEnabled(false);//disabled initially
        cleanButton.setTextColor(getResources().getColor(R.color.colorWhite));
        cleanButton.setOnClickListener(this);

        appBarHeight = getResources().getDimensionPixelOffset(R.dimen.app_bar_height);

        rightButton.setOnClickListener(this);

        // The inner view is detached from its inflated parent and added to the container directly,
        // because a view can have only one parent.
        if (mainLayout.getParent() != null) {
            ((ViewGroup) mainLayout.getParent()).removeView(mainLayout);
        }
        mainContainer.addView(mainLayout);
        long lastCleanTime = appPrefs.getCleanTime();
        // cleaned within the last five minutes: show the result instead of scanning
        if (System.currentTimeMillis() - lastCleanTime < 300 * 1000) {

            // This path never calls scan, so trashHandler and adapter are not created; only the
            // cached result screen is visible.
            recentlyCleaned = true;
            mainLayout.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorTopBack));
            }
            //recently cleaned
            alreadyCleanedLayout = (RelativeLayout) inflater.
                    inflate(R.layout.junk_already_cleaned_layout, mainContainer, true);
            TextView finishSize = alreadyCleanedLayout.findViewById(R.id.cleaned_trash_size);

            // Shows the formatted size saved by the last clean; an empty saved value falls back to
            // the fixed 30.9MB text.
            finishSize.setText(appPrefs.getCleanedSize());

            if (TextUtils.isEmpty(appPrefs.getCleanedSize())) {
                finishSize.setText("30.9MB");
            }
            rateLayout = alreadyCleanedLayout.findViewById(R.id.already_cleaned_rate_layout);
            shareLayout = alreadyCleanedLayout.findViewById(R.id.already_cleaned_share_layout);

            ImageView rateHand = alreadyCleanedLayout.findViewById(R.id.rate_hand);

            FrameLayout adLayout = alreadyCleanedLayout.findViewById(R.id.cleaned_finish_ad_container);
            adLayout.setVisibility(View.VISIBLE);
            AdManager.getInstance(this).
                    loadAd(adLayout, 10, getResources().getInteger(R.integer.AD_CLEAN_RESULT));
            FrameLayout adLayoutUpper = alreadyCleanedLayout.findViewById(R.id.cleaned_finish_ad_container_upper);
            // Once the result ad is loading in the lower container, the upper sections follow ad
            // readiness. A ready native ad fills the rate layout. Otherwise a ready interstitial
            // hides the share, rate and upper ad sections. With neither ready, the rate and share
            // sections are hidden.
            if (AdManager.getInstance(this).isNativeAdReady()) {
                rateLayout.setVisibility(View.VISIBLE);
                AdManager.getInstance(this).showNativeAd(rateLayout, rateHand);
                shareLayout.setVisibility(View.GONE);
                adLayoutUpper.setVisibility(View.GONE);

            } else if (AdManager.getInstance(this).isInterstitialReady()) {
                shareLayout.setVisibility(View.GONE);
                rateLayout.setVisibility(View.GONE);
                rateHand.setVisibility(View.GONE);
                adLayoutUpper.setVisibility(View.GONE);
            } else if (!AdManager.getInstance(this).isInterstitialReady() &&
                    !AdManager.getInstance(this).isNativeAdReady()) {
                rateLayout.setVisibility(View.GONE);
                rateHand.setVisibility(View.GONE);
                shareLayout.setVisibility(View.GONE);
            }
            // After one second, shows the rate prompt only when the clean count is exactly 5, the
            // install referrer equals 1, the lock screen is off and no rate prompt time is stored.
            ThreadPool.postOnUiDelayed(new Runnable() {
                @Override
                public void run() {
                    if (AppPrefs.getInstance().getCleanCount() == 5
                            && AppPreferences.getInstance(getApplicationContext()).getInstallReferrer() == 1
                            && !AppPreferences.getInstance(getApplicationContext()).isLockScreenEnabled()
                            && AppPrefs.getInstance().getRatePromptTime() == 0) {
                        RatePrompter.getInstance(CleanActivity.this).show();
                    }
                }
            }, 1000);
            ImageView settingButton = alreadyCleanedLayout.findViewById(R.id.already_cleaned_system_setting);
            settingButton.setOnClickListener(this);
            //adIcon
            ImageView adIcon = alreadyCleanedLayout.findViewById(R.id.already_cleaned_ad_icon);
            adIcon.setOnClickListener(this);
            alreadyCleanedLayout.findViewById(R.id.already_cleaned_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        } else {
            recentlyCleaned = false;
            // Starts the quick scan with this activity as listener; the returned handler is kept
            // for the final data and the clean.
            trashHandler = trashManager.scan(this, false, forceRescan);
            // Initial adapter over all four groups while their sizes are still zero;
            // onScanTypeFinish and showScanResults replace it.
            adapter = new TrashListAdapter(this, trashGroups, groupStates, checkedStates, false, selectedSizes, checkedItems);
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // The header goes in before setAdapter and cannot be selected.
            listView.addHeaderView(headerView, null, false);
            listView.setAdapter(adapter);
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Passes the pixel offset and the header height to the top layout so it can
                    // react to scrolling.
                    scrollOffset = computeScrollOffset(absListView);
                    topLayout.onListScrolled(scrollOffset, headerView.getHeight());
                }
            });
            listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                    // Toggles expansion here and returns true, so the default group click handling
                    // does not also run.
                    if (expandableListView.isGroupExpanded(groupPosition)) {
                        expandableListView.collapseGroup(groupPosition);
                    } else {
                        expandableListView.expandGroup(groupPosition, false);
                    }
                    return true;
                }
            });

        }

    }

    /**
     * Estimates how far the list has scrolled in pixels from the first visible row, assuming every
     * row has that row's height. Example: position 2, row height 100, row top -30 and app bar 56
     * give 200 + 30 + 56 = 286. Position 0 with top -10 gives 10, and an empty list gives 0.
     */
    public int computeScrollOffset(AbsListView absListView) {

        View c = absListView.getChildAt(0); //this is the first visible row
        if (c == null) {
            return 0;
        }
        int scrollY = -c.getTop();
        int position = absListView.getFirstVisiblePosition();
        int itemHeight = c.getHeight();
        int appBarBounced = position >= 1 ? appBarHeight : 0;
        return position * itemHeight + scrollY + appBarBounced;

    }

    /**
     * Sets up the four groups, their parallel state list, the all-true group checks and the child
     * check table; it runs once, before initViews.
     */
    private void initData() {

        groupStates = new ArrayList<>();
        checkedStates = new HashMap<>();
        trashManager = TrashManager.getInstance(BoostApplication.getInstance());
        trashGroups.clear();
        trashGroups.add(new TrashMemGroup());
        trashGroups.add(new TrashCacheGroup());
        trashGroups.add(new TrashSysGroup());
        trashGroups.add(new TrashApkGroup());
        selectedSizes = new ArrayList<>();
        // Row count follows trashGroups.size(), giving four rows of 1000 flags each.
        checkedItems = new boolean[trashGroups.size()][100 * 10];

        for (int i = 0; i < trashGroups.size(); i++) {
            TrashGroupState state = new TrashGroupState();
            groupStates.add(state);
            checkedStates.put(i, true);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // The back buttons on all three screens share the back logic in onBackPressed.
            case R.id.cleaning_back:
            case R.id.already_cleaned_back:
            case R.id.main_title_left_button:
                onBackPressed();
                break;
            // The settings icons on all three screens open MenuActivity.
            case R.id.cleaned_finish_setting:
            case R.id.already_cleaned_system_setting:
            case R.id.main_title_right_button:
                startActivity(new Intent(CleanActivity.this, MenuActivity.class));
                break;

            case R.id.cleaned_finish_ad_icon:
            case R.id.already_cleaned_ad_icon:
            case R.id.main_title_ad_button:
                // Captures the current status bar colour before changing it, or a fixed colour
                // below API 21, and passes it to the popup.
                int statusBarColor = getResources().getColor(R.color.color_mainpage_normal_bg_color);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    statusBarColor = getWindow().getStatusBarColor();
                }
                // Half a second later, the status bar takes the popup's colour.
                ThreadPool.postOnUiDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            getWindow().setStatusBarColor(getResources().getColor(R.color.pop_view_bg_start_color));
                        }
                    }
                }, 500);
                // The y offset is the negated bottom edge of the ad button; a button at y 40 with
                // height 48 gives -88.
                PopupManager.getInstance(this).showPopup(this, adButton, 0, (int) -(adButton.getY() + adButton.getMeasuredHeight()), statusBarColor);
                break;

            case R.id.main_clean_button:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(getResources().getColor(R.color.color_splash_bg_start_color));
                }
                // Counts this clean: the launch and clean counts each go up by one, and the rate
                // prompt later checks for a clean count of 5.
                recentlyCleaned = true;
                int launchCount = AppPrefs.getInstance().getLaunchCount();
                AppPrefs.getInstance().setLaunchCount(++launchCount);
                int cleanCount = AppPrefs.getInstance().getCleanCount();
                cleanCount++;

                AppPrefs.getInstance().setCleanCount(cleanCount);
                mainLayout.setVisibility(View.GONE);
                // The cleaning screen is inflated into the container alongside the now hidden main
                // layout.
                cleanLayout = (RelativeLayout) inflater.
                        inflate(R.layout.clean_layout, mainContainer, true);
                cleanLayout.setVisibility(View.VISIBLE);

                FrameLayout adContainer = cleanLayout.findViewById(com.google.android.gms.R.id.ad_container);
                // Looked up on the whole activity; these ids come from the clean layout just
                // inflated.
                trashSizeView = findViewById(R.id.trash_size);
                boostingText = findViewById(R.id.boosting);

                cleaningBackButton = findViewById(R.id.cleaning_back);
                cleaningBackButton.setOnClickListener(this);
                ImageView settingImage = findViewById(R.id.cleaned_finish_setting);
                settingImage.setOnClickListener(this);

                ImageView adImage = findViewById(R.id.cleaned_finish_ad_icon);
                adImage.setOnClickListener(this);
                // The selected quick-scan size is read before clean starts, so it reflects the
                // selection at the tap. It is then stored as the cleaned size that the result
                // screens show.
                trashSize = trashHandler.getTrashesData().getSelectedTrashSize(false);

                appPrefs.setCleanedSize(StringUtils.formatBytes(trashSize));
                // Starts cleaning with this activity as listener; onCleanStart then drives the
                // animation and the result sequence.
                trashHandler.clean(false, this);
                long cleanMillis = System.currentTimeMillis();
                // Both stored times get the same moment; the five-minute checks in initViews and
                // onBackPressed read the stored clean time.
                appPrefs.setCleanStartTime(cleanMillis);
                AppPrefs.getInstance().setLastCleanTime(cleanMillis);
                // Announces the clean with a broadcast of this action string.
                sendBroadcast(new Intent("master.app.boostmaster.clean"));
                break;

            default:
                break;
        }

    }

    @Override
    public void onScanStart() {

    }

    @Override
    public void onScanStart(boolean deep) {

    }

    @Override
    public void onProgressUpdate(boolean deep, final String description, final int progress, final long size) {

        // A repeated report of the same size skips the size bookkeeping.
        if (lastProgressSize != size) {
            if (lastScanType != currentScanType) {//new type: the baseline is the total before it
                // Example: with 20 found for memory and 30 for app trash, the baseline for the
                // next type is 50.
                scanBaseline = appMemSize + appTrashFileSize + thumbnailSize + tempFileSize + logFileSize + emptyFolderSize + apkFileSize;
                lastScanType = currentScanType;
            }
            switch (currentScanType) {
                case APP_MEM:
                    // size is a running total for the whole scan, so each type's own size is the
                    // total minus the baseline, the sum of the types before it. Example: with 50
                    // found before APK_FILE, APK_FILE updates at 80 and 95 give apkFileSize 30,
                    // then 45.
                    appMemSize = size - scanBaseline;
                    break;
                case APP_TRASH_FILE:
                    appTrashFileSize = size - scanBaseline;
                    break;
                case THUMBNAIL:
                    thumbnailSize = size - scanBaseline;
                    break;
                case TEMP_FILE:
                    tempFileSize = size - scanBaseline;
                    break;
                case LOG_FILE:
                    logFileSize = size - scanBaseline;
                    break;
                case EMPTY_FOLDER:
                    emptyFolderSize = size - scanBaseline;
                    break;
                case APK_FILE:
                    apkFileSize = size - scanBaseline;
                    break;
                default:
                    break;
            }

            // Appends the four group sizes in trashGroups order; group 2 combines the four small
            // file types.
            selectedSizes.add(appMemSize);
            selectedSizes.add(appTrashFileSize);
            selectedSizes.add(thumbnailSize + tempFileSize + logFileSize + emptyFolderSize);
            selectedSizes.add(apkFileSize);
        }

        // The size bookkeeping above runs for both scan modes; only the matching mode updates the
        // screen.
        if (deepScan != deep) {
            return;
        }
        lastDescription = description;
        lastProgress = progress;
        ThreadPool.postOnUiDelayed(new Runnable() {
            @Override
            public void run() {
                // Progress becomes a fraction from 0 to 1, so 45 gives 0.45. The percent label
                // uses this call's progress, while the fraction and description use the latest
                // stored values.
                float progressPercent = (float) (lastProgress * 0.01);
                String perc = "Scanning"
                        + "  "
                        + progress
                        + "%";
                Log.d(logTag, "DESC:" + description + "size:" + size);
                topLayout.setProgress(progressPercent, lastDescription, perc);
                // At 100, the description is replaced by the formatted total, and the top layout's
                // progress alpha fades from 255 to 0 over one second.
                if (progress == 100) {
                    topLayout.setProgress(progressPercent, StringUtils.formatBytes(size), perc);
                    ValueAnimator alphaAnimator = ValueAnimator.ofInt(255, 0);
                    alphaAnimator.setDuration(1000);
                    alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            topLayout.setProgressAlpha((Integer) valueAnimator.getAnimatedValue());
                        }
                    });
                    alphaAnimator.start();

                }
            }
        }, 500);

        // lastProgressSize and displayedSize change only on the UI thread. The shown size only
        // moves up, because smaller sizes are ignored. While the count-up runs, its end catches up.
        ThreadPool.runOnUi(new Runnable() {
            @Override
            public void run() {
                lastProgressSize = size;
                if (displayedSize < size && !sizeAnimating) {
                    updateDisplayedSize(size);
                }

            }
        });


    }

    /**
     * Shows a new size in the header. From zero, or within MB, it counts up over two seconds from
     * the whole number shown to the new whole number. A unit change or any other unit sets the
     * text at once. The end listener chains another count-up if a larger size arrived in the
     * meantime.
     */
    private void updateDisplayedSize(long size) {
        if (displayedSize == 0 || (unitOf(displayedSize).equals(unitOf(size)) &&
                "MB".equals(unitOf(size)))) {
            sizeAnimating = true;
            String unit = unitOf(size);
            // Strips the two-letter unit and truncates, so if formatBytes gave 12.5MB the count
            // would start at 12. A displayed size of zero starts the count at 0.
            int fromValue = displayedSize != 0 ? (int) Float.parseFloat(StringUtils.formatBytes(displayedSize).substring(0, StringUtils.formatBytes(displayedSize).length() - 2)) : 0;
            int toValue = (int) Float.parseFloat(StringUtils.formatBytes(size).substring(0, StringUtils.formatBytes(size).length() - 2));
            ValueAnimator sizeAnimator = ValueAnimator.ofInt(fromValue, toValue);
            sizeAnimator.setDuration(2000);
            sizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    String animatedValue = sizeAnimator.getAnimatedValue().toString();
                    // Single-digit values from the animator are padded, so 7 becomes 7.0; larger
                    // values pass unchanged.
                    animatedValue = padDecimal(animatedValue);
                    topLayout.setSize(animatedValue, unit);
                }
            });
            sizeAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    sizeAnimating = false;
                    // size is this animation's target. This catches up only if a larger size
                    // arrived while it ran.
                    if (lastProgressSize > size) {
                        updateDisplayedSize(lastProgressSize);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            sizeAnimator.start();
        } else {
            //change unit or KB, or B

            String unit = unitOf(size);
            // Two-letter units lose two characters and plain B loses one before padding.
            if ("GB".equals(unitOf(size)) || "KB".equals(unitOf(size)) || "MB".equals(unitOf(size))) {
                String newSize = StringUtils.formatBytes(size);
                newSize = padDecimal(newSize.substring(0, StringUtils.formatBytes(size).length() - 2));
                topLayout.setSize(newSize, unit);
            } else if ("B".equals(unitOf(size))) {
                String newSize = StringUtils.formatBytes(size);
                newSize = padDecimal(newSize.substring(0, StringUtils.formatBytes(size).length() - 1));
                topLayout.setSize(newSize, unit);
            }

        }
        // Recorded even while the animation is still running, so the next call compares against
        // the target rather than the frame on screen.
        displayedSize = size;
    }

    /**
     * Reads the unit from the suffix of the formatted string, checking GB, then MB, then KB;
     * anything else counts as B.
     */
    private String unitOf(long size) {
        String sizeString = StringUtils.formatBytes(size);
        if (sizeString.endsWith("GB")) {
            return "GB";
        } else if (sizeString.endsWith("MB")) {
            return "MB";
        } else if (sizeString.endsWith("KB")) {
            return "KB";
        } else {
            return "B";
        }
    }

    /**
     * Adds .0 to a one-character number, so 7 reads 7.0; any longer string, such as 12 or 3.4, is
     * returned as is.
     */
    private String padDecimal(String origin) {
        if (origin.length() == 1) {
            return Integer.parseInt(origin) + ".0";
        } else {
            return origin;
        }
    }

    @Override
    public void onScanTypeStart(TrashType type) {

        // Only records the type; its size arrives through onProgressUpdate and onScanTypeFinish.
        currentScanType = type;

    }

    @Override
    public void onScanTypeFinish(boolean deep, TrashType trashType, long size) {

        if (deep != deepScan) {
            return;
        }
        switch (trashType) {
            case APP_MEM:
                groupStates.get(0).setSelected(true);
                groupStates.get(0).setSize(size);
                break;
            case APP_TRASH_FILE:
                groupStates.get(1).setSelected(true);
                groupStates.get(1).setSize(size);
                break;
            case THUMBNAIL:
            case TEMP_FILE:
            case LOG_FILE:
            case EMPTY_FOLDER:
                // Sizes of these four types add up in miscSize, so group 2 shows their total.
                // Example: thumbnails at 5, then temp files at 7, set it to 12.
                miscSize += size;
                groupStates.get(2).setSelected(true);
                groupStates.get(2).setSize(miscSize);
                break;
            case APK_FILE:
                groupStates.get(3).setSelected(true);
                groupStates.get(3).setSize(size);
                break;
            default:
                break;
        }

        // The new adapter gets a copy of the list, but the state objects inside it are shared with
        // groupStates.
        ArrayList<TrashGroupState> states = new ArrayList<>(groupStates);
        adapter = new TrashListAdapter(this, trashGroups,
                states, checkedStates, false, selectedSizes, checkedItems);
        // The new adapter is swapped in on the UI thread 1.5 seconds later.
        ThreadPool.postOnUiDelayed(new Runnable() {
            @Override
            public void run() {
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }, 1500);

    }

    @Override
    public void onScanFinish(boolean deep) {
        // Only the variant that carries the deep flag leads to the result list.
        showScanResults(deep);
    }

    @Override
    public void onScanFinish() {
    }

    @Override
    public void onScanStop(boolean deep) {
    }

    /**
     * Builds the final list once a scan ends. It enables the clean button, loads the default
     * checks, fills each group from the matching data, drops groups that should not be shown and
     * copies the child check flags. It then swaps the adapter, slides the list up 20dp, shows the
     * selected quick size, expands all groups after 1.5 seconds and shrinks the bottom margin by
     * 30dp.
     */
    private void showScanResults(final boolean deep) {

        // The button is enabled before the mode check, so any finished scan unlocks cleaning.
        ThreadPool.runOnUi(new Runnable() {
            @Override
            public void run() {
                cleanButton.setEnabled(true);
            }
        });

        if (deepScan != deep) {
            return;
        }

        TrashesData data = trashHandler.getTrashesData();

        // Default checks must be loaded before the groups' child isChecked values are read below.
        data.loadCheckDefault(deepScan);

        if (AppConfig.DEBUG) {
            final long totalTrashSize = trashHandler.getTrashesData().getSelectedTrashSize(deepScan);
            long totalSize = trashHandler.getTrashesData().getSize(deepScan);
            Logger.d(logTag, "totalScannedSize:" + StringUtils.formatBytes(totalSize));
            Logger.d(logTag, "Scanned Size: " + totalSize);
            Logger.d(logTag, "Selected Size: " + totalTrashSize);
            Logger.d(logTag, "Log File: " + data.getTrashSizeByType(TrashType.LOG_FILE, deepScan));
            Logger.d(logTag, "Apk File: " + data.getTrashSizeByType(TrashType.APK_FILE, deepScan));
            Logger.d(logTag, "App Trash File: " + data.getTrashSizeByType(TrashType.APP_TRASH_FILE, deepScan));
            Logger.d(logTag, "App Cache File: " + data.getTrashSizeByType(TrashType.APP_CACHE, deepScan));
            Logger.d(logTag, "Mem: " + data.getTrashSizeByType(TrashType.APP_MEM, deep));
            Logger.d(logTag, "Regular File: " + data.getTrashSizeByType(TrashType.APP_TRASH_REGULAR_FILE, deepScan));
            Logger.d(logTag, "Large File: " + data.getTrashSizeByType(TrashType.LARGE_FILE, deepScan));
            Logger.d(logTag, "Image File: " + data.getTrashSizeByType(TrashType.IMAGE_FILE, deepScan));
            Logger.d(logTag, "Temp File: " + data.getTrashSizeByType(TrashType.TEMP_FILE, deepScan));
            Logger.d(logTag, "Video File: " + data.getTrashSizeByType(TrashType.VIDEO_FILE, deepScan));
            Logger.d(logTag, "Empty Folder File: " + data.getTrashSizeByType(TrashType.EMPTY_FOLDER, deepScan));
            Logger.d(logTag, "Thumb File: " + data.getTrashSizeByType(TrashType.THUMBNAIL, deepScan));
            Logger.d(logTag, "Uninstall App File: " + data.getTrashSizeByType(TrashType.UNINSTALLED_APP, deepScan));
            Logger.d(logTag, "Use Time: "
                    + (System.currentTimeMillis() - startTime));
        }
        // Indices of groups with nothing to show, gathered in ascending order.
        List<Integer> emptyGroupIndices = new ArrayList<>();

        for (int i = 0; i < trashGroups.size(); i++) {

            TrashGroup group = trashGroups.get(i);

            // Each group takes its trashes from the deep or the quick set, matching deepScan.
            group.fillTrashes(deepScan ? data.getTrashDeep() : data.getTrashQuick());

            //no empty display

            if (!group.shouldBeDisplayed()) {
                emptyGroupIndices.add(i);
            }
        }

        if (!emptyGroupIndices.isEmpty()) {
            // Example: with indices 1 and 3 among four groups, removing 3 and then 1 leaves groups
            // 0 and 2. Going forward would shift the later index.
            List<TrashGroup> actualDisplayed = new ArrayList<>(trashGroups);
            // remove from the end so the remaining indices stay valid
            for (int j = emptyGroupIndices.size() - 1; j >= 0; j--) {
                actualDisplayed.remove((int) emptyGroupIndices.get(j));
            }

            adapter = new TrashListAdapter(CleanActivity.this, actualDisplayed,
                    groupStates, checkedStates, true, selectedSizes, checkedItems);

            // Check rows follow the displayed order: with group 1 removed, row 1 holds group 2's
            // children.
            for (int i = 0; i < actualDisplayed.size(); i++) {
                for (int j = 0; j < actualDisplayed.get(i).getChildItems().size(); j++) {
                    checkedItems[i][j] = actualDisplayed.get(i).getChildItems().get(j).isChecked();
                }
            }

        } else {
            adapter = new TrashListAdapter(CleanActivity.this, trashGroups,
                    groupStates, checkedStates, true, selectedSizes, checkedItems);
            for (int i = 0; i < trashGroups.size(); i++) {
                for (int j = 0; j < trashGroups.get(i).getChildItems().size(); j++) {
                    checkedItems[i][j] = trashGroups.get(i).getChildItems().get(j).isChecked();
                }
            }

        }
        ThreadPool.runOnUi(new Runnable() {
            @Override
            public void run() {
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        });

        ThreadPool.runOnUi(new Runnable() {
            @Override
            public void run() {

                moveView(listView, 0, UiUtils.dipToPx(-20), 1000);
                // Fills the progress and shows the selected quick-scan size with the trash-found
                // label.
                topLayout.setProgress(1, StringUtils.formatBytes(trashHandler.getTrashesData().getSelectedTrashSize(false)),
                        getResources().getString(R.string.trash_found));
            }
        });
        ThreadPool.postOnUiDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 1.5 seconds later, after the adapter set above is in place, and expands
                // every displayed group.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    listView.expandGroup(i);
                }
            }
        }, 1500);
        ThreadPool.runOnUi(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listView.getLayoutParams();
                // Reduces the bottom margin by 30dp each time this runs.
                params.bottomMargin = params.bottomMargin - UiUtils.dipToPx(30);
                listView.setLayoutParams(params);
            }
        });

    }

    /**
     * Animates translation to the given x, then to the given y, one after the other, so the move
     * takes twice the duration. showScanResults passes x as 0, so only the y move shows.
     */
    private void moveView(View view, float x, float y, long duration) {
        ObjectAnimator X = ObjectAnimator.ofFloat(view, "translationX", x);
        X.setDuration(duration);


        ObjectAnimator Y = ObjectAnimator.ofFloat(view, "translationY", y);
        Y.setDuration(duration);

        AnimatorSet set = new AnimatorSet();
        set.play(X).before(Y);
        set.start();
    }

    @Override
    public void onCleaned(int progress, long cleanedSize, TrashType trashType) {

    }

    @Override
    public void onCleanFinish(long cleanedSize) {
    }

    /**
     * Starts the cleaning animation and schedules the count-up of the cleaned size at
     * cleanStartDelay, 1770 ms. The count-up lasts cleanDuration plus 800 ms, 3800 ms, so it ends
     * near 5570 ms. The result sequence is then scheduled.
     */
    @Override
    public void onCleanStart() {
        lottieAnimation = cleanLayout.findViewById(R.id.clean_animation);
        lottieAnimation.playAnimation();
        lottieAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        //update after start and duration
        ThreadPool.postOnUiDelayed(new Runnable() {
            @Override
            public void run() {

                // The stored size is written again, in the same format the clean button used.
                String cleanedSize = StringUtils.formatBytes(trashSize);
                appPrefs.setCleanedSize(cleanedSize);
                float finalValue;
                // Splits the formatted size into number and unit: two-letter units drop two
                // characters, and B drops one.
                if (cleanedSize.endsWith("GB")) {
                    sizeUnit = "GB";
                    finalValue = Float.parseFloat(cleanedSize.substring(0, cleanedSize.length() - 2));

                } else if (cleanedSize.endsWith("MB")) {
                    sizeUnit = "MB";
                    finalValue = Float.parseFloat(cleanedSize.substring(0, cleanedSize.length() - 2));
                } else if (cleanedSize.endsWith("KB")) {
                    sizeUnit = "KB";
                    finalValue = Float.parseFloat(cleanedSize.substring(0, cleanedSize.length() - 2));
                } else {
                    sizeUnit = "B";
                    finalValue = Float.parseFloat(cleanedSize.substring(0, cleanedSize.length() - 1));
                }
                ValueAnimator animator = ValueAnimator.ofFloat(0, finalValue);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        // The ###.00 pattern gives no leading zero below 1, so 0.5 formats as .50
                        // and the check adds the zero back to give 0.50; 12.3 gives 12.30.
                        String sizeStr = new DecimalFormat("###.00").format(valueAnimator.getAnimatedValue());
                        if ((float) valueAnimator.getAnimatedValue() < 1) {
                            sizeStr = "0" + sizeStr;
                        }
                        trashSizeView.setText(sizeStr + " " + sizeUnit);
                    }
                });
                //cleanDuration+stayTime
                animator.setDuration(cleanDuration + 800);
                animator.start();
            }
        }, cleanStartDelay);

        scheduleResultAnimations();
    }

    /**
     * Queues the steps that follow cleaning, on fixed delays from onCleanStart. The base is
     * resultDelay + cleanStartDelay + cleanDuration + 1000 = 7690 ms. Texts fade out at 7690,
     * offsets are computed at 7890, new text fades in at 8190, views slide off at 8790, the
     * interstitial comes at 10390 and the finish layout at 10790. The rate check runs at a fixed
     * 13000, the only step unaffected by the three delay fields.
     */
    private void scheduleResultAnimations() {
        ThreadPool.postOnUiDelayed(new Runnable() {
            @Override
            public void run() {
                // Both texts fade out before their content changes 500 ms later, so the swap is
                // not seen.
                fadeView(trashSizeView, 1f, 0f, 500);
                fadeView(boostingText, 1f, 0f, 500);

            }
        }, resultDelay + cleanStartDelay + cleanDuration + 1000);
        ThreadPool.postOnUiDelayed(new Runnable() {
            @Override
            public void run() {
                // Appends the word Trash to the final count-up text and enlarges both labels.
                trashSizeView.setText(trashSizeView.getText() + " " + "Trash");
                boostingText.setTextSize(20);
                boostingText.setText(getResources().getString(R.string.cleaned));
                trashSizeView.setTextSize(20);

                fadeView(trashSizeView, 0f, 1f, 500);
                fadeView(boostingText, 0f, 1f, 500);
            }

        }, resultDelay + cleanStartDelay + cleanDuration + 1000 + 500);
        ThreadPool.postOnUiDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: screen 1080, size text 300, label 200 and 10dp as 30 px give a padding
                // of (1080 - 300 - 30 - 200) / 2 = 275.
                int padding = (UiUtils.getScreenWidthPixels() - trashSizeView.
                        getWidth() - UiUtils.dipToPx(10) - boostingText.getWidth()) / 2;
                textOffsetX = padding - (UiUtils.getScreenWidthPixels() / 2 - trashSizeView.getWidth() / 2) - UiUtils.dipToPx(30);
                textOffsetY = padding + trashSizeView.getWidth() - (UiUtils.getScreenWidthPixels()
                        / 2 - boostingText.getWidth() / 2);

            }
        }, resultDelay + cleanStartDelay + cleanDuration + 1000 + 200);
        ThreadPool.postOnUiDelayed(new Runnable() {
            @Override
            public void run() {
                // Each view moves x to 0, then 800 ms later moves up and fades out, clearing the
                // centre for the finish layout.
                slideView(lottieAnimation, 0, UiUtils.dipToPx(-200), 800);
                slideView(trashSizeView, 0, UiUtils.dipToPx(-234), 800);
                slideView(boostingText, 0, UiUtils.dipToPx(-240), 800);
            }
        }, resultDelay + cleanStartDelay + cleanDuration + 1000 + 200 + 900);

        ThreadPool.postOnUiDelayed(new Runnable() {
            @Override
            public void run() {
                // Same rate prompt rule as on the cached result screen.
                if (AppPrefs.getInstance().getCleanCount() == 5
                        && AppPreferences.getInstance(getApplicationContext()).getInstallReferrer() == 1
                        && !AppPreferences.getInstance(getApplicationContext()).isLockScreenEnabled()
                        && AppPrefs.getInstance().getRatePromptTime() == 0) {
                    RatePrompter.getInstance(CleanActivity.this).show();
                }
            }
        }, 13000);

        ThreadPool.postOnUiDelayed(new Runnable() {
            @Override
            public void run() {
                // The interstitialShown flag lets this request happen at most once.
                showInterstitialAd(getResources().getInteger(R.integer.AD_CLEAN_RESULT_INTERSTITIAL));
            }
        }, resultDelay + cleanStartDelay + cleanDuration + 1000 + 200 + 900 + 1600);
        ThreadPool.postOnUiDelayed(new Runnable() {
            @Override
            public void run() {

                // Shows the finished layout and fills it the way initViews fills the cached result
                // screen, with the same 30.9MB fallback and the same ad-ready choice of sections.
                findViewById(R.id.clean_finished_layout).setVisibility(View.VISIBLE);
                TextView finishSize = cleanLayout.findViewById(R.id.cleaned_trash_size);
                finishSize.setText(appPrefs.getCleanedSize());
                if (TextUtils.isEmpty(appPrefs.getCleanedSize())) {
                    finishSize.setText("30.9MB");
                }
                rateLayout = cleanLayout.findViewById(R.id.already_cleaned_rate_layout);
                shareLayout = cleanLayout.findViewById(R.id.already_cleaned_share_layout);

                ImageView rateHand = cleanLayout.findViewById(R.id.rate_hand);

                FrameLayout adLayout = cleanLayout.findViewById(R.id.cleaned_finish_ad_container);
                adLayout.setVisibility(View.VISIBLE);
                AdManager.getInstance(CleanActivity.this).
                        loadAd(adLayout, 10, getResources().getInteger(R.integer.AD_CLEAN_RESULT));
                FrameLayout adLayoutUpper = cleanLayout.findViewById(R.id.cleaned_finish_ad_container_upper);
                if (AdManager.getInstance(CleanActivity.this).isNativeAdReady()) {
                    rateLayout.setVisibility(View.VISIBLE);
                    AdManager.getInstance(CleanActivity.this).showNativeAd(rateLayout, rateHand);
                    shareLayout.setVisibility(View.GONE);
                    adLayoutUpper.setVisibility(View.GONE);

                } else if (AdManager.getInstance(CleanActivity.this).isInterstitialReady()) {
                    shareLayout.setVisibility(View.GONE);
                    rateLayout.setVisibility(View.GONE);
                    rateHand.setVisibility(View.GONE);
                    adLayoutUpper.setVisibility(View.GONE);
                } else if (!AdManager.getInstance(CleanActivity.this).isInterstitialReady() &&
                        !AdManager.getInstance(CleanActivity.this).isNativeAdReady()) {
                    rateLayout.setVisibility(View.GONE);
                    rateHand.setVisibility(View.GONE);
                    shareLayout.setVisibility(View.GONE);
                }
            }
        }, resultDelay + cleanStartDelay + cleanDuration + 1000 + 200 + 900 + 2000);
    }

    /**
     * Asks the ad helper for the interstitial only once. The flag is set before the call, so an
     * AdException is printed and the request is not repeated.
     */
    private void showInterstitialAd(int adKey) {
        try {
            if (!interstitialShown) {
                interstitialShown = true;
                AdHelper.getInstance().showInterstitial(adKey, 5, 10, "non_unlock_screen");
            }
        } catch (AdHelper.AdException e) {
            e.printStackTrace();
        }
    }

    /**
     * Animates alpha from v1 to v2 over the given duration.
     */
    private void fadeView(View view, float v1, float v2, long duration) {

        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(view, "alpha", v1, v2);
        fadeAnim.setDuration(duration);
        fadeAnim.start();
    }

    /**
     * Moves translationX to v1 at once, with v1 as a target rather than a start. 800 ms later it
     * moves translationY to v2 and fades from full alpha to zero, each over the same duration.
     */
    public void slideView(final View view, float v1, final float v2, final long duration) {
        ObjectAnimator moveAnim = ObjectAnimator.ofFloat(view, "translationX", v1);
        moveAnim.setDuration(duration);
        moveAnim.start();
        ThreadPool.postOnUiDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator moveAnim = ObjectAnimator.ofFloat(view, "translationY", v2);
                moveAnim.setDuration(duration);
                moveAnim.start();
                ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
                fadeAnim.setDuration(duration);
                fadeAnim.start();
            }
        }, 800);
    }

    /**
     * Closes an open popup first. Otherwise, within five minutes of the stored clean time, it
     * opens OptimizeActivity instead of going back and finishes. It passes the interstitial key
     * only if none was shown here.
     */
    @Override
    public void onBackPressed() {
        if (PopupManager.getInstance(this).isShowing()) {
            PopupManager.getInstance(this).dismiss();
        } else {
            if (System.currentTimeMillis() - appPrefs.getCleanTime()
                    < 300 * 1000) {
                Intent intent = new Intent(this, OptimizeActivity.class);
                if (!interstitialShown) {
                    intent.putExtra("fullscreen_adkey", getResources().getInteger(R.integer.AD_CLEAN_RESULT_INTERSTITIAL));
                    interstitialShown = true;
                }
                startActivity(intent);
                finish();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Every activity start from here, including those in onClick and onBackPressed, uses the
     * right-enter slide.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.activity_right_enter, R.anim.activity_left_exit);
    }

    /**
     * The reverse slide is applied after every finish.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_left_enter, R.anim.activity_right_exit);
    }

}
