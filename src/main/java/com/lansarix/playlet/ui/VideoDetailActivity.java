/*
 * Shows one movie's detail page: it plays the movie's parts in a Vitamio VideoView, sizes the
 * player for portrait or landscape, and fills a list header with the movie, its master, up to
 * three recommended movies and WeChat, Weibo and QQ share buttons. onCreate sets up the share APIs
 * and then initViews, which wires the views and calls loadDetail; handleDetailResponse takes the
 * loaded response, picks the first part, may start playback and binds the header. Playback walks
 * partUrls by partIndex: onCompletion calls playNextPart until the last part, then restores the
 * cover image and play button. screenMode, aspectRatio and videoWidth are shared state read by
 * switchToPortrait, switchToLandscape and applyVideoLayout, which run again after preparation,
 * size changes, buffering and resume. onPause saves the position and onResume seeks back to it,
 * while isSharing decides whether playback stops in onPause or in onStop.
 */
package com.lansarix.playlet.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lansarix.playlet.R;
import com.lansarix.playlet.net.response.MovieDetailResponse;
import com.lansarix.playlet.net.api.model.MasterDetailModel;
import com.lansarix.playlet.net.api.model.MovieModel;
import com.lansarix.playlet.share.ImageUtils;
import com.lansarix.playlet.share.WxShareHelper;
import com.lansarix.playlet.ui.model.MovieDetailModel;
import com.lansarix.playlet.util.QQLoginHelper;
import com.lansarix.playlet.util.StringSetManager;
import com.lansarix.playlet.util.StringUtil;
import com.lansarix.playlet.util.TagLogger;
import com.lansarix.playlet.util.WeiboApiFactory;
import com.lansarix.playlet.widget.CropTransformation;
import com.lansarix.playlet.widget.PlayletApplication;
import com.lansarix.playlet.widget.RelativeLayoutWrapper;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.utils.Utility;
import com.squareup.picasso.Picasso;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.tauth.Tencent;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.CenterLayout;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.io.File;
import java.util.ArrayList;

/**
 * 视频详情页
 */
public class VideoDetailActivity extends BaseSubscribeActivity implements View.OnClickListener, IWeiboHandler.Response,IWXAPIEventHandler, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener {

    private TagLogger logger = TagLogger.forTag(VideoDetailActivity.class.getName());

    // 视频宽度和高度
    private int videoHeight;
    /**
     * Set from the player in onPrepared and passed to applyVideoLayout as a width for tall videos;
     * zero until the first part is prepared.
     */
    private int videoWidth;

    // 当前播放模式标识（全屏 或 窗口）
    private int screenMode = 1;
    private int orientationFlag;

    // 视频缓冲状态标志位
    private boolean isBuffering;
    // 是否正在分享视频
    private boolean isSharing = false;
    // 播放完成标志
    private boolean playbackFinished = false;
    // 视频分部索引号
    private int partIndex = 0;
    // 是否第一次播放视频，用于分部播放的提示
    private boolean firstPlay = true;
    // 是否第一分部，用于分部播放的提示
    private boolean isFirstPart = true;

    /**
     * Width divided by height as reported by the player in onPrepared, as applyVideoLayout
     * multiplies a height by it. It starts at 1.0, so any layout done before preparation takes the
     * wide-video path. Below 0.8 a video counts as tall; a 720x1280 video gives 0.5625.
     */
    private float aspectRatio = 1.0f;

    private Intent intent;

    // 分享图片
    private Bitmap shareBitmap;

    // 后退顶栏
    private TextView backButton;
    // 视频标题
    private TextView titleView;
    // 后退出按钮
    private TextView backOutButton;

    /**
     * Shows the download rate that onInfo reports, and is only updated while the cover overlay is
     * visible.
     */
    private TextView bufferingMsg;

    /**
     * Cover image loaded from coverUrl; shown whenever nothing is playing, and its bitmap becomes
     * the share thumbnail for WeChat and Weibo.
     */
    ImageView videoShot;
    // 视频播放器
    VideoView videoView;
    // 播放器容器
    RelativeLayoutWrapper videoWrapper;

    // 用于播放器操作，譬如播放、暂停、进度条等
    private MediaController mediaController;

    // 播放暂停按钮
    private ImageButton playPauseButton;

    // 播放按钮
    private ImageButton playButton;
    // 屏幕尺寸切换按钮
    private Button screenButton;

    /**
     * Loading overlay shown when playback starts, when a part changes and when the page stops,
     * then hidden by onInfo once buffering ends.
     */
    View coverView;

    // 屏幕模式常量：竖屏、横屏幕
    private final int modePortrait = 1;
    /**
     * screenMode holds one of these two values; every re-layout branches on equality with them, so
     * any other value makes those calls do nothing.
     */
    private final int modeLandscape = 2;

    // 分享按钮
    private ImageButton shareWechatButton;
    private ImageButton sharePengyouquanButton;
    private ImageButton shareWeiboButton;
    private ImageButton shareQqButton;

    // 微信分享接口实例
    private IWXAPI wxApi;
    // 新浪微博分享接口实例
    private IWeiboShareAPI weiboApi = null;
    // 腾讯QQ分享接口实例
    private Tencent tencentApi;
    // 腾讯QQ分享接口适配器
    private QQShare qqShare = null;

    // 应用短名称
    private final String appTag = "demoapp";

    // 微信是否已安装
    private boolean isWxInstalled;
    // 微信分享API是否支持
    private boolean wxSupportsApi;

    // 未设置标识：-1
    private final int unsetValue = -1;
    private final int unsetIndex = -1;

    /**
     * Page URL from the detail response, null until it loads; it is the target of all four share
     * actions and the page opened in WebVideoActivity when there is no playable part.
     */
    private String videoHtmlUrl;
	/**
	 * Seek distance in milliseconds gathered from horizontal scrolling; seekToDragTarget adds it
	 * to the current position and then clears it to zero.
	 */
	private int seekOffset = 0;

    // 默认拖动5秒
	private final int seekMsPerWidth = 5 * 1000; // milliseconds

    // 影片信息数据
    private Long savedPosition = 0l;
    /**
     * Filled by bindVideoInfo; drives the title view and every share title and text.
     */
    private String title = "";
    /**
     * Set by bindMasterInfo; null before the detail loads, so the master-page and more-videos
     * clicks check it first.
     */
    private String masterId;
    private String movieId;
    private String duration;
    private String coverUrl;
    // 影片详情数据bean
    private MovieDetailModel detailModel;

    /**
     * Appended to the title for the WeChat description and for both Weibo texts.
     */
    private final String shareTitleSuffix = "（分享自@"+appTag+"_share）";
    private String shareSummary = "分享自@"+appTag+"_share";

    /**
     * Created with the activity, so posted work runs on the main thread's looper; postFinish uses
     * it.
     */
    private Handler handler = new Handler();

    /**
     * When true, handleDetailResponse starts the first part as soon as the detail arrives and the
     * network is connected, instead of waiting for the play button.
     */
    private boolean autoPlay = true;

