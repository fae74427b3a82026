/*
 * Scans memory and storage for junk through TrashManager, shows what it finds in four categories,
 * and cleans the checked items when the clean button is pressed. onCreate builds the shared
 * category collections in initData. initViews then either shows the result screen for a clean done
 * in the last five minutes, or starts a quick scan with this activity as listener. Scan callbacks
 * drive the header progress, an animated running total and a rebuilt list adapter, and
 * onScanFinish fills the groups and enables cleaning. The categories keep one fixed order across
 * trashGroups, groups, sizeHistory and checkedStates: memory, app trash,
 * thumbnail/temp/log/empty-folder files, then APKs. Most UI work is posted through ThreadPool,
 * often with fixed delays.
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
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.master.boostmaster.BoostApplication;
import app.master.boostmaster.adapter.TrashExpandableAdapter;
import app.master.boostmaster.model.GroupState;
import app.master.boostmaster.data.PrefsStore;
import app.master.boostmaster.helper.AdManager;
import app.master.boostmaster.helper.AppInitializer;
import app.master.boostmaster.helper.MenuPopup;
import app.master.boostmaster.helper.RatePrompt;
import app.master.boostmaster.view.MainTopLayout;

import com.a4.secure.free.app.R;
import com.airbnb.lottie.LottieAnimationView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import master.app.libad.config.AdConfig;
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
 * Acts as both scan and clean listener: initViews hands it to TrashManager.scan and onClick hands
 * it to TrashHandler.clean, so the callbacks below start only after those calls.
 */
