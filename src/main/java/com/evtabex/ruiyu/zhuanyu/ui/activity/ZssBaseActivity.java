/*
 * Supplies the shared lifecycle for the app's activities. onCreate registers the activity with
 * MyApplication, calls the initData, initView and initEvent hooks around setting the layout and
 * status bar, and starts watching connectivity. onDestroy undoes the registration and the
 * watching. The class also owns one reusable wait dialog, gated by the created flag, and drives QQ
 * authorization by storing the listener that will receive the result in onActivityResult.
 * Subclasses override getLayoutId and the hooks, whose defaults do nothing.
 */
package com.evtabex.ruiyu.zhuanyu.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evtabex.ruiyu.zhuanyu.MyApplication;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.helper.ZssNetworkCallbackImpl;
import com.evtabex.ruiyu.zss.interf.ZssIBaseView;
import com.evtabex.ruiyu.zss.interf.ZssIDialogControl;
import com.evtabex.ruiyu.zss.ui.ZssToastDialog;
import com.evtabex.ruiyu.zss.utils.ZssStatusBarUtil;
import com.shared.core.common.helper.QqLoginListener;
import com.tencent.tauth.Tencent;

@SuppressLint("Registered")
public class ZssBaseActivity extends AppCompatActivity implements ZssIDialogControl, ZssIBaseView {
    public ProgressDialog progressDialog;
    public ProgressDialog waitDialog;
    /**
     * Set at the end of onCreate; showWaitDialog and hideWaitDialog do nothing while it is false.
     */
    public boolean created;
    public ZssToastDialog toastDialog;

    public ConnectivityReceiver receiver;

    /**
     * Set in onCreate only on Lollipop and later. The older path sets receiver instead, so only
     * one of the two is in use.
     */
    private ZssNetworkCallbackImpl networkCallback;

    public void addActivityToStack() {
        MyApplication.instance.addActivity(this);
    }

    public String getToken2() {
        return MyApplication.instance.getToken();
    }

    public void removeActivityFromStack() {
        MyApplication.instance.removeActivity(this);
    }