    // 列表
    private ListView detailList;
    private LayoutInflater inflater;
    // headerview, 包含视频信息和分享按钮
    private LinearLayout headerView;
    /**
     * Player container that is resized together with videoView and receives the player's touch
     * events.
     */
    private RelativeLayout headerLayout;
    // 片尾推荐视频
    private TextView rec1Series;
    private TextView rec2Series;
    private TextView rec3Series;
    private TextView rec1PlayCount;
    private TextView rec2PlayCount;
    private TextView rec3PlayCount;
    private TextView rec3Duration;
    private TextView rec2Duration;
    private TextView rec1Duration;
    private TextView rec1Title;
    private TextView rec2Title;
    private TextView rec3Title;
    private FrameLayout rec2Container;
    private FrameLayout rec3Container;
    private FrameLayout rec1Container;
    private ImageView rec3Shot;
    private ImageView rec2Shot;
    private ImageView rec1Shot;
    private ImageView rec3Rank;
    private ImageView rec2Rank;
    private ImageView rec1Rank;
    /**
     * Whole recommendation block, hidden when the response carries no recommended movies.
     */
    private LinearLayout recVideosArea;
    // 更多视频
    private LinearLayout moreVideosButton;
    // 订阅按钮容器
    private FrameLayout subscribeContainer;
    // 关注主人公按钮
    private Button subscribeButton;
    private ImageView masterLogo;
    private TextView masterName;
    private TextView masterFans;
    private TextView masterVideoCount;
    private TextView masterIntro;
    /**
     * Read from the local StringSetManager set in bindMasterInfo and updated by the subscribe
     * callbacks; onClick only sends a subscribe request while it is false.
     */
    private boolean isSubscribed;

    private GestureDetector gestureDetector;

    /**
     * Part URLs in play order. It starts empty so updateTitleText and onCompletion can read a size
     * before the detail loads, and handleDetailResponse replaces it with the response list.
     */
    private ArrayList<String> partUrls = new ArrayList<String>();
    // 当前播放的part影片
    private String currentPartUrl = "";

    /**
     * Set by handleDetailResponse when there is no part or the first part URL is blank; once true
     * it stays true for this instance and the play button opens the web page instead.
     */
    private boolean noVideo = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the Vitamio native libraries are not ready, onCreate stops here with no layout,
        // views or share APIs set up; onDestroy's null check on videoView covers that case.
        super.onCreate(savedInstanceState);
        if (!LibsChecker.checkVitamioLibs(this)) {
            return;
        }
        setContentView(R.layout.video_detail);
        // Hidden at once; applyVideoLayout hides it again on each re-layout.
        getActionBar().hide();
        detailModel = new MovieDetailModel(VideoDetailActivity.this);
        intent = getIntent();
        // A missing or blank id makes loadDetail do nothing, so the page stays without content.
        movieId = intent.getStringExtra("com.lansarix.playlet.intent.action.extra.movie_id");

        // 滑动手势检测面板，实现是否滑动进行快进或快退手势识别
        gestureDetector = new GestureDetector(VideoDetailActivity.this, new SeekGestureListener());

        // 初始化微信分享
        wxApi = WxShareHelper.createApi(this);
        // The app must be registered before sending WeChat requests, and handleIntent then passes
        // any WeChat reply in the launch intent to onReq or onResp.
        WxShareHelper.registerApp(wxApi);
        // 微信分享接收响应消息回调
        wxApi.handleIntent(getIntent(), this);
        // Both flags are computed once here, so installing or updating WeChat while this page is
        // open is not noticed until the activity is created again.
        isWxInstalled = isWxInstalledAndSupported(this, wxApi);
        wxSupportsApi = isWxShareAvailable(this, wxApi);
        
        // 初始化新浪微博SDK
        weiboApi = WeiboApiFactory.createShareApi(this);
        // When the Weibo client is missing, the SDK gets a listener for the download prompt it may
        // show.
        if (!weiboApi.isWeiboAppInstalled()) {
            weiboApi.registerWeiboDownloadListener(new DetailWeiboDownloadCancelListener(this));
        }
        
        // 初始化腾讯QQ分享
        tencentApi = Tencent.createInstance(QQLoginHelper.APP_ID, this);
        qqShare = new QQShare(this, tencentApi.getQQToken());
        