public class CleanActivity extends AppCompatActivity implements View.OnClickListener, ITrashCleanListener, ITrashScanListener {
    private static final String tag = CleanActivity.class.getSimpleName();
    private TrashManager trashManager;
    /**
     * Filled by initData in a fixed order. Index i here matches groups.get(i) and the i-th value
     * of each four-value run in sizeHistory.
     */
    private List<TrashGroup> trashGroups = new ArrayList<>();
    /**
     * Set by onScanTypeStart; onProgressUpdate uses it to decide which per-type size an incoming
     * total belongs to.
     */
    private TrashType currentScanType;
    /**
     * Returned by the scan started in initViews and used later for the found size, the default
     * checks and the clean itself. It is not set when the already-cleaned screen is shown.
     */
    private TrashHandler trashHandler;
    /**
     * Passed as the deep flag of the scan; nothing in this class sets it to anything but false.
     */
    private boolean deepScan = false;
    private static DecimalFormat format = new DecimalFormat("###");
    private long startTime;
    private RelativeLayout contentLayout;
    private FrameLayout adContainer;
    private TextView trashSizeText;
    private LottieAnimationView cleanAnimation;
    private TextView boostingText;
    private ImageView cleaningBackButton;
    /**
     * Millisecond timings for the clean screen. The size counter starts cleanDelay after
     * onCleanStart and runs for animDuration plus 800. scheduleCleanAnimations places its steps at
     * cleanDelay + animDuration + fadeDelay (6690) plus fixed gaps.
     */
    private int cleanDelay = 1770;
    private int animDuration = 3000;
    private int fadeDelay = 1920;
    private int offsetY;
    private int offsetX;
    private String sizeUnit;
    private ExpandableListView listView;
    private View headerView;
    private int appBarHeight;
    private ImageView rightButton;
    private Button cleanButton;
    private MainTopLayout topLayout;
    /**
     * Callbacks carry a deep flag and act only when it equals this value. Nothing here sets it to
     * true, so only quick-scan results reach the list and header.
     */
    private boolean isDeepPhase = false;
    private ImageView adButton;
    private RelativeLayout mainContainer;
    /**
     * Lets only the first back press that leads to OptimizeActivity carry the interstitial ad key.
     */
    private boolean interstitialShown = false;
    /**
     * Newest scanned total, written on the UI thread. When a size animation ends while this
     * exceeds displayedSize, another run starts toward it.
     */
    private long latestSize = 0;
    /**
     * Total the header was last told to show. It is set when an animation starts, not when it
     * ends, so it can run ahead of the text on screen.
     */
    private long displayedSize = 0;
    /**
     * True while a size animation runs; new totals then wait in latestSize instead of starting a
     * second animator.
     */
    private boolean isAnimating = false;
    /**
     * Running sum of the four scan types that share group 2, added to as each of them finishes.
     */
    private long miscTotalSize;
    private PrefsStore prefs;
    private boolean isAlreadyCleaned;
    private RelativeLayout cleanLayout;
    private View shareLayout;
    private RelativeLayout rateLayout;
    private RelativeLayout alreadyCleanedLayout;
    /**
     * Scanned total when the current type began. Subtracting it turns the cumulative size reported
     * by the scanner into a size for that type alone.
     */
    private long baseSize;
    /**
     * Last cumulative total seen by onProgressUpdate, copied into baseSize when the scan type
     * changes.
     */
    private long scannedSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppInitializer.init(this);
        setContentView(R.layout.activity_clean);

        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.colorTopBack));
        }

        mainContainer = findViewById(R.id.main_container);
        prefs = PrefsStore.getInstance();

        // initData must run first: initViews passes its collections to the adapter and calls scan
        // on the TrashManager that initData fetches.
        initData();
        initViews();

        // Only launches whose "from" extra is "notification" clear the notification.
        String from = getIntent().getStringExtra("from");
        if (from != null && from.equals("notification")) { cancelNotification(); }

    }

    /**
     * Removes the notification posted under this fixed id, if it is still showing.
     */
    private void cancelNotification() {
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(10086);
    }

    /**
     * One GroupState per category, at the same index as trashGroups; onScanTypeFinish marks each
     * one scanned and stores its size.
     */
    private ArrayList<GroupState> groups;
    /**
     * Keyed by group position; initData sets every position to expanded.
     */
    private HashMap<Integer, Boolean> expandedStates;
    private TrashExpandableAdapter adapter;
    /**
     * Grows by four values on each changed progress update, one per category in group order.
     */
    private ArrayList<Long> sizeHistory;
    /**
     * Checked flag per child item: the row is the adapter group position and the column is the
     * child index. refreshTrashList copies the filled groups' checks in here.
     */
    private boolean[][] checkedStates;
    private LayoutInflater inflater;
    /**
     * Clears mainContainer, inflates the list screen, then picks a screen from the stored last
     * clean time. Under five minutes old shows the result screen; otherwise the junk list is built
     * and a new scan starts.
     */
    private void initViews() {
        mainContainer.removeAllViews();
        inflater = LayoutInflater.from(getApplicationContext());
        headerView = inflater.inflate(R.layout.header_layout, null, false);
        // With attachToRoot true, inflate returns mainContainer itself, so the lookups below
        // search everything inflated into it.
        contentLayout = (RelativeLayout) inflater.inflate(R.layout.main_layout, mainContainer, true);

        listView = contentLayout.findViewById(R.id.expandablaListView);
        topLayout = contentLayout.findViewById(R.id.header_view);
        rightButton = contentLayout.findViewById(R.id.main_title_right_button);
        cleanButton = contentLayout.findViewById(R.id.main_clean_button);

        // From here on contentLayout is the main_content view, the one hidden when the result or
        // clean screen is shown.
        contentLayout = contentLayout.findViewById(R.id.main_content);
        adButton = contentLayout.findViewById(R.id.main_title_ad_button);

        TextView title = contentLayout.findViewById(R.id.main_title_text);

        title.setText(R.string.junk_clean);

        contentLayout.findViewById(R.id.main_title_left_button).setOnClickListener(this);
        adButton.setOnClickListener(this);
        // Stays disabled until refreshTrashList enables it when a scan phase finishes.
        cleanButton.setEnabled(false);
        cleanButton.setTextColor(getResources().getColor(R.color.colorWhite));
        cleanButton.setOnClickListener(this);

        appBarHeight = getResources().getDimensionPixelOffset(R.dimen.app_bar_height);
        rightButton.setOnClickListener(this);

        // main_content is detached from its inflated parent first, because addView throws when the
        // child still has a parent. It is then re-added as the last direct child of mainContainer.
        if (contentLayout.getParent() != null) {
            ((ViewGroup)contentLayout.getParent()).removeView(contentLayout);
        }
        mainContainer.addView(contentLayout);

        // Despite the name, this is the stored time of the last clean in milliseconds; the test
        // below subtracts it from the current time.
        long timeDiff = prefs.getLastCleanTime();

        // A clean within the last five minutes shows the result screen instead of a new scan
        if (System.currentTimeMillis() - timeDiff < 300000L) {
            isAlreadyCleaned = true;
            contentLayout.setVisibility(View.GONE);
            // Inflate again returns mainContainer, so alreadyCleanedLayout is the whole container
            // and its lookups also see the hidden main content.
            alreadyCleanedLayout = (RelativeLayout) inflater.inflate(R.layout.junk_already_cleaned_layout, mainContainer, true);

            TextView trashSizeText = alreadyCleanedLayout.findViewById(R.id.cleaned_trash_size);
            trashSizeText.setText(prefs.getCleanedSize());
            // The text is first taken from prefs, then replaced by a fixed default when nothing
            // was stored.
            if (TextUtils.isEmpty(prefs.getCleanedSize())) { trashSizeText.setText("30.9MB"); }

            rateLayout = alreadyCleanedLayout.findViewById(R.id.already_cleaned_rate_layout);
            shareLayout = alreadyCleanedLayout.findViewById(R.id.already_cleaned_share_layout);

            ImageView rateHand = alreadyCleanedLayout.findViewById(R.id.rate_hand);

            FrameLayout adContainerLayout = alreadyCleanedLayout.findViewById(R.id.cleaned_finish_ad_container);
            adContainerLayout.setVisibility(View.VISIBLE);
            // The lower ad container is shown and loaded in every case; only the upper container,
            // rate and share views depend on the branches below.
            AdManager.getInstance(this).loadAd(adContainerLayout, 10, getResources().getInteger(R.integer.AD_CLEAN_RESULT));

            FrameLayout adContainerUpperLayout = alreadyCleanedLayout.findViewById(R.id.cleaned_finish_ad_container_upper);

            // At most one branch runs. Rating comes first and hides share and the upper ad.
            // Failing that, shouldHideUpperAd hides all of them. The last branch hides rate, hand
            // and share but leaves the upper container as the layout set it.
            if (AdManager.getInstance(this).canShowRate()) {
                rateLayout.setVisibility(View.VISIBLE);
                AdManager.getInstance(this).bindRateLayout(rateLayout, rateHand);
                shareLayout.setVisibility(View.GONE);
                adContainerUpperLayout.setVisibility(View.GONE);
            } else if (AdManager.getInstance(this).shouldHideUpperAd()) {
                shareLayout.setVisibility(View.GONE);
                rateLayout.setVisibility(View.GONE);
                rateHand.setVisibility(View.GONE);
                adContainerUpperLayout.setVisibility(View.GONE);
            } else if (!AdManager.getInstance(this).shouldHideUpperAd() && !AdManager.getInstance(this).canShowRate()) {
                rateLayout.setVisibility(View.GONE);
                rateHand.setVisibility(View.GONE);
                shareLayout.setVisibility(View.GONE);
            }

            // Checked one second after the screen appears. The prompt shows only when the rating
            // clean count is exactly 5, the rate mode is 1, rating is not disabled and no rate
            // time is stored. scheduleCleanAnimations repeats the same test after a clean.
            ThreadPool.postOnUiDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PrefsStore.getInstance().getRateCleanCount() == 5 && AdConfig.getInstance(getApplicationContext()).getRateMode() == 1 && !AdConfig.getInstance(getApplicationContext()).isRateDisabled() && PrefsStore.getInstance().getRateTime() == 0) {
                        RatePrompt.getInstance(CleanActivity.this).show();
                    }
                }
            }, 1000);

            alreadyCleanedLayout.findViewById(R.id.already_cleaned_system_setting).setOnClickListener(this);
            alreadyCleanedLayout.findViewById(R.id.already_cleaned_ad_icon).setOnClickListener(this);
            alreadyCleanedLayout.findViewById(R.id.already_cleaned_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

        } else {
            isAlreadyCleaned = false;

            // Starts a quick scan with this activity as scan listener; the returned handler is
            // used later for sizes and for the clean.
            trashHandler = trashManager.scan(this, false, deepScan);

            adapter = new TrashExpandableAdapter(this, trashGroups, groups, expandedStates, false, sizeHistory, checkedStates);
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // The header is added before setAdapter, as older ListView versions require. It is not
            // selectable and takes list position 0.
            listView.addHeaderView(headerView, null, false);
            listView.setAdapter(adapter);

            // Each scroll recomputes the pixel offset and passes it, with the header height, to
            // topLayout.
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int scrollState) { }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    scrollOffset = getScrollOffset(absListView);
                    topLayout.updateScroll(scrollOffset, headerView.getHeight());
                }
            });

            // Toggles the group directly and returns true, so the list does not toggle it a second
            // time; expansion here is not animated.
            listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
                {
                    if (parent.isGroupExpanded(groupPosition)){
                        parent.collapseGroup(groupPosition);
                    }
                    else{
                        parent.expandGroup(groupPosition, false);
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Estimates how far the list has scrolled, in pixels, from the first visible child alone,
     * treating every earlier row as that child's height. One app bar height is added once the
     * header at position 0 is off screen. An empty list gives 0.
     */
    public int getScrollOffset(AbsListView listView) {
        View firstChild = listView.getChildAt(0);
        int scrollY = 0;

        if (firstChild != null) {
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            int top = firstChild.getTop();

            // Example: first visible position 2, child top -30, child height 100 and app bar 56
            // give 30 + 200 + 56 = 286. Position 0 with top -40 gives 40.
            scrollY = -top + firstVisiblePosition * firstChild.getHeight() + (firstVisiblePosition >= 1 ? appBarHeight : 0);
        }

        return scrollY;
    }


    /**
     * Builds the per-category collections that the adapter and the scan callbacks share. The four
     * groups go in a fixed order that onScanTypeFinish relies on when it uses indexes 0 to 3.
     */
    private void initData() {
        groups = new ArrayList<>();
        expandedStates = new HashMap<Integer, Boolean>();
        trashManager = TrashManager.getInstance(BoostApplication.getInstance());
        trashGroups.clear();
        trashGroups.add(new TrashMemGroup());
        trashGroups.add(new TrashCacheGroup());
        trashGroups.add(new TrashSysGroup());
        trashGroups.add(new TrashApkGroup());

        sizeHistory = new ArrayList<Long>();
        // 1000 columns per category; the copy loops in refreshTrashList write one column per child
        // item.
        checkedStates = new boolean[trashGroups.size()][1000];

        for (int i = 0; i < trashGroups.size(); i++) {
            GroupState group = new GroupState();
            groups.add(group);
            expandedStates.put(i, true);
        }
    }


    /**
     * Ids from the list screen, the clean screen and the result screen all land in this one
     * switch: back, menu popup, settings and clean.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cleaning_back:
            case R.id.main_title_left_button:
            case R.id.already_cleaned_back:
                onBackPressed();
                break;
            case R.id.cleaned_finish_ad_icon:
            case R.id.already_cleaned_ad_icon:
            case R.id.main_title_ad_button:
                // The current color is read before the delayed change below, so the popup receives
                // the color in use when it was opened.
                int statusBarColor = getResources().getColor(R.color.colorTopBack);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    statusBarColor = getWindow().getStatusBarColor();
                }
                ThreadPool.postOnUiDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            getWindow().setStatusBarColor(getResources().getColor(R.color.pop_view_bg_start_color));
                        }
                    }
                }, 500);
                // The popup shows at once, before the 500 ms color change. Its vertical offset is
                // minus the sum of the button's y and its measured height.
                MenuPopup.getInstance(this).show(this, adButton, 0, (int) -(adButton.getY() + adButton.getMeasuredHeight()), statusBarColor);
                break;
            case R.id.cleaned_finish_setting:
            case R.id.already_cleaned_system_setting:
            case R.id.main_title_right_button:
                startActivity(new Intent(this, MenuActivity.class));
                break;
            case R.id.main_clean_button:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(getResources().getColor(R.color.color_splash_bg_start_color));
                }
                // Both counters rise before cleaning starts; the rate prompt later checks for a
                // count of exactly 5.
                isAlreadyCleaned = true;
                PrefsStore.getInstance().setCleanCount(PrefsStore.getInstance().getCleanCount() + 1);
                PrefsStore.getInstance().setRateCleanCount(PrefsStore.getInstance().getRateCleanCount() + 1);

                contentLayout.setVisibility(View.GONE);
                // Inflate returns mainContainer here as well, so cleanLayout is the container;
                // onCleanStart and the finished screen search it for their views.
                cleanLayout = (RelativeLayout) inflater.inflate(R.layout.clean_layout, mainContainer, true);
                cleanLayout.setVisibility(View.VISIBLE);


                adContainer = cleanLayout.findViewById(com.appnext.core.R.id.ad_container);
                // These lookups search the whole window, which now also holds the clean layout
                // added just above.
                trashSizeText = findViewById(R.id.trash_size);
                boostingText = findViewById(R.id.boosting);
                cleaningBackButton = findViewById(R.id.cleaning_back);
                cleaningBackButton.setOnClickListener(this);

                findViewById(R.id.cleaned_finish_setting).setOnClickListener(this);
                findViewById(R.id.cleaned_finish_ad_icon).setOnClickListener(this);

                // Read from the quick results before clean starts, so it is the size of the items
                // checked at that moment; onCleanStart counts up to this value.
                totalSize = trashHandler.getTrashesData().getSelectedTrashSize(false);
                prefs.setCleanedSize(StringUtils.formatBytes(totalSize));
                trashHandler.clean(false, this);
                long timeStamp = System.currentTimeMillis();
                // Storing the clean time now makes a back press, or a new visit within five
                // minutes, take the result path instead of a fresh scan.
                prefs.setLastCleanTime(timeStamp);
                prefs.setLastUsedTime(timeStamp);
                // Announces the clean under a custom action to any receiver registered for it.
                sendBroadcast(new Intent("master.app.boostmaster.clean"));
                break;
            default:
                break;
        }
    }

    @Override
    public void onScanStart() {

    }

    /**
     * Moves a view to absolute translation values, X first and then Y, each over duration, so the
     * whole move takes twice duration.
     */
    private void slideView(View view, float translationX, float translationY, long duration) {

        ObjectAnimator slideX = ObjectAnimator.ofFloat(view, "translationX", translationX);
        slideX.setDuration(duration);

        ObjectAnimator slideUp = ObjectAnimator.ofFloat(view, "translationY", translationY);
        slideUp.setDuration(duration);

        AnimatorSet animatorSet = new AnimatorSet();

        // before() chains the two animators so Y starts when X ends. With an X target of 0 on an
        // unmoved view, the first half is just a pause.
        animatorSet.play(slideX).before(slideUp);

        animatorSet.start();
    }

    private int scrollOffset;
    /**
     * Selected quick-scan size captured when the clean button is pressed; onCleanStart formats it
     * for the counter.
     */
    private long totalSize;
    /**
     * Per-type sizes derived from the cumulative progress totals. Thumbnail, temp, log and
     * empty-folder sizes are summed into one history value.
     */
    private long appMemSize;
    private long appTrashFileSize;
    private long thumbnailSize;
    private long tempFileSize;
    private long logFileSize;
    private long emptyFolderSize;
    private long apkFileSize;

    /**
     * The type that baseSize belongs to; compared with currentScanType to detect the first update
     * of a new type.
     */
    private TrashType lastScanType;

    @Override
    public void onScanStart(boolean isDeepScan) {

    }

    /**
     * Newest description and percent of the shown phase. The delayed progress post reads them when
     * it runs, so its fraction and description are the latest values rather than those of its own
     * update.
     */
    private String scanDescription;
    private int scanPercent;

    /**
     * Receives cumulative scan totals. A changed total updates the per-type sizes and appends a
     * four-value snapshot to sizeHistory. Updates of the shown phase also refresh the header
     * progress after 500 ms and feed the animated size display.
     */
    @Override
    public void onProgressUpdate(final boolean isDeepScan, final String description, final int percent, final long size) {
        if (latestSize != size) {

            // Sizes per type are measured relative to the total at the start of that type: the last
            // total before its first update.
            if (lastScanType != currentScanType) {
                baseSize = scannedSize;
                lastScanType = currentScanType;
            }
            // Example: the total is 40 when THUMBNAIL starts; later updates of 45 and 52 then give
            // thumbnailSize 5 and then 12.
            switch (currentScanType) {
                case APP_MEM:
                    appMemSize = size - baseSize;
                    break;
                case APP_TRASH_FILE:
                    appTrashFileSize = size - baseSize;
                    break;
                case THUMBNAIL:
                    thumbnailSize = size - baseSize;
                    break;
                case TEMP_FILE:
                    tempFileSize = size - baseSize;
                    break;
                case LOG_FILE:
                    logFileSize = size - baseSize;
                    break;
                case EMPTY_FOLDER:
                    emptyFolderSize = size - baseSize;
                    break;
                case APK_FILE:
                    apkFileSize = size - baseSize;
                default:
                    break;
            }
            scannedSize = size;
            // Four values per update, in group order: memory, app trash, the four-type sum, then
            // APK. The adapter receives this list.
            sizeHistory.add(appMemSize);
            sizeHistory.add(appTrashFileSize);
            sizeHistory.add(thumbnailSize + tempFileSize + logFileSize + emptyFolderSize);
            sizeHistory.add(apkFileSize);
        }

        if (isDeepPhase == isDeepScan) {
            this.scanDescription = description;
            this.scanPercent = percent;

            // Shown 500 ms later. The fraction and description come from the fields, while the
            // percent text comes from this update.
            ThreadPool.postOnUiDelayed(new Runnable() {
                @Override
                public void run() {
                    // Percent to fraction, for example 37 gives 0.37.
                    float percentFloat = (float) (scanPercent * 0.01);
                    String text = "Scanning  " + percent + "%";
                    Log.d(tag, "DESC:"+description + "size:" + size);
                    topLayout.setProgress(percentFloat, scanDescription, text);
                    // At 100 the description is replaced by the formatted total and the progress
                    // then fades out.
                    if (percent == 100) {
                        topLayout.setProgress(percentFloat, StringUtils.formatBytes(size), text);

                        // Alpha falls from 255 to 0 over one second and is handed to topLayout on
                        // each frame.
                        ValueAnimator valueAnimator = ValueAnimator.ofInt(0xFF, 0x00);
                        valueAnimator.setDuration(1000);

                        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                topLayout.setProgressAlpha((int) animation.getAnimatedValue());
                            }
                        });

                        valueAnimator.start();
                    }
                }
            }, 500);


            // latestSize is written on the UI thread. The displayed number only moves upward; a
            // smaller total leaves it unchanged, and a total that arrives while the number
            // animates is shown when the animation ends.
            ThreadPool.runOnUi(new Runnable() {
                @Override
                public void run() {
                    latestSize = size;
                    if (displayedSize < size && !isAnimating) {
                        updateSizeDisplay(size);
                    }
                }
            });
        }
    }

    /**
     * Shows a new total in the header. The number is parsed back out of the formatted size text,
     * which relies on that text ending in the unit that getSizeUnit reports. displayedSize is set
     * at the end of every call, even while an animation is still running toward it.
     */
    private void updateSizeDisplay(final long size) {
        // The number is animated for the first value and while it stays in MB; other units, and MB
        // reached from another unit, are set directly
        if (displayedSize == 0 || (getSizeUnit(displayedSize).equals(getSizeUnit(size)) && "MB".equals(getSizeUnit(size)))) {
            isAnimating = true;
            final String unit = getSizeUnit(size);
            // The unit is stripped. For example "12.34MB" becomes "12.34" and then 12, so the
            // animation runs over whole numbers only.
            int displayedSizeNumber = displayedSize == 0 ? 0 : (int) Float.parseFloat(StringUtils.formatBytes(displayedSize).substring(0, StringUtils.formatBytes(displayedSize).length() - 2));
            // The target strips exactly the unit's length, so a bytes value loses one character.
            // The start value strips two, and after the first call only the MB-to-MB path reaches
            // it.
            int currentInt = (int) Float.parseFloat(StringUtils.formatBytes(size).substring(0, StringUtils.formatBytes(size).length() - unit.length()));
            // ofInt runs over whole numbers, so "12.34" shows as 12. The frames below pad single
            // digits, so 7 becomes "7.0".
            final ValueAnimator sizeAnimator = ValueAnimator.ofInt(displayedSizeNumber, currentInt);
            sizeAnimator.setDuration(2000);
            sizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    String displayText = ensureDecimal(String.valueOf(sizeAnimator.getAnimatedValue()));
                    topLayout.setSizeText(displayText, unit);
                }
            });

            sizeAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Chains the next run: if a larger total arrived during the animation, the
                    // display continues from the target just reached toward it.
                    isAnimating = false;
                    if (latestSize > displayedSize) {
                        updateSizeDisplay(latestSize);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            sizeAnimator.start();
        } else if ("GB".equals(getSizeUnit(size)) || "MB".equals(getSizeUnit(size))) {
            // Direct update for GB, or for MB reached from another unit; two suffix characters are
            // stripped.
            final String unit = getSizeUnit(size);
            String newSize = StringUtils.formatBytes(size);
            newSize = newSize.substring(0, StringUtils.formatBytes(size).length() - 2);
            String displayText = ensureDecimal(newSize);
            topLayout.setSizeText(displayText, unit);
        } else if ("KB".equals(getSizeUnit(size))) {
            final String unit = getSizeUnit(size);
            String newSize = StringUtils.formatBytes(size);
            newSize = newSize.substring(0, StringUtils.formatBytes(size).length() - 2);
            String displayText = ensureDecimal(newSize);
            topLayout.setSizeText(displayText, unit);
        } else if ("B".equals(getSizeUnit(size))) {
            final String unit = getSizeUnit(size);
            String newSize = StringUtils.formatBytes(size);
            // The one-letter unit means one character is stripped, so "512B" becomes "512".
            newSize = newSize.substring(0, StringUtils.formatBytes(size).length() - 1);
            String displayText = ensureDecimal(newSize);
            topLayout.setSizeText(displayText, unit);
        }

        // Set whether or not an animation started, so later checks in onProgressUpdate compare
        // against the target rather than the visible number.
        displayedSize = size;
    }

    /**
     * Picks the unit from the suffix of the formatted size; anything not ending in GB, MB or KB
     * counts as bytes.
     */
    private String getSizeUnit(long size) {
        String formattedSize = StringUtils.formatBytes(size);

        if (formattedSize.endsWith("GB")) {
            return "GB";
        } else if (formattedSize.endsWith("MB")) {
            return "MB";
        } else if (formattedSize.endsWith("KB")) {
            return "KB";
        } else {
            return "B";
        }
    }

    /**
     * Only a one-character string changes: it is parsed as an integer and ".0" is appended, so it
     * must be a digit. Strings such as "12" or "3.5" come back unchanged.
     */
    private String ensureDecimal(String str) {
        if (str.length() == 1) {
            str = Integer.parseInt(str) + ".0";
        }

        return str;
    }

    /**
     * When one scan type finishes, marks its category scanned, stores its size, then swaps in a
     * new adapter 1.5 s later. The type-to-index mapping follows the order in initData. Types not
     * listed change no group but still rebuild the adapter.
     */
    @Override
    public void onScanTypeFinish(boolean isDeepScan, TrashType type, long size) {

        if (isDeepPhase == isDeepScan) {
            switch (type) {
                case APP_MEM:
                    groups.get(0).setScanned(true);
                    groups.get(0).setSize(size);
                    break;
                case APP_TRASH_FILE:
                    groups.get(1).setScanned(true);
                    groups.get(1).setSize(size);
                    break;
                case THUMBNAIL:
                case EMPTY_FOLDER:
                case LOG_FILE:
                case TEMP_FILE:
                    // Four types share group 2, so its size is their running sum: 3 MB of
                    // thumbnails followed by 2 MB of logs shows 5 MB.
                    miscTotalSize += size;
                    groups.get(2).setScanned(true);
                    groups.get(2).setSize(miscTotalSize);
                    break;
                case APK_FILE:
                    groups.get(3).setScanned(true);
                    groups.get(3).setSize(size);
                    break;
            }

            // A new list object holding the same GroupState objects, so later changes to those
            // states still reach this adapter.
            ArrayList<GroupState> copyGroups = new ArrayList<>(groups);
            adapter = new TrashExpandableAdapter(this, trashGroups, copyGroups, expandedStates, false, sizeHistory, checkedStates);
            // The runnable reads the adapter field when it runs, so an adapter assigned meanwhile
            // by refreshTrashList is the one set.
            ThreadPool.postOnUiDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }, 1500);

        }
    }

    @Override
    public void onScanFinish(boolean isDeepScan) {
        refreshTrashList(isDeepScan);
    }

    /**
     * Runs when a scan phase finishes. It enables cleaning, fills each group from the quick or
     * deep results and hides groups with nothing to display. It then rebuilds the adapter, copies
     * the children's checked flags into checkedStates, and schedules the slide, the found-size
     * text and the expansion.
     */
    private void refreshTrashList(boolean isDeepScan) {
        // The button is enabled for every finishing phase, before the phase check below.
        ThreadPool.runOnUi(new Runnable() {
            @Override
            public void run() {
                cleanButton.setEnabled(true);
            }
        });

        if (isDeepPhase == isDeepScan) {
            final TrashesData trashesData = trashHandler.getTrashesData();
            // Called before the groups are filled and their checked flags are read below.
            trashesData.loadCheckDefault(isDeepPhase);
            if (AppConfig.DEBUG) {
                long selectedSize = trashHandler.getTrashesData().getSelectedTrashSize(isDeepPhase);
                long trashSize = trashHandler.getTrashesData().getSize(isDeepPhase);
                Logger.d(tag, "totalScannedSize:" + StringUtils.formatBytes(trashSize));
                Logger.d(tag, "Scanned Size: " + trashSize);
                Logger.d(tag, "Selected Size: " + selectedSize);
                Logger.d(tag, "Log File: " + trashesData.getTrashSizeByType(TrashType.LOG_FILE, isDeepPhase));
                Logger.d(tag, "Apk File: " + trashesData.getTrashSizeByType(TrashType.APK_FILE, isDeepPhase));
                Logger.d(tag, "App Trash File: " + trashesData.getTrashSizeByType(TrashType.APP_TRASH_FILE, isDeepPhase));
                Logger.d(tag, "App Cache File: " + trashesData.getTrashSizeByType(TrashType.APP_CACHE, isDeepPhase));
                Logger.d(tag, "Mem: " + trashesData.getTrashSizeByType(TrashType.APP_MEM, isDeepScan));
                Logger.d(tag, "Regular File: " + trashesData.getTrashSizeByType(TrashType.APP_TRASH_REGULAR_FILE, isDeepPhase));
                Logger.d(tag, "Large File: " + trashesData.getTrashSizeByType(TrashType.LARGE_FILE, isDeepPhase));
                Logger.d(tag, "Image File: " + trashesData.getTrashSizeByType(TrashType.IMAGE_FILE, isDeepPhase));
                Logger.d(tag, "Temp File: " + trashesData.getTrashSizeByType(TrashType.TEMP_FILE, isDeepPhase));
                Logger.d(tag, "Video File: " + trashesData.getTrashSizeByType(TrashType.VIDEO_FILE, isDeepPhase));
                Logger.d(tag, "Empty Folder File: " + trashesData.getTrashSizeByType(TrashType.EMPTY_FOLDER, isDeepPhase));
                Logger.d(tag, "Thumb File: " + trashesData.getTrashSizeByType(TrashType.THUMBNAIL, isDeepPhase));
                Logger.d(tag, "Uninstall App File: " + trashesData.getTrashSizeByType(TrashType.UNINSTALLED_APP, isDeepPhase));
                Logger.d(tag, "Use Time: " + (System.currentTimeMillis() - startTime));
            }

            // Positions of groups that should not be displayed, in ascending order because the
            // loop runs upward.
            List<Integer> hiddenPositions = new ArrayList<>();
            for (int i = 0; i < trashGroups.size(); i++) {
                TrashGroup group = trashGroups.get(i);
                group.fillTrashes(isDeepPhase ? trashesData.getTrashDeep() : trashesData.getTrashQuick());

                if (!group.shouldBeDisplayed()) {
                    hiddenPositions.add(i);
                }
            }

            if(!hiddenPositions.isEmpty()) {
                List<TrashGroup> copyGroups = new ArrayList<>(trashGroups);

                // Remove from the end so the remaining positions stay valid
                for  (int i = hiddenPositions.size() - 1; i >= 0; i--){
                    // The int cast selects remove(int index); an Integer argument would call
                    // remove(Object) and look for an equal element instead. Example: hidden
                    // positions [1, 3] remove 3 and then 1, leaving groups 0 and 2.
                    copyGroups.remove((int) hiddenPositions.get(i));
                }

                // Only the trash groups are filtered; the GroupState list is passed whole.
                adapter = new TrashExpandableAdapter(this, copyGroups, groups, expandedStates, true, sizeHistory, checkedStates);
                for (int i = 0; i < copyGroups.size(); i++) {
                    for (int j = 0; j < copyGroups.get(i).getChildItems().size(); j++) {
                        // Rows follow the filtered order, so row i matches adapter group i rather
                        // than the original category index.
                        checkedStates[i][j] = copyGroups.get(i).getChildItems().get(j).isChecked();
                    }
                }
            } else {
                adapter = new TrashExpandableAdapter(this, trashGroups, groups, expandedStates,true, sizeHistory, checkedStates);
                for (int i = 0; i < trashGroups.size(); i++) {
                    for (int j = 0; j < trashGroups.get(i).getChildItems().size(); j++) {
                        checkedStates[i][j] = trashGroups.get(i).getChildItems().get(j).isChecked();
                    }
                }
            }

            // Set at once on the UI thread. A still-pending post from onScanTypeFinish reads the
            // same field, so it sets this adapter again.
            ThreadPool.runOnUi(new Runnable() {
                @Override
                public void run() {
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            });

            // Delayed as the progress posts are, so the found size comes after the last of them.
            ThreadPool.postOnUiDelayed(new Runnable() {
                @Override
                public void run() {
                    // X target 0 and Y -20 dp over 1000 ms each: a one-second pause, then a 20 dp
                    // lift.
                    slideView(listView, 0.0f, UiUtils.dipToPx(-20), 1000);
                    // The found text shows the quick-scan selected size, the same value the clean
                    // button later records.
                    topLayout.setProgress(1.0f, StringUtils.formatBytes(trashHandler.getTrashesData().getSelectedTrashSize(false)), getResources().getString(R.string.trash_found));
                }
            }, 500);

            // Expands every group 1.5 s after the scan finishes, when the slide's Y step begins.
            ThreadPool.postOnUiDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < adapter.getGroupCount(); i++) {
                        listView.expandGroup(i);
                    }
                }
            },1500);

            // Each call reduces the list's bottom margin by 30 dp.
            ThreadPool.runOnUi(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listView.getLayoutParams();
                    params.bottomMargin -= UiUtils.dipToPx(30);
                    listView.setLayoutParams(params);
                }
            });
        }
    }

    @Override
    public void onScanFinish() {

    }

    @Override
    public void onScanStop(boolean isDeepScan) {

    }

    @Override
    public void onScanTypeStart(TrashType type) {
        // Recorded before progress for this type arrives, so onProgressUpdate can attribute sizes
        // to it.
        currentScanType = type;
    }

    /**
     * Starts the clean screen: plays the Lottie animation, counts the cleaned size up after
     * cleanDelay, and queues the timed steps in scheduleCleanAnimations. It relies on cleanLayout
     * and trashSizeText, which onClick sets before calling clean.
     */
    @Override
    public void onCleanStart() {

        cleanAnimation = cleanLayout.findViewById(R.id.clean_animation);
        cleanAnimation.playAnimation();
        cleanAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        // After 1770 ms the counter runs from 0 to the cleaned size over 3800 ms.
        ThreadPool.postOnUiDelayed(new Runnable() {
            @Override
            public void run() {
                String totalSizeFormatted = StringUtils.formatBytes(totalSize);
                prefs.setCleanedSize(totalSizeFormatted);
                float sizeNumber = 0;

                // The formatted text is split into number and unit: GB, MB and KB drop two
                // characters and bytes drop one.
                if (totalSizeFormatted.endsWith("GB")) {
                    sizeUnit = "GB";
                    sizeNumber = Float.parseFloat(totalSizeFormatted.substring(0, totalSizeFormatted.length() - 2));
                } else if (totalSizeFormatted.endsWith("MB")) {
                    sizeUnit = "MB";
                    sizeNumber = Float.parseFloat(totalSizeFormatted.substring(0, totalSizeFormatted.length() - 2));
                } else if (totalSizeFormatted.endsWith("KB")) {
                    sizeUnit = "KB";
                    sizeNumber = Float.parseFloat(totalSizeFormatted.substring(0, totalSizeFormatted.length() - 2));
                } else {
                    sizeUnit = "B";
                    sizeNumber = Float.parseFloat(totalSizeFormatted.substring(0, totalSizeFormatted.length() - 1));
                }

                final ValueAnimator counter = new ValueAnimator();
                counter.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Two decimals are always shown, and values up to 1 get a leading zero:
                        // 0.5 formats as ".50" and shows as "0.50 MB".
                        String floatValue = new DecimalFormat("###.00").format(counter.getAnimatedValue());
                        if ((Float) counter.getAnimatedValue() <= 1.0f) {
                            floatValue = "0" + floatValue;
                        }

                        trashSizeText.setText(floatValue + " " + sizeUnit);
                    }
                });
                // setFloatValues makes each animated value a Float, which the cast above needs.
                counter.setFloatValues(0, sizeNumber);
                counter.setDuration(animDuration + 800);
                counter.start();

            }
        }, cleanDelay);

        scheduleCleanAnimations();
    }

    /**
     * Queues the rest of the clean screen relative to T = cleanDelay + animDuration + fadeDelay +
     * 1000 = 7690 ms after onCleanStart. Texts fade out at T, change and fade back in at T + 500,
     * slide away at T + 1300, and the finished screen appears at T + 3300. A rate check follows at
     * 13000 ms.
     */
    private void scheduleCleanAnimations() {
        ThreadPool.postOnUiDelayed(new Runnable() {
            @Override
            public void run() {
                fadeView(trashSizeText, 1.0f, 0.0f, 500);
                fadeView(boostingText, 1.0f, 0.0f, 500);
            }
        }, cleanDelay + animDuration + fadeDelay + 1000);

        ThreadPool.postOnUiDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs at T + 500, just as the 500 ms fade-out ends, so the text changes while
                // both views are transparent.
                trashSizeText.setText(trashSizeText.getText() + " Trash");
                boostingText.setTextSize(20);
                boostingText.setText(getResources().getString(R.string.cleaned));
                trashSizeText.setTextSize(20);
                fadeView(trashSizeText, 0.0f, 1.0f, 500);
                fadeView(boostingText, 0.0f, 1.0f, 500);
            }
        }, cleanDelay + animDuration + fadeDelay + 1000 + 500);

        ThreadPool.postOnUiDelayed(new Runnable() {
            @Override
            public void run() {
                int totalMargin = UiUtils.getScreenWidthPixels() - trashSizeText.getWidth() - UiUtils.dipToPx(10) - boostingText.getWidth();
                offsetX = totalMargin / 2 - (UiUtils.getScreenWidthPixels() / 2 - trashSizeText.getWidth() / 2) - UiUtils.dipToPx(30);

                int startX = totalMargin / 2 + trashSizeText.getWidth();
                offsetY = startX - (UiUtils.getScreenWidthPixels() / 2  - boostingText.getWidth() / 2);
            }
        }, cleanDelay + animDuration + fadeDelay + 1000 + 200);

        ThreadPool.postOnUiDelayed(new Runnable() {
            @Override
            public void run() {
                // Each view's X animates to 0 first; 800 ms later it moves up by the given dp and
                // fades out, so all three are gone by T + 2900.
                animateOut(cleanAnimation,0.0f, UiUtils.dipToPx(-200), 800);
                animateOut(trashSizeText,0.0f, UiUtils.dipToPx(-234), 800);
                animateOut(boostingText,0.0f, UiUtils.dipToPx(-240), 800);
            }
        }, cleanDelay + animDuration + fadeDelay + 1100 + 1000 + 200);

        ThreadPool.postOnUiDelayed(new Runnable() {
            @Override
            public void run() {
                // Same rate-prompt test as on the already-cleaned screen, made after the finished
                // screen has appeared; the count was raised when clean was pressed.
                if (PrefsStore.getInstance().getRateCleanCount() == 5 && AdConfig.getInstance(getApplicationContext()).getRateMode() == 1 && !AdConfig.getInstance(getApplicationContext()).isRateDisabled() && PrefsStore.getInstance().getRateTime() == 0) {
                    RatePrompt.getInstance(CleanActivity.this).show();
                }
            }
        }, 13000);

        ThreadPool.postOnUiDelayed(new Runnable() {
            @Override
            public void run() {
                showInterstitialAd(getResources().getInteger(R.integer.AD_CLEAN_RESULT_INTERSTITIAL));
            }
        }, cleanDelay + animDuration + fadeDelay + 1100 + 1000 + 200 + 1500 + 100);

        ThreadPool.postOnUiDelayed(new Runnable() {
            @Override
            public void run() {
                // Fills the finished screen with the same rate, share and ad choices that
                // initViews makes for a clean within five minutes.
                findViewById(R.id.clean_finished_layout).setVisibility(View.VISIBLE);
                TextView alreadyCleanedSize = cleanLayout.findViewById(R.id.cleaned_trash_size);
                alreadyCleanedSize.setText(prefs.getCleanedSize());

                if (TextUtils.isEmpty(prefs.getCleanedSize())) { alreadyCleanedSize.setText("30.9MB"); }

                rateLayout = cleanLayout.findViewById(R.id.already_cleaned_rate_layout);
                shareLayout = cleanLayout.findViewById(R.id.already_cleaned_share_layout);

                ImageView rateHand = cleanLayout.findViewById(R.id.rate_hand);

                FrameLayout adContainerLayout = cleanLayout.findViewById(R.id.cleaned_finish_ad_container);
                adContainerLayout.setVisibility(View.VISIBLE);
                AdManager.getInstance(CleanActivity.this).loadAd(adContainerLayout, 10, getResources().getInteger(R.integer.AD_CLEAN_RESULT));

                FrameLayout adContainerUpperLayout = cleanLayout.findViewById(R.id.cleaned_finish_ad_container_upper);
                if (AdManager.getInstance(CleanActivity.this).canShowRate()) {
                    rateLayout.setVisibility(View.VISIBLE);
                    AdManager.getInstance(CleanActivity.this).bindRateLayout(rateLayout, rateHand);
                    shareLayout.setVisibility(View.GONE);
                    adContainerUpperLayout.setVisibility(View.GONE);
                } else if (AdManager.getInstance(CleanActivity.this).shouldHideUpperAd()) {
                    shareLayout.setVisibility(View.GONE);
                    rateLayout.setVisibility(View.GONE);
                    rateHand.setVisibility(View.GONE);
                    adContainerUpperLayout.setVisibility(View.GONE);
                } else if (!AdManager.getInstance(CleanActivity.this).shouldHideUpperAd() && !AdManager.getInstance(CleanActivity.this).canShowRate()) {
                    rateLayout.setVisibility(View.GONE);
                    rateHand.setVisibility(View.GONE);
                    shareLayout.setVisibility(View.GONE);
                }

            }
        }, cleanDelay + animDuration + fadeDelay + 1100 + 1000 + 200 + 2000);

    }

    private void showInterstitialAd(int adKey) {
    }

    private void fadeView(View view, float fromAlpha, float toAlpha, long duration) {
        ObjectAnimator fade = ObjectAnimator.ofFloat(view, "alpha", fromAlpha, toAlpha);
        fade.setDuration(duration);
        fade.start();
    }

    /**
     * X starts at once; Y and alpha start after a fixed 800 ms whatever duration is, so they
     * follow X only when duration is 800. Alpha always runs from 1 to 0.
     */
    public void animateOut(final View view, final float offsetX, final float offsetY, final long duration) {
        ObjectAnimator slideX = ObjectAnimator.ofFloat(view, "translationX", offsetX);
        slideX.setDuration(duration);
        slideX.start();

        ThreadPool.postOnUiDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator slideUp = ObjectAnimator.ofFloat(view, "translationY", offsetY);
                slideUp.setDuration(duration);
                slideUp.start();

                ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
                alpha.setDuration(duration);
                alpha.start();
            }
        }, 800);
    }


    @Override
    public void onCleaned(int cleanedFileCount, long cleanedSize, TrashType trashType) {

    }

    @Override
    public void onCleanFinish(long cleanedSize) {

    }

    /**
     * Dismissing the menu popup comes first. Otherwise a clean within the last five minutes,
     * including one started on this screen, opens OptimizeActivity and closes this one.
     */
    @Override
    public void onBackPressed() {
        if (MenuPopup.getInstance(this).isShowing()) {
            MenuPopup.getInstance(this).dismiss();
        } else if (System.currentTimeMillis() -  prefs.getLastCleanTime() < 300000L) {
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

    /**
     * Every activity started from here, such as MenuActivity and OptimizeActivity, gets the
     * slide-in transition, applied right after the start as overridePendingTransition requires.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.activity_right_enter, R.anim.activity_left_exit);
    }

    /**
     * Pairs the reverse slide with every finish, including the one in onBackPressed.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_left_enter, R.anim.activity_right_exit);
    }
}