    public void initData() {
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initView() {
    }

    public void afterPostCreate() {
    }

    /**
     * Zero means the subclass sets no layout: onCreate then skips setContentView and onPostCreate
     * skips the top margin.
     */
    public int getLayoutId() {
        return 0;
    }

    /**
     * A non-zero value goes to ZssStatusBarUtil.setMarginForTopLayout in onPostCreate, but only
     * when getLayoutId is non-zero too.
     */
    public int getTopLayoutMarginHeight() {
        return 0;
    }

    /**
     * Order matters: initData runs before the layout exists, while initView and initEvent run
     * after it, so view lookups belong in initView or later.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addActivityToStack();
        initData();
        if (getLayoutId() != 0) setContentView(getLayoutId());
        //设置全屏沉浸式状态栏
        ZssStatusBarUtil.setTransparentForWindow(this);
        //设置全屏沉浸式黑色字体
        ZssStatusBarUtil.setLightMode(this);
        initView();
        initEvent();
        created = true;

        // Lollipop and later get a NetworkCallback; older versions fall back to the
        // CONNECTIVITY_ACTION broadcast handled by ConnectivityReceiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            networkCallback = new ZssNetworkCallbackImpl();
            NetworkRequest request = new NetworkRequest.Builder().build();
            ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            // If the manager is unavailable the callback is still kept, and onDestroy looks the
            // manager up again before unregistering.
            if (manager != null)
                manager.registerNetworkCallback(request, networkCallback);
        } else {
            receiver = new ConnectivityReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(receiver, filter);
        }
        toastDialog = new ZssToastDialog(this);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Both conditions must hold, so a subclass with no layout gets no margin even if it
        // returns a height.
        if (getLayoutId() != 0 && getTopLayoutMarginHeight() != 0)
            ZssStatusBarUtil.setMarginForTopLayout(this, getTopLayoutMarginHeight());
        afterPostCreate();
    }

    @Override
    public Dialog onCreateDialog(int id) {
        // Only id 0 is handled; it returns the progressDialog field as is and logs a hint when it
        // is null. Any other id returns null.
        switch (id) {
            case 0:
                if (progressDialog == null)
                    Log.i("onCreateDialog", "Dialog方法调用错误,请调用showProgressDialog()!");
                return progressDialog;
            default:
                return null;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeActivityFromStack();
        // The toast dialog is built in onCreate, so it is dismissed here with the activity.
        if (toastDialog != null) toastDialog.dismiss();
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        // Each listener is unregistered and then nulled, so a repeated onDestroy skips both
        // blocks.
        if (networkCallback != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) manager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
    }

    @Override
    public void hideWaitDialog() {
        // Nulling the field after dismiss means the next showWaitDialog builds a fresh dialog. If
        // dismiss fails, the error is only printed and the field keeps the old dialog.
        if (created && null != waitDialog) {
            try {
                waitDialog.dismiss();
                waitDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public ProgressDialog showWaitDialog() {
        return showWaitDialog("加载中...");
    }

    @Override
    public ProgressDialog showWaitDialog(int msgResourceId) {
        return showWaitDialog(getString(msgResourceId));
    }

    @Override
    public ProgressDialog showWaitDialog(String msg) {
        // Returns null before onCreate has finished, so callers must check the result.
        if (created) {
            // The dialog is built once and reused, so msg only takes effect when a new one is
            // made. A later call with a different message shows the old text.
            if (null == waitDialog) {
                waitDialog = new ProgressDialog(this);
                waitDialog.setContentView(R.layout.zy_wait_dilog);
                // A dim amount of 0 leaves the screen behind the dialog undimmed.
                waitDialog.getWindow().setDimAmount(0);
                if (!TextUtils.isEmpty(msg)) waitDialog.setMessage(msg);
            }
            waitDialog.setCanceledOnTouchOutside(false);
            waitDialog.show();
            return waitDialog;
        } else return null;
    }


    /** 正在等 QQ 授权结果的回调 */
    private QqLoginListener qqHelper;

    /** QQ 登录（其他版本的登录页在主页面上调用） */
    public void loginWithQq(Tencent tencent, QqLoginListener helper) {
        startQq(tencent, helper, "type_login");
    }

    /** QQ 绑定（福利页、编辑资料在主页面上调用：MainActivity 与 ZYMainActivity） */
    public void startQqAuth(Tencent tencent, QqLoginListener helper) {
        startQq(tencent, helper, "type_bind");
    }

    /**
     * Same as startQqAuth: it starts the bind flow, not the login flow.
     */
    public void requestQqAuth(Tencent tencent, QqLoginListener helper) {
        startQqAuth(tencent, helper);
    }

    /** state 在登录前写入，结果回调时 helper 据此区分登录与绑定 */
    private void startQq(Tencent tencent, QqLoginListener helper, String state) {
        // Both the state and the stored helper must be set before tencent.login, since the result
        // arrives later through onActivityResult.
        helper.state = state;
        qqHelper = helper;
        tencent.login(this, "all", helper);
    }

    /** QQ 授权的结果（请求码 11101）交给发起授权时的回调 */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed along with the helper from the most recent startQq call,
        // which is still null if none has run.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqHelper);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public class ConnectivityReceiver extends BroadcastReceiver {

        /**
         * Holds the first mobile or Wi-Fi type name seen since the network was last lost; it is
         * reset to empty when the network drops.
         */
        public String lastNetworkType = "";

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            ConnectivityManager connManager =
                    (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isAvailable()) {
                    Log.e("fdsf", "onReceive: " + networkInfo.getTypeName() + " " + networkInfo.getType());
                    String networkType = networkInfo.getTypeName();
                    int networkTypeInt = networkInfo.getType();
                    // Only the first connection after a loss is recorded. A switch from Wi-Fi to
                    // mobile without a drop in between leaves the old name in place.
                    if (TextUtils.isEmpty(lastNetworkType)) {
                        if (networkTypeInt == ConnectivityManager.TYPE_MOBILE
                                || networkTypeInt == ConnectivityManager.TYPE_WIFI) {
                            lastNetworkType = networkType;
                        }
                    }
                } else {
                    // With no active or no available network, the user is told and the stored type
                    // is cleared, so the next connection is recorded.
                    showToast("网络链接失败！");
                    lastNetworkType = "";
                }
            }
        }
    }
}