        // Runs last, after all share APIs exist, because initViews also starts loading the detail.
        initViews();
    }

    /**
     * Does nothing on the last part. Otherwise it moves one part on: with 3 parts and partIndex 1,
     * partIndex becomes 2 and the toast reads "第3段". isFirstPart turns false so onInfo no longer
     * re-lays out on buffering end, the current screen layout is applied again and the cover shows
     * until buffering ends.
     */
    private void playNextPart() {
        if (partIndex != partUrls.size() - 1) {
            partIndex++;
            Toast.makeText(VideoDetailActivity.this, "正在为您播放第" + (partIndex + 1) + "段", Toast.LENGTH_SHORT).show();
            videoView.setVideoPath(partUrls.get(partIndex));
            currentPartUrl = partUrls.get(partIndex);
            isFirstPart = false;
            playButton.setVisibility(View.INVISIBLE);
            if (screenMode == modePortrait) {
                switchToPortrait();
            } else if (screenMode == modeLandscape) {
                switchToLandscape();
            }
            coverView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restores playback after the page comes back, since onPause stopped it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (noVideo== false) {
            // This condition is true exactly when isSharing is false, so returning from a Moments
            // share leaves the player alone.
            if ((!isSharing || savedPosition != 0) && !isSharing) {
                if (screenMode == modePortrait) {
                    switchToPortrait();
                } else if (screenMode == modeLandscape) {
                    switchToLandscape();
                }
                // Undoes the silence set by muteVideo or onStop.
                videoView.setVolume(1.0f, 1.0f);
                // 如果保留位置不为空，表示不是第一次播放
                if (savedPosition > 0) {
                    if (!StringUtil.isBlank(currentPartUrl)) {
                        videoView.setVideoPath(currentPartUrl);
                        if (screenMode == modePortrait) {
                            switchToPortrait();
                        } else if (screenMode == modeLandscape) {
                            switchToLandscape();
                        }
                        videoView.seekTo(savedPosition);
                    }
                } else {
                    coverView.setVisibility(View.GONE);
                    videoShot.setVisibility(View.VISIBLE);
                }
            }
        } else {
            coverView.setVisibility(View.GONE);
            videoShot.setVisibility(View.VISIBLE);
        }

        // Cleared on each resume so the next pause stops playback again.
        isSharing = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the playback position in milliseconds under the key VideoPosition.
        outState.putLong("VideoPosition", videoView.getCurrentPosition());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Read before stopping playback, so onResume can seek back to this point.
        savedPosition = videoView.getCurrentPosition();

        // During a Moments share playback is left running here and stopped in onStop instead.
        if (!isSharing) {
            videoView.stopPlayback();
        }
    }

    @Override
    protected void onStop() {
        // Silences the player while it is not playing, so audio cannot come back while the page is
        // hidden.
        if (!videoView.isPlaying()) {
            videoView.setVolume(0, 0);
        }

        if (isSharing) {
            videoView.stopPlayback();
        }

        // Shown now so that on return the loading overlay covers the player until buffering ends.
        coverView.setVisibility(View.VISIBLE);

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // videoView is null when onCreate returned early on the Vitamio check.
        if (videoView != null) {
            videoView.hideController();
            videoView.stopPlayback();
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back returns to portrait and keeps the page open; otherwise it silences
        // the video first so audio does not run on while the activity closes.
        if (screenMode == modeLandscape) {
           switchToPortrait();
        } else {
            muteVideo();
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            muteVideo();
            finish();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Sets both channels to zero volume without stopping playback; onResume sets them back to
     * full.
     */
    private void muteVideo() {
        videoView.setVolume(0, 0);
    }

    // 初始化Activity控件信息
    private void initViews() {
        inflater = getLayoutInflater();
        videoWrapper = (RelativeLayoutWrapper) findViewById(R.id.video_detail_wrapper);
        videoWrapper.setOnReloadListener(new VideoDetailActionListener(this));
        detailList = (ListView) findViewById(R.id.list_detail);
        headerView = (LinearLayout) inflater.inflate(R.layout.layout_detail_header_new, null);
        // The header is added before setAdapter and marked not selectable; the list shows nothing
        // but this header, since its adapter is empty.
        detailList.addHeaderView(headerView, null, false);

        backOutButton = (TextView) findViewById(R.id.detail_btn_back_out);
        backOutButton.setOnClickListener(this);
        backOutButton.setVisibility(View.VISIBLE);

        backButton = (TextView) findViewById(R.id.detail_btn_back);
        backButton.setOnClickListener(this);

        playPauseButton = (ImageButton) findViewById(R.id.mediacontroller_play_pause);
        
        // Also binds the master and recommendation views, which are looked up inside headerView,
        // so this call must follow the inflation above.
        initShareButtons();

        detailList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1));

        headerLayout = (RelativeLayout) findViewById(R.id.detail_header);
        playButton = (ImageButton) findViewById(R.id.play_button);
        playButton.setOnClickListener(this);
        coverView = (View) findViewById(R.id.video_cover);
        // Hidden until playback starts, so the cover image is what shows first.
        coverView.setVisibility(View.GONE);
        bufferingMsg = (TextView) findViewById(R.id.buffering_msg);

        videoShot = (ImageView) findViewById(R.id.video_shot);
        mediaController = (MediaController) findViewById(R.id.media_play_controler);
        videoView = (VideoView) findViewById(R.id.surface_view);
        headerLayout.setOnTouchListener(new PlayerTouchListener(this));
        titleView = (TextView) findViewById(R.id.video_title);
        videoView.setMediaController(mediaController);

        // The player reports info, preparation, completion, size and buffering events back to this
        // activity and its helpers.
        videoView.setOnInfoListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnVideoSizeChangedListener(this);
        videoView.setOnBufferingUpdateListener(new BufferingUpdateListener(this));
        reserveSlot();

        screenButton = (Button) findViewById(R.id.screen_btn);
        screenButton.setOnClickListener(this);

        // Set before loadDetail because handleDetailResponse branches on screenMode.
        screenMode = modePortrait;

        loadDetail();

        // Hidden until handleDetailResponse decides whether to play at once or show the button.
        playButton.setVisibility(View.INVISIBLE);
    }

	private void reserveSlot() {
    }

    /**
     * Locks the screen to landscape, following the sensor from API 9, turns on fullscreen and
     * sizes the player to the whole screen; tall videos below ratio 0.8 are narrowed to keep their
     * shape.
     */
    private void switchToLandscape() {
        mediaController.hide();
        if (Build.VERSION.SDK_INT >= 9) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (aspectRatio < .8) {
            // portrait videos
            applyVideoLayout(videoWidth, RelativeLayout.LayoutParams.MATCH_PARENT, false, modeLandscape);
        } else {
            // landscape videos
            applyVideoLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, false, modeLandscape);
        }

        // Updated after the layout; applyVideoLayout reads its mode argument, not this field.
        screenMode = modeLandscape;
        screenButton.setBackgroundResource(R.drawable.screensize_zoomin_button);
    }

    /**
     * Locks the screen to portrait, following the sensor from API 9, leaves fullscreen and gives
     * the player the fixed player_height dimension.
     */
    private void switchToPortrait() {

        if (Build.VERSION.SDK_INT >= 9) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        // For a tall video the width passed is videoWidth divided by the ratio, for example 720 /
        // 0.5625 = 1280.
        if (aspectRatio < .8) {
            // portrait videos
            applyVideoLayout((int) (videoWidth / aspectRatio), getResources().getDimensionPixelSize(R.dimen.player_height), false, modePortrait);
        } else {
            // landscape videos
            applyVideoLayout(RelativeLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.player_height), false, modePortrait);
        }

        screenMode = modePortrait;
        screenButton.setBackgroundResource(R.drawable.screensize_zoomout_button);
    }

    /**
     * Tracks buffering: start is noted only while the video plays, and the end of that buffering
     * hides the cover and the cover image. isFirstPart and firstPlay are cleared on every
     * buffering end, even without a noted start.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {

        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            if (videoView.isPlaying()) {
                isBuffering = true;
            }
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            if (isBuffering) {

                // Only the first part re-applies the screen layout here, since playNextPart
                // already does so for later parts.
                if (isFirstPart) {
                    if (screenMode == modePortrait) {
                        switchToPortrait();
                    } else if (screenMode == modeLandscape) {
                        switchToLandscape();
                    }

                    // Right after the movie finished, the cover is left as it is once, and
                    // playbackFinished is then cleared for the next run.
                    if (!playbackFinished) {
                        if (detailModel.isNetworkConnected()) {
                            if (firstPlay && partUrls.size() > 1 && partIndex == 0) {
                                firstPlay = false;
                            }

                            coverView.setVisibility(View.GONE);
                            videoShot.setVisibility(View.INVISIBLE);
                        } else {
                            coverView.setVisibility(View.GONE);
                            videoShot.setVisibility(View.INVISIBLE);
                        }
                    }
                    playbackFinished = false;

                } else {
                    coverView.setVisibility(View.GONE);
                    videoShot.setVisibility(View.INVISIBLE);
                }

            }
            isFirstPart = false;
            firstPlay = false;
        } else if (what == MediaPlayer.MEDIA_INFO_DOWNLOAD_RATE_CHANGED) {
            // extra carries the rate, shown for example as "128kb/s", and only while the loading
            // overlay is up.
            if (coverView.getVisibility() == View.VISIBLE) {
                bufferingMsg.setText(extra + "kb/s");
            }
        }
        // Returning true marks every info event as handled.
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Size and ratio are taken here, before any later re-layout reads them.
        videoWidth = mp.getVideoWidth();
        videoHeight = mp.getVideoHeight();
        aspectRatio = mp.getVideoAspectRatio();

        // StartPlaybackRunnable is posted 500 ms later on a new Handler bound to the calling
        // thread's looper.
        new Handler().postDelayed(new StartPlaybackRunnable(this), 500);

        // Refreshes the part counter in the title each time a part is prepared.
        updateTitleText();
    }

    @Override
    public void onClick(View v) {
        // With playable parts, the play button always starts part 0 from its beginning in portrait
        // size; when noVideo is set it opens the movie's web page instead.
        if (v.getId() == R.id.play_button) {
            // 点击播放按钮
            if (noVideo ==false) {
                v.setVisibility(View.INVISIBLE);
                videoShot.setVisibility(View.INVISIBLE);

                // Guards against an empty list or a blank first URL even when noVideo is false.
                if (partUrls != null && partUrls.size() > 0 && !StringUtil.isBlank(partUrls.get(0))) {
                    videoView.setVideoPath(partUrls.get(0));
                    currentPartUrl = partUrls.get(0);

                    videoView.showController(20);

                    videoShot.setVisibility(View.INVISIBLE);
                    coverView.setVisibility(View.VISIBLE);
                    videoView.start();

                    if (partUrls.size() > 1) {
                        // 如果有多段，弹出提示框
                        Toast.makeText(VideoDetailActivity.this, "正在为您播放第1段", Toast.LENGTH_SHORT).show();
                    }
                    applyVideoLayout(RelativeLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.player_height), false, modePortrait);
                    if (firstPlay && partUrls.size() > 1 && partIndex == 0) {
                        // 分部提示框
                        Toast.makeText(VideoDetailActivity.this, "正在为您播放第" + (partIndex + 1) + "段", Toast.LENGTH_SHORT).show();
                        firstPlay = false;
                    }
                }

                // The back-out button stays hidden during playback; onCompletion shows it again.
                backOutButton.setVisibility(View.GONE);
            } else {
                // 跳转到网页视频页面播放

                Intent intent = new Intent();
                // Sends the page URL to WebVideoActivity, which plays the movie from the web.
                intent.setClass(this, WebVideoActivity.class);
                intent.putExtra("com.lansarix.playlet.intent.action.extra.video_html_url", videoHtmlUrl);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.screen_btn) {
            // 点击横屏、全屏操作
            if (screenMode == modeLandscape) {
                switchToPortrait();
            } else if (screenMode == modePortrait) {
                switchToLandscape();
            }
        } else if (v.getId() == R.id.sub_or_unsub) {
            // 订阅主人公click操作
            if (!isSubscribed) {
                subscribe(masterId, 1);
            }
        } else if (v.getId() == R.id.master_logo) {
            // 打开主人公页面
            if (masterId != null) {
                Intent intent = new Intent(this, MasterPageNewActivity.class);
                intent.putExtra("com.lansarix.playlet.intent.action.extra.master_id", masterId);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.detail_btn_back) {
            // 后退按钮
            if (screenMode == modeLandscape) {
                switchToPortrait();

            } else if (screenMode == modePortrait) {
                finish();
            }
        } else if (v.getId() == R.id.detail_btn_back_out) {
            finish();
        } else if (v.getId() == R.id.share_wechat) {
            
            // Both checks read the flags computed once in onCreate and stop with a toast.
            if (!isWxInstalled) {
                Toast.makeText(VideoDetailActivity.this, "未安装微信客户端", Toast.LENGTH_LONG).show();
                return;
            }

            if (!wxSupportsApi) {
                Toast.makeText(VideoDetailActivity.this, "微信客户端版本不支持", Toast.LENGTH_LONG).show();
                return;
            }

            // The cover bitmap is cached on first share and reused by later shares, including the
            // Weibo thumbnail.
            if (shareBitmap == null) {
                shareBitmap = ((BitmapDrawable) videoShot.getDrawable()).getBitmap();
            }

            // 微信好友分享
            WxShareHelper.shareWebPage(wxApi, videoHtmlUrl, title, title + shareTitleSuffix, shareBitmap, 0);

        } else if (v.getId() == R.id.share_pengyouquan) {
            
            if (!isWxInstalled) {
                Toast.makeText(VideoDetailActivity.this, "未安装微信客户端", Toast.LENGTH_LONG).show();
                return;
            }

            if (!wxSupportsApi) {
                Toast.makeText(VideoDetailActivity.this, "微信客户端版本不支持", Toast.LENGTH_LONG).show();
                return;
            }

            // Same checks and bitmap caching as for a friend share; the last argument to
            // shareWebPage is 1 here and 0 for a friend share.
            if (shareBitmap == null) {
                shareBitmap = ((BitmapDrawable) videoShot.getDrawable()).getBitmap();
            }
            
            // 微信朋友圈分享
            WxShareHelper.shareWebPage(wxApi, videoHtmlUrl, title, title + shareTitleSuffix, shareBitmap, 1);
            // Only this share sets isSharing, which keeps playback going through onPause, stops it
            // in onStop and makes onResume skip restoring.
            isSharing = true;
            
        } else if (v.getId() == R.id.share_sina_weibo) {
        	
        	logger.infoLine("weibo share 1");
        	
        	// buildVideoObject turns shareBitmap into the thumbnail, so the bitmap must be cached
        	// before shareToWeibo runs.
        	if (shareBitmap == null) {
                shareBitmap = ((BitmapDrawable) videoShot.getDrawable()).getBitmap();
            }
            
            logger.infoLine("weibo share 2");
            
            logger.infoLine("weibo share 4");
            
            // 新浪微博分享
            shareToWeibo();
        } else if (v.getId() == R.id.share_qq) {
            // 腾讯QQ分享
            final Bundle params = new Bundle();
            // The QQ share sends the cover URL as its image instead of the bitmap, plus the title,
            // page URL, summary and app name.
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL,videoHtmlUrl);
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareSummary);
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, coverUrl);
            params.putString(QQShare.SHARE_TO_QQ_APP_NAME, appTag);
            params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, 0);
            shareToQq(params);
        } else if (v.getId() == R.id.more_videos) {
            // A blank masterId means the detail has not loaded, so no list is opened.
            if(!StringUtil.isBlank(masterId)){
                Intent intent = new Intent(this, MoreVideosListViewActivity.class);
                intent.putExtra("com.lansarix.playlet.intent.action.extra.tag_116_flag", 1);
                intent.putExtra("com.lansarix.playlet.intent.action.extra.master_id", masterId);
                startActivity(intent);
            }
        }
    }

    // videoView尺寸的调整
    private void applyVideoLayout(int width, int height, boolean actionBarShowFlag, int mode) {
    	
    	 // Every call in this activity passes false, so the action bar is hidden on each
    	 // re-layout.
    	 if (actionBarShowFlag) {
             getActionBar().show();
         } else {
             getActionBar().hide();
         }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        RelativeLayout.LayoutParams headLayerParams = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
        CenterLayout.LayoutParams videoLayerParams = (CenterLayout.LayoutParams) videoView.getLayoutParams();

        // Both views first get the same width and height; for tall videos the block below replaces
        // the container's size and the video's width.
        if (width == RelativeLayout.LayoutParams.MATCH_PARENT) {
            headLayerParams.width = dm.widthPixels;
            videoLayerParams.width = dm.widthPixels;
        } else {
            headLayerParams.width = width;
            videoLayerParams.width = width;
        }

        if (height == RelativeLayout.LayoutParams.MATCH_PARENT) {
            headLayerParams.height = dm.heightPixels;
            videoLayerParams.height = dm.heightPixels;
        } else {
            headLayerParams.height = height;
            videoLayerParams.height = height;
        }

        // 竖屏、横屏的尺寸区分
        if (aspectRatio < .8) {
            if (mode == modePortrait) {
                headLayerParams.width = dm.widthPixels;
                headLayerParams.height = getResources().getDimensionPixelSize(R.dimen.player_height);
            } else if (mode == modeLandscape) {
                headLayerParams.width = dm.widthPixels;
                headLayerParams.height = dm.heightPixels;
            }
            // Keeps the video's shape inside the container: a height of 600 with ratio 0.5625
            // gives 337.5, cut to 337.
            videoLayerParams.width = (int) (headLayerParams.height * aspectRatio);
        }

        headerLayout.setLayoutParams(headLayerParams);
        videoView.setLayoutParams(videoLayerParams);

        // 设置videoView固定大小，否则横竖屏切换过程中，videoView的大小不会同时变化，出现大小不一致的情况
        videoView.getHolder().setFixedSize(videoLayerParams.width, videoLayerParams.height);
        // Both views are asked to lay out again with the new parameters, and the video view takes
        // focus.
        headerLayout.requestLayout();
        videoView.requestFocus();
        videoView.requestLayout();
    }

    // 加载影片详情
    final void loadDetail() {
        // Without a movie id no request is made and the loading view is never shown.
        if (!StringUtil.isBlank(movieId)) {
            String userName = detailModel.getUserName(VideoDetailActivity.this);
            /**
             * 显示进度条
             */
            videoWrapper.showLoading();
            // The request carries the stored user name and movie id; its reply is handled through
            // VideoDetailLoadCallback.
            detailModel.requestDetail(userName, movieId, new VideoDetailLoadCallback(this));
        }
    }

    // 影片详情数据加载成功回调函数
    void handleDetailResponse(MovieDetailResponse response) {
        MovieModel movie = response.getMovie();
        // Replaces the empty starting list with the response list, which may be null.
        partUrls = response.getMovieUrls();

        //  检查影片分段链接地址
        if (partUrls != null && partUrls.size() == 0) {
            noVideo = true;
        } else if (partUrls != null && partUrls.size() > 0 && StringUtil.isBlank(partUrls.get(0))) {
            noVideo = true;
        }
        if (noVideo == false) {
            // Without network the first part is not loaded and the cover image and play button are
            // shown instead.
            if (detailModel.isNetworkConnected()) {
                if (partUrls != null && partUrls.size() > 0 && !StringUtil.isBlank(partUrls.get(0))) {
                    // The first part is loaded and the current screen layout applied before any
                    // auto start.
                    videoView.setVideoPath(partUrls.get(0));
                    currentPartUrl = partUrls.get(0);
                    if (screenMode == modePortrait) {
                        switchToPortrait();
                    } else if (screenMode == modeLandscape) {
                        switchToLandscape();
                    }
                }
                // Auto start hides the button and the cover image and shows the loading overlay,
                // which onInfo hides once buffering ends.
                if (autoPlay) {
                    playButton.setVisibility(View.INVISIBLE);
                    videoShot.setVisibility(View.GONE);
                    coverView.setVisibility(View.VISIBLE);

                    videoView.start();
                    if (partUrls.size() > 1) {

                        // 如果有多段，弹出提示框
                        Toast.makeText(VideoDetailActivity.this, "正在为您播放第1段", Toast.LENGTH_SHORT).show();
                    }
                    backOutButton.setVisibility(View.GONE);
                    applyVideoLayout(RelativeLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.player_height), false, modePortrait);
                }
            } else {
                videoShot.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.VISIBLE);
            }
        } else {
            videoShot.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
        }
        // Binding runs after playback setup: bindVideoInfo sets title and calls updateTitleText,
        // which reads the partUrls set above.
        videoHtmlUrl = response.getPageUrl();
        bindVideoInfo(movie);
        bindMasterInfo(response.getMaster());
        bindRecommendList(response.getRecMovies());
    }


    // 获取缓存目录,首先判断是否有sd卡,有就存放sd卡下的缓存文件,没有就存放在当前应用的缓存目录下
    private String getCacheDirPath() {
        // With external storage mounted the path is <external root>/<package name>/cache/videos,
        // created if absent; otherwise the app's internal cache directory is returned.
        if (isSdCardMounted()) {
            File root = Environment.getExternalStorageDirectory();
            StringBuilder path = new StringBuilder();
            path.append(root.getAbsolutePath());
            path.append("/");
            path.append(getPackageName());
            path.append("/");
            path.append("cache/");
            path.append("videos/");

            File dir = new File(path.toString());
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return dir.getAbsolutePath();
        } else {
            return getCacheDir().getAbsolutePath();
        }
    }

    // 判断sd卡是否挂载
    private boolean isSdCardMounted() {
        String status = Environment.getExternalStorageState();
        // Counts as mounted only for the MEDIA_MOUNTED state, not for read-only media.
        if (Environment.MEDIA_MOUNTED.equals(status)) {
            return true;
        }
        return false;
    }

    // 绑定影片信息
    private void bindVideoInfo(MovieModel data) {
        // The cover loads into videoShot only when its URL is not blank; Picasso loads it in the
        // background, so the image appears later.
        coverUrl = data.getShotcutUrl();
        if (!StringUtil.isBlank(coverUrl)) {
            Picasso.with(this)
                    .load(coverUrl)
                    .into(videoShot);
        }
        // Title and duration are stored first, so the refreshed title text uses the new title.
        title = data.getTitle();
        duration = data.getDuration();

        updateTitleText();
    }

    /**
     * Reads partUrls.size(), so partUrls must not be null when this runs.
     */
    private void updateTitleText() {
        int partCount = partUrls.size();
        // A single part, or none, shows the bare title. Example: with 3 parts and partIndex 1 the
        // title reads "title(2/3)". Because onPrepared calls this, the counter follows each new part.
        if (partCount <= 1) {
            titleView.setText(this.title);
        } else {
            titleView.setText(title + "(" + (partIndex + 1) + "/" + partCount + ")");
        }
    }

    // 绑定影片主人公信息
    private void bindMasterInfo(MasterDetailModel master) {
        String logoUrl = master.getLogoUrl();
        // The logo is cropped to the p_page_master_logo_size dimension and shows the same small
        // placeholder while loading and on error.
        if (!StringUtil.isBlank(logoUrl)) {
            Picasso picassoInstance = Picasso.with(this);
            picassoInstance.load(logoUrl)
                    .placeholder(R.drawable.crop_master_small)
                    .error(R.drawable.crop_master_small)
                    .transform(new CropTransformation(0, 0, PlayletApplication.getAppResources().getDimension(R.dimen.p_page_master_logo_size)))
                    .into(masterLogo);
        }

        masterId = master.getMasterId();
        String name = master.getMasterName();

        masterName.setText(name);

        String fansCount = master.getFansCount();
        // Fans and video counts get the fixed prefixes "粉丝：" and "视频：".
        masterFans.setText("粉丝：" + fansCount);

        int videoCount = master.getMovieCount();
        masterVideoCount.setText("视频：" + videoCount);

        String intro = master.getMasterIntro();
        masterIntro.setText(intro);

        // Subscription state comes from the locally stored set of master ids, not from the detail
        // response.
        isSubscribed = StringSetManager.getInstance().contains(masterId);

        // Already subscribed hides the button; otherwise it gets the unsubscribed look and a click
        // listener. The container has no listener until this point.
        if (isSubscribed) {
            subscribeContainer.setVisibility(View.GONE);
        } else {
            subscribeContainer.setVisibility(View.VISIBLE);
            subscribeContainer.setBackgroundResource(R.drawable.sub_btn_selector);
            subscribeButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            subscribeButton.setText("订阅");
            subscribeContainer.setOnClickListener(this);
        }
    }

    // 绑定影片推荐排行列表信息
    private void bindRecommendList(ArrayList<MovieModel> recMovies) {
        if (headerView != null) {

            // A null or empty list hides the whole block.
            if (recMovies == null || recMovies.size() == 0) {
                hideRecommendArea();
            } else {
                // Only lists of one, two or three movies are bound; a longer list matches no
                // branch and binds nothing.
                int recSize = recMovies.size();
                if (recSize == 1) {
                    bindSingleRec(recMovies);
                } else if (recSize == 2) {
                    bindPairRec(recMovies);
                } else if (recSize == 3) {
                    bindTripleRec(recMovies);
                }
            }

        } else {
            hideRecommendArea();
        }
    }
    
    /**
     * Binds the share buttons and the header's master and recommendation views; headerView must
     * already be inflated.
     */
    private void initShareButtons(){
    	bindShareButtons();
    	bindMasterViews();
    	bindRecommendViews();
    }

    private void bindShareButtons(){
    	
    	// The share buttons come from the activity's layout, and their clicks land in onClick.
    	shareWechatButton = (ImageButton) findViewById(R.id.share_wechat);
    	shareWechatButton.setOnClickListener(this);
    	
    	sharePengyouquanButton = (ImageButton) findViewById(R.id.share_pengyouquan);
        sharePengyouquanButton.setOnClickListener(this);
        
        shareWeiboButton = (ImageButton) findViewById(R.id.share_sina_weibo);
        shareWeiboButton.setOnClickListener(this);
        
        shareQqButton = (ImageButton) findViewById(R.id.share_qq);
        shareQqButton.setOnClickListener(this);
    }
    
    private void bindRecommendViews(){
    	
    	recVideosArea = (LinearLayout) headerView.findViewById(R.id.rec_videos_area);
        
        // All three cards hold the same child ids, so each lookup is scoped to its own container.
        rec1Container = (FrameLayout) headerView.findViewById(R.id.movie_rec1);
        rec1Shot = (ImageView) rec1Container.findViewById(R.id.movie_shot);
        rec1Title = (TextView) rec1Container.findViewById(R.id.movie_title);
        rec1Rank =  (ImageView) rec1Container.findViewById(R.id.iv_rank);
        rec1Duration = (TextView) rec1Container.findViewById(R.id.movie_duration);
        rec1PlayCount = (TextView) rec1Container.findViewById(R.id.play_count);
        rec1Series =  (TextView) rec1Container.findViewById(R.id.from_series);

        rec2Container = (FrameLayout) headerView.findViewById(R.id.movie_rec2);
        rec2Shot = (ImageView) rec2Container.findViewById(R.id.movie_shot);
        rec2Title = (TextView) rec2Container.findViewById(R.id.movie_title);
        rec2Rank =  (ImageView) rec2Container.findViewById(R.id.iv_rank);
        rec2Duration = (TextView) rec2Container.findViewById(R.id.movie_duration);
        rec2PlayCount = (TextView) rec2Container.findViewById(R.id.play_count);
        rec2Series =  (TextView) rec2Container.findViewById(R.id.from_series);

        rec3Container = (FrameLayout) headerView.findViewById(R.id.movie_rec3);
        rec3Shot = (ImageView) rec3Container.findViewById(R.id.movie_shot);
        rec3Title = (TextView) rec3Container.findViewById(R.id.movie_title);
        rec3Rank =  (ImageView) rec3Container.findViewById(R.id.iv_rank);
        rec3Duration = (TextView) rec3Container.findViewById(R.id.movie_duration);
        rec3PlayCount = (TextView) rec3Container.findViewById(R.id.play_count);
        rec3Series =  (TextView) rec3Container.findViewById(R.id.from_series);
        
        // Opens MoreVideosListViewActivity for the master through onClick.
        moreVideosButton = (LinearLayout) headerView.findViewById(R.id.more_videos);
        moreVideosButton.setOnClickListener(this);
    }
    
    private void bindMasterViews(){
    	
    	// The logo opens the master page; the subscribe container gets its listener later in
    	// bindMasterInfo.
    	masterLogo = (ImageView) headerView.findViewById(R.id.master_logo);
        masterLogo.setOnClickListener(this);

        masterName = (TextView) headerView.findViewById(R.id.master_name);
        masterFans = (TextView) headerView.findViewById(R.id.master_fans);
        masterVideoCount = (TextView) headerView.findViewById(R.id.master_video_count);
        masterIntro = (TextView) headerView.findViewById(R.id.master_intr);

        subscribeContainer = (FrameLayout) headerView.findViewById(R.id.sub_or_unsub);
        subscribeButton = (Button) headerView.findViewById(R.id.btn_subscribe);
    }

    // 延时20毫秒执行任务
    final void postFinish() {
        // FinishActivityRunnable runs on the main thread 20 ms after this call.
        handler.postDelayed(new FinishActivityRunnable(this), 20L);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Logs the error codes and returns false, so the error is reported as not handled.
        Log.d("wen", "onError>>>>> what == " + what + ", extra == " + extra);
        return false;
    }
    
    @Override
    public void onCompletion(MediaPlayer mp) {
        // After the last part everything returns to the state before playback: partIndex 0,
        // first-play flags set, play and back-out buttons shown, savedPosition 0 so onResume does
        // not reload, and landscape goes back to portrait. With one part, partIndex 0 equals size
        // 1 minus 1, so this branch runs at once.
        if (partIndex == partUrls.size() - 1) {
            partIndex = 0;
            videoShot.setVisibility(View.VISIBLE);
            isFirstPart = true;
            firstPlay = true;
            playButton.setVisibility(View.VISIBLE);
            backOutButton.setVisibility(View.VISIBLE);
            savedPosition = 0L;
            // Makes the next buffering end on the first part leave the cover as it is once.
            playbackFinished = true;
            if (screenMode == modeLandscape) {
                switchToPortrait();
            }
        } else {
            playNextPart();
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Applies the current layout again; the switch methods read aspectRatio from onPrepared,
        // not the width and height passed here.
        if (screenMode == modePortrait) {
            switchToPortrait();
        } else if (screenMode == modeLandscape) {
            switchToLandscape();
        }
    }

    // 绑定猜你喜欢数据
    private void bindSingleRec(ArrayList<MovieModel> recMovies) {

        // One recommendation: the first card is shown and the other two are hidden; no rank icon
        // is set.
        rec1Container.setVisibility(View.VISIBLE);
        rec2Container.setVisibility(View.GONE);
        rec3Container.setVisibility(View.GONE);

        // The card's click listener keeps this movie to act on when the card is tapped.
        MovieModel movie1 = recMovies.get(0);
        String shot1Url = movie1.getShotcutUrl();
        
        Picasso.with(this)
        .load(shot1Url)
        .placeholder(R.drawable.ic_shot_default)
        .error(R.drawable.ic_shot_default)
        .into(rec1Shot);

        String title1 = movie1.getTitle();
        rec1Title.setText(title1);
        rec1Duration.setText(movie1.getDuration());
        // Play counts show as the number followed by "次播放"; an empty series name hides the series
        // line, otherwise it gets the prefix "专辑：".
        rec1PlayCount.setText(movie1.getPlayCount() + "次播放");

        String series1 = movie1.getSeriesName();
        if (!StringUtil.isBlank(series1)) {
            rec1Series.setVisibility(View.VISIBLE);
            rec1Series.setText("专辑：" + series1);
        } else {
            rec1Series.setVisibility(View.GONE);
        }

        rec1Container.setOnClickListener(new MovieItemClickListener(this, movie1));
    }

    private void bindPairRec(ArrayList<MovieModel> recMovies) {

        // Two recommendations: the first two cards are filled the same way and the third is
        // hidden; no rank icons are set.
        rec1Container.setVisibility(View.VISIBLE);
        rec2Container.setVisibility(View.VISIBLE);
        rec3Container.setVisibility(View.GONE);

        MovieModel rec1 = recMovies.get(0);
        String shot1Url = rec1.getShotcutUrl();
        Picasso.with(this)
        .load(shot1Url)
        .placeholder(R.drawable.ic_shot_default)
        .error(R.drawable.ic_shot_default)
        .into(rec1Shot);

        String title1 = rec1.getTitle();
        rec1Title.setText(title1);
        rec1Duration.setText(rec1.getDuration());
        rec1PlayCount.setText(rec1.getPlayCount() + "次播放");

        String series1 = rec1.getSeriesName();
        if (!StringUtil.isBlank(series1)) {
            rec1Series.setVisibility(View.VISIBLE);
            rec1Series.setText("专辑：" + series1);
        } else {
            rec1Series.setVisibility(View.GONE);
        }

        rec1Container.setOnClickListener(new MovieCardClickListener(this, rec1));

        // 2
        MovieModel rec2 = recMovies.get(1);
        String shot2Url = rec2.getShotcutUrl();
        Picasso.with(this)
        .load(shot2Url)
        .placeholder(R.drawable.ic_shot_default)
        .error(R.drawable.ic_shot_default)
        .into(rec2Shot);

        String title2 = rec2.getTitle();
        rec2Title.setText(title2);
        rec2Duration.setText(rec2.getDuration());
        rec2PlayCount.setText(rec2.getPlayCount() + "次播放");

        String series2 = rec2.getSeriesName();
        if (!StringUtil.isBlank(series2)) {
            rec2Series.setVisibility(View.VISIBLE);
            rec2Series.setText("专辑：" + series2);
        } else {
            rec2Series.setVisibility(View.GONE);
        }
        rec2Container.setOnClickListener(new RelatedMovieClickListener(this, rec2));
    }

    private void bindTripleRec(ArrayList<MovieModel> recMovies) {

        // Three recommendations fill all cards and are the only case that sets the rank icons,
        // loaded from the three rank drawables in list order.
        rec1Container.setVisibility(View.VISIBLE);
        rec2Container.setVisibility(View.VISIBLE);
        rec3Container.setVisibility(View.VISIBLE);

        MovieModel rec1 = recMovies.get(0);
        String shot1Url = rec1.getShotcutUrl();
        Picasso.with(this)
        .load(shot1Url)
        .placeholder(R.drawable.ic_shot_default)
        .error(R.drawable.ic_shot_default)
        .into(rec1Shot);

        String title1 = rec1.getTitle();
        rec1Title.setText(title1);
        
        // 排行图标
        Picasso.with(this).load(R.drawable.ic_detail_rank_no1).error(R.drawable.ic_detail_rank_no1).into(rec1Rank);

        rec1Duration.setText(rec1.getDuration());
        rec1PlayCount.setText(rec1.getPlayCount() + "次播放");
        String series1 = rec1.getSeriesName();
        if (!StringUtil.isBlank(series1)) {
            rec1Series.setVisibility(View.VISIBLE);
            rec1Series.setText("专辑：" + series1);
        } else {
            rec1Series.setVisibility(View.GONE);
        }
        rec1Container.setOnClickListener(new RecommendedMovieClickListener(this, rec1));

        // 2
        MovieModel rec2 = recMovies.get(1);
        String shot2Url = rec2.getShotcutUrl();
        Picasso.with(this)
        .load(shot2Url)
        .placeholder(R.drawable.ic_shot_default)
        .error(R.drawable.ic_shot_default)
        .into(rec2Shot);

        String title2 = rec2.getTitle();
        rec2Title.setText(title2);
        // 排行图标
        Picasso.with(this).load(R.drawable.ic_detail_rank_no2).error(R.drawable.ic_detail_rank_no2).into(rec2Rank);

        rec2Duration.setText(rec2.getDuration());
        rec2PlayCount.setText(rec2.getPlayCount() + "次播放");

        String series2 = rec2.getSeriesName();
        if (!StringUtil.isBlank(series2)) {
            rec2Series.setVisibility(View.VISIBLE);
            rec2Series.setText("专辑：" + series2);
        } else {
            rec2Series.setVisibility(View.GONE);
        }
        rec2Container.setOnClickListener(new SuggestedMovieClickListener(this, rec2));

        // 3
        MovieModel rec3 = recMovies.get(2);
        String shot3Url = rec3.getShotcutUrl();
        Picasso.with(this)
        .load(shot3Url)
        .placeholder(R.drawable.ic_shot_default)
        .error(R.drawable.ic_shot_default)
        .into(rec3Shot);
        String title3 = rec3.getTitle();
        rec3Title.setText(title3);
        // 排行图标
        Picasso.with(this).load(R.drawable.ic_detail_rank_no3).error(R.drawable.ic_detail_rank_no3).into(rec3Rank);

        rec3Duration.setText(rec3.getDuration());
        rec3PlayCount.setText(rec3.getPlayCount() + "次播放");
        String series3 = rec3.getSeriesName();
        if (!StringUtil.isBlank(series3)) {
            rec3Series.setVisibility(View.VISIBLE);
            rec3Series.setText("专辑：" + series3);
        } else {
            rec3Series.setVisibility(View.GONE);
        }
        rec3Container.setOnClickListener(new SimilarMovieClickListener(this, rec3));
    }

    // 隐藏猜你喜欢视频排行区域
    private void hideRecommendArea() {
        // Hides the recommendation block together with the more-videos button inside it.
        recVideosArea.setVisibility(View.GONE);
    }

    @Override
    protected void onSubscribed(String masterId) {
        // Switches the button to its subscribed look; the container keeps its listener, but
        // onClick ignores it now that isSubscribed is true.
        subscribeContainer.setVisibility(View.VISIBLE);
        subscribeContainer.setBackgroundResource(R.drawable.bg_yet_subed);
        subscribeButton.setText("已订阅");
        
        subscribeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_yet_subed, 0, 0, 0);
        isSubscribed = true;
    }

    @Override
    protected void onSubscribeFailed(int statusCode) {
        // Status code -900 is shown the same as a successful subscribe; every other code leaves
        // the button unchanged.
        if (statusCode == -900) {
            subscribeContainer.setVisibility(View.VISIBLE);
            subscribeContainer.setBackgroundResource(R.drawable.bg_yet_subed);
            subscribeButton.setText("已订阅");
            subscribeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_yet_subed, 0, 0, 0);
            isSubscribed = true;
        }
    }

    @Override
    protected void onUnsubscribed(String masterId) {
        // Restores the unsubscribed look and clears the flag so the next click subscribes again.
        subscribeContainer.setVisibility(View.VISIBLE);
        subscribeContainer.setBackgroundResource(R.drawable.sub_btn_selector);
        subscribeButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        subscribeButton.setText("订阅");

        isSubscribed = false;
    }

    @Override
    protected void onUnsubscribeFailed(int statusCode) {
    }
    
    /**
     * Turns scrolls over the player into a seek offset.
     */
    private class SeekGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // x1 is relative to the touched view, while x2 is the raw screen position of the
            // current event.
            float x1 = e1.getX();
            float y1 = e1.getY();
            CenterLayout.LayoutParams layout = (CenterLayout.LayoutParams) videoView.getLayoutParams();
            int playerWidth = layout.width;

            // getRawX()-getX() = 某个view所有父布局的左间隔总和+view左间隔
            int x2 = (int) e2.getRawX();
            int y2 = (int) e2.getRawY();

            // get the direction the user is going
            if (Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY())) {
                // L/R scrolling
                seekOffset = computeSeekOffset(seekOffset, (x1 - x2) / playerWidth);
            }

            // The base listener returns false, so the scroll is not reported as consumed.
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Subtracts seek times 5000 ms, cut to an int, from offset: offset 1000 with seek 0.3 gives
     * 1000 - 1500 = -500, so a positive fraction moves earlier.
     */
    public int computeSeekOffset(int offset, float seek) {
        return offset - (int) (seekMsPerWidth * seek);
    }

    // 跳转到拖动后的位置
    @SuppressWarnings("unused")
	private void seekToDragTarget() {
        // Any target under one second is moved to 100 ms; for example 800 becomes 100.
        int target = getSeekTarget();
        if (target < 1000) {
            target = 100;
        }
        videoView.seekTo(target);
        // Cleared so the next drag starts from zero.
        seekOffset = 0;
    }

    // 计算拖动后的目标位置
    private int getSeekTarget() {
        // Adds seekOffset to the current position and keeps the result within 0 and the duration:
        // position 3000 with offset -5000 gives -2000, clamped to 0.
        int current = (int) videoView.getCurrentPosition();
        int total = (int) videoView.getDuration();
        int target = current + seekOffset;
        if (target < 0)
            target = 0;
        if (target > total)
            target = total;
        return target;
    }

    // 判断微信API是否安装并且支持
    private boolean isWxInstalledAndSupported(Context context, IWXAPI wxapi) {

        // True only when WeChat is installed and also reports that it supports the API.
        boolean isWxAppInstalled = wxapi.isWXAppInstalled();
        boolean isApiSupported = wxapi.isWXAppSupportAPI();
        return isWxAppInstalled && isApiSupported;
    }
    
    /**
     * 判断微信是否已安装并支持分享接口
     */
    private boolean isWxShareAvailable(Context context, IWXAPI wxapi){
    	return wxapi.isWXAppInstalled() && wxapi.isWXAppSupportAPI();
    }

	@Override
	public void onResponse(BaseResponse baseResponse) {
		// Shows a toast for success, cancel or failure, with the SDK's message on failure; any
		// other code shows nothing.
		switch (baseResponse.errCode) {
		case WBConstants.ErrorCode.ERR_OK:
			Toast.makeText(this, R.string.weibosdk_demo_toast_share_success, Toast.LENGTH_LONG).show();
			break;
		case WBConstants.ErrorCode.ERR_CANCEL:
			Toast.makeText(this, R.string.weibosdk_demo_toast_share_canceled, Toast.LENGTH_LONG).show();
			break;
		case WBConstants.ErrorCode.ERR_FAIL:
			Toast.makeText(this, 
					getString(R.string.weibosdk_demo_toast_share_failed) + "Error Message: " + baseResponse.errMsg, 
					Toast.LENGTH_LONG).show();
			break;
		}
	}
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Weibo sends its share result back as a new intent to this activity, and
        // handleWeiboResponse passes it on to onResponse.
        weiboApi.handleWeiboResponse(intent, this);
    }

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Each WeChat result code maps to a string resource, with any unknown code falling back to
		// errcode_unknown before the toast.
		int result = 0;

        switch (resp.errCode) {
        case BaseResp.ErrCode.ERR_OK:
            result = R.string.errcode_success;
            break;
        case BaseResp.ErrCode.ERR_USER_CANCEL:
            result = R.string.errcode_cancel;
            break;
        case BaseResp.ErrCode.ERR_AUTH_DENIED:
            result = R.string.errcode_deny;
            break;
        default:
            result = R.string.errcode_unknown;
            break;
        }
        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
	}
	
	/*
	 * 微博分享
	 */
	private void shareToWeibo(){
        // 查看当前安装是否支持分享到微博
        // 支持时分享多条信息
        if (weiboApi.isWeiboAppSupportAPI()) {
             // A reported API level of 10351 or above sends text plus video in one multi-message;
             // a lower level sends the video alone.
             int supportApi = weiboApi.getWeiboAppSupportAPI();
             if (supportApi >= 10351) {
                 sendMultiWeibo();
             } else {
            	 sendSingleWeibo();
             }
        } else {
            // When the client does not support the share API, only a hint toast appears.
            Toast.makeText(VideoDetailActivity.this, R.string.weibosdk_demo_not_support_api_hint, Toast.LENGTH_SHORT).show();
        }
	}
	
	/*
	 * 发送单条消息给微博
	 */
	private void sendSingleWeibo(){
		WeiboMessage weiboMessage = new WeiboMessage();
        weiboMessage.mediaObject = buildVideoObject();
        // The current time in milliseconds serves as the request's transaction id.
        String transaction = String.valueOf(System.currentTimeMillis());
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        request.transaction = transaction;
        request.message = weiboMessage;
        weiboApi.sendRequest(request);
	}
	
	/*
	 * 发送多条消息给微博
	 */
	private void sendMultiWeibo(){
		WeiboMultiMessage message = new WeiboMultiMessage();
       
        // The multi-message carries the title with its share suffix as text, next to the video
        // object.
        message.textObject = buildTextObject();
        message.mediaObject = buildVideoObject();
        
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        String transaction = String.valueOf(System.currentTimeMillis());
        request.transaction = transaction;
        request.multiMessage = message;
        weiboApi.sendRequest(request);
	}
	
	 private TextObject buildTextObject() {
		 TextObject textObject = new TextObject();
		 // The text is the title followed by shareTitleSuffix.
		 String text = title + shareTitleSuffix;
		textObject.text = text;
		return textObject;
	 }
	
	/**
     * 构造一个视频对象，用来发送视频分享
     * 
     * @return 视频对象。
     */
    private VideoObject buildVideoObject(){
    	VideoObject videoObject = new VideoObject();
    	// Each share gets a fresh GUID as its identifier.
    	videoObject.identify = Utility.generateGUID();
    	videoObject.title = title;
    	videoObject.description = "";
    	//设置缩略图
    	videoObject.setThumbImage(ImageUtils.createThumbnail(shareBitmap));
    	// The action, data and HD data URLs all point to the movie's page URL.
    	videoObject.actionUrl = videoHtmlUrl;
    	videoObject.dataUrl = videoHtmlUrl;
    	videoObject.dataHdUrl = videoHtmlUrl;
    	// The duration is set to the fixed value 300 rather than taken from the movie.
    	videoObject.duration = 300;
    	videoObject.defaultText = title + shareTitleSuffix;
    	return videoObject;
    }
    
    /*
     *腾讯QQ分享
     */
    private void shareToQq(final Bundle params) {
        // The QQ result is handled by TencentShareListener, which gets this activity.
        qqShare.shareToQQ(this, params, new TencentShareListener(this));
    }
}
