/*
 * Shows a web page in a WebView built in code and, for logged-in users, runs a reading-reward loop
 * around it. A countdown started in onCreate, and again on each finished page, calls
 * loadWatchNewsRewards when it ends; that method asks the server for a reward and restarts the
 * count. Tapping the circular progress view calls startRewardFlow for a node reward. Reward counts
 * and progress are read from MyApplication preferences in onCreate and written back in onDestroy.
 * When nothing was recorded today, the daily counts are cleared before being read.
 */
package com.evtabex.ruiyu.zhuanyu.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evtabex.ruiyu.zhuanyu.MyApplication;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.model.GetNewsRewardsModel;
import com.evtabex.ruiyu.zss.model.GetNodeRewardBean;
import com.evtabex.ruiyu.zss.model.HttpResponseModel;
import com.evtabex.ruiyu.zss.model.LuckMoneyAccount;
import com.evtabex.ruiyu.zss.net.NetClient;
import com.evtabex.ruiyu.zss.ui.ZssRewardInfoDialog;
import com.evtabex.ruiyu.zss.utils.ZLog;
import com.evtabex.ruiyu.zss.widget.commonWidegt.ZssCountDownTextView;
import com.evtabex.ruiyu.zss.widget.zywidget.ZssCircleProgressView;

import app.login.onekey.ErrorHandler;
import com.evtabex.ruiyu.annotation.PageAnnotation;
import common.ui.dialog.helper.DialogHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@PageAnnotation
public class ZssWebViewActivity extends AppCompatActivity {


    public WebView webView;
    /**
     * Taken from the URL extra; when it is absent, nothing is loaded.
     */
    public String url;
    public RelativeLayout rootLayout;
    public ImageView backButton;
    public TextView titleView;
    public int normalReadRewardCount;
    public int nodeNewsRewardCount = 0;
    public ZssCircleProgressView progressView;
    public ZssCountDownTextView rewardCountDown;
    /**
     * From the type extra, default 10. Type 10 blanks the title and turns on the reward progress
     * after each page; type 11 enables zoom and the largest text.
     */
    public int type;
    /**
     * Becomes true only after onCreate has read the saved counts, so onDestroy writes preferences
     * back only for sessions that loaded them.
     */
    private boolean rewardsLoaded;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zy_webview);
        url = getIntent().getStringExtra("URL");
        type = getIntent().getIntExtra("type", 10);
        initView();
        if (url != null) webView.loadUrl(url);
        // Rewards run only for a logged-in user; otherwise the counts keep their defaults and
        // nothing is saved on destroy.
        if (MyApplication.instance.isLoggedIn()) {
            rewardCountDown.startCountDown(31L);
            rewardCountDown.setOnCountDownFinishListener(() -> loadWatchNewsRewards());
            // 先判断日期，当天没有记录的清零
            if (!MyApplication.instance.isUpdatedToday())
                MyApplication.instance.resetDailyRewards();
            // Read after the daily clear above, so a new day starts from the cleared values rather
            // than yesterday's.
            nodeNewsRewardCount = MyApplication.instance.getIntPreference("node_news_rewards");
            normalReadRewardCount = MyApplication.instance.getIntPreference("normal_read_news_rewards");
            rewardsLoaded = true;
            ZLog.e("已获取节点红包奖励:" + nodeNewsRewardCount);
            ZLog.e("已获取阅读奖励:" + normalReadRewardCount);

            // Both values are pushed into the progress view, which onDestroy later reads back as
            // the source of the saved read count and progress.
            progressView.setmAreadyGetAccount(nodeNewsRewardCount);
            progressView.setmCircleCount(normalReadRewardCount);

            progressView.setProgress(MyApplication.instance.getIntPreference("progress_news"));
            ZLog.e("恢复进度：" + MyApplication.instance.getIntPreference("progress_news"));
            ZLog.e("" + MyApplication.instance.getIntPreference("progress_news"));

            // At 60 node rewards the progress view is hidden here, though onPageFinished shows it
            // again when type is 10.
            if (nodeNewsRewardCount == 60) progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is torn down before the preferences are saved; the saves read only
        // progressView and nodeNewsRewardCount.
        destroyWebView();
        if (rewardsLoaded) {
            MyApplication.instance.saveIntPreference("node_news_rewards", nodeNewsRewardCount);
            // The read count saved is the progress view's circle count, not normalReadRewardCount.
            MyApplication.instance.saveIntPreference("normal_read_news_rewards", progressView.getCircleCount());
            MyApplication.instance.saveIntPreference("progress_news", progressView.getProgress());
            ZLog.e("保存进度：" + progressView.getProgress());
        }
    }

    /**
     * There are three outcomes. With no token the phone login screen opens. If the progress view
     * is not showing its red packet, a tip dialog appears. Only otherwise is a node reward
     * requested from the server.
     */
    public final void startRewardFlow() {
        if (TextUtils.isEmpty(MyApplication.instance.getToken())) {
            startActivity(new Intent(this, ZYTelLoginActivity.class));
        } else {
            if (!progressView.isShowRedpacket()) {
                DialogHelper.showTipDialog(getSupportFragmentManager());
            } else {
                // The request runs on a new thread and its result is delivered on the main thread,
                // so the callbacks may touch views.
                NetClient.getRequest().getNodeReward(ZssConfig.TOKEN, new GetNodeRewardBean(7))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(new Action1<HttpResponseModel<LuckMoneyAccount>>() {
                            @Override
                            public void call(HttpResponseModel<LuckMoneyAccount> luckMoneyAccountHttpResponseModel) {
                                // Code 1 means success. The reward dialog is shown, progress
                                // resumes when it is dismissed, and the server's num replaces the
                                // local node count.
                                if (luckMoneyAccountHttpResponseModel.getCode() == 1) {
                                    ZLog.e("获取节点红包:" + luckMoneyAccountHttpResponseModel.getData().getLuck_money());
                                    ZLog.e("已经领取次数：" + luckMoneyAccountHttpResponseModel.getData().getNum());
                                    LuckMoneyAccount account = luckMoneyAccountHttpResponseModel.getData();
                                    ZssRewardInfoDialog dialog = new ZssRewardInfoDialog(ZssWebViewActivity.this);
                                    dialog.setData(account, ZssRewardInfoDialog.TYPE_TOP_NEWS);
                                    dialog.show();
                                    dialog.setOnDisMissListner(new ZssRewardInfoDialog.OnDisMissListner() {
                                        @Override
                                        public void onDismiss() {
                                            progressView.goOn();
                                        }
                                    });
                                    // The count is taken from the server rather than incremented:
                                    // a num of 3 sets it to 3 whatever it held before.
                                    nodeNewsRewardCount = luckMoneyAccountHttpResponseModel.getData().getNum();
                                    progressView.setmAreadyGetAccount(nodeNewsRewardCount);
                                } else {
                                    Toast.makeText(ZssWebViewActivity.this, luckMoneyAccountHttpResponseModel.getMsg(), Toast.LENGTH_SHORT).show();
                                    ZLog.e("获取节点红包失败：" + luckMoneyAccountHttpResponseModel.toString());
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Any error shows a toast and is passed to ErrorHandler together
                                // with this activity.
                                Toast.makeText(ZssWebViewActivity.this, "领取失败", Toast.LENGTH_SHORT).show();
                                ErrorHandler.getInstance().handleError(throwable, ZssWebViewActivity.this);
                            }
                        });
            }
        }
    }


    public void destroyWebView() {
        if (null != webView) {
            // The WebView is detached from its layout first and then stopped and cleared; any
            // failure in destroy is swallowed.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            try {
                webView.destroy();
            } catch (Throwable ex) {

            }
        }
    }

    /**
     * Asks for the reading reward when the countdown ends. Success sets normalReadRewardCount from
     * the server's num. After success, refusal or error, the countdown restarts at 32 if the user
     * is still logged in, which keeps the loop going.
     */
    public final void loadWatchNewsRewards() {
        NetClient.getRequest().getWatchNewsRewards(ZssConfig.TOKEN).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<HttpResponseModel<GetNewsRewardsModel>>() {
                    @Override
                    public void call(HttpResponseModel<GetNewsRewardsModel> newsRewardsModelHttpResponseModel) {

                        if (newsRewardsModelHttpResponseModel.getCode() == 1) {
                            ZLog.e("获得观看视频资讯奖励" + newsRewardsModelHttpResponseModel.getData().getGold_num()
                                    + "已经领取次数：" + newsRewardsModelHttpResponseModel.getData().getNum());
                            normalReadRewardCount = newsRewardsModelHttpResponseModel.getData().getNum();
                        } else {
                            ZLog.e("获得观看视频资讯奖励失败" + newsRewardsModelHttpResponseModel.getMsg());
                        }
                        // The restart happens whether or not the code was 1, so a refused reward
                        // does not stop the loop.
                        if (MyApplication.instance.isLoggedIn())
                            rewardCountDown.startCount(32L);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (MyApplication.instance.isLoggedIn())
                            rewardCountDown.startCount(32L);
                        ErrorHandler.getInstance().handleError(throwable, ZssWebViewActivity.this);
                    }
                });
    }

    /**
     * Binds the layout views, then builds the WebView with the application context and adds it to
     * rootLayout filling it. onCreate loads the URL only after this has run.
     */
    public void initView() {
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        backButton = (ImageView) findViewById(R.id.iv_left);
        titleView = (TextView) findViewById(R.id.tv_title);
        rewardCountDown = findViewById(R.id.zss_count_rewards);
        progressView = findViewById(R.id.zcpv);
        progressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取节点红包
                startRewardFlow();
            }
        });


        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The back icon goes back in the page history first and closes the screen only
                // when there is none.
                if (null != webView) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
            }
        });

        webView = new WebView(getApplicationContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        rootLayout.addView(webView);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Mixed content is always allowed, so http resources load inside https pages.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            //Android 5.0
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // setSupportZoom(false) is set twice and then overridden to true for type 11, so only that
        // type can zoom.
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(false);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(false);
        settings.setLoadWithOverviewMode(true);
        if (type == 11) {
            settings.setSupportZoom(true);
            settings.setTextSize(WebSettings.TextSize.LARGEST);
        }

        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleView.setText(title);
                // For type 10 the page title is set and then blanked at once, so the title bar
                // stays empty.
                if (type == 10) {
                    titleView.setText("");
                }
            }

        };
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // For type 10, each finished page shows the progress view. For a logged-in user it
                // also resumes progress and starts a new countdown of 31 that is wired to
                // loadWatchNewsRewards.
                if (type == 10) {
                    //获取节点红包相关
                    progressView.setVisibility(View.VISIBLE);
                    if (MyApplication.instance.isLoggedIn()) {
                        ZLog.e("当前进度：" + progressView.getProgress());
                        progressView.goOn();
                        rewardCountDown.startCountDown(31L);
                        rewardCountDown.setOnCountDownFinishListener(() -> loadWatchNewsRewards());
                    }
                }
            }

            /**
             * 页面开始加载
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {
                try {
                    // Returning false lets the WebView load the URL itself; returning true means
                    // the URL is handled here.
                    if (url == null)
                        return false;
                    if (url.startsWith("weixin://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } else if (!url.startsWith("http")) {
                        // Any other scheme not starting with http, such as tel:, is dropped
                        // without loading; http and https fall through to false.
                        return true;
                    }
                } catch (Exception e) { // 防止crash（手机上没有安装处理该scheme的APP）
                }
                return false;
            }

        });

    }

    /**
     * 点击页面中的返回按钮，退回到原来的webview继续浏览
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("ansen", "是否有上一个页面:" + webView.canGoBack());
        // The hardware back key walks the WebView history first; with no history left, the default
        // back handling runs.
        if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
