/*
 * Handles the update-check response on the start screen and picks the next step. On code 1 it
 * copies the update flag and the status flag into static ZssConfig fields, where other code can
 * read them later. If an update is needed, it shows UpdateDialog. Otherwise it loads an ad by
 * weight when the status flag is set and an ad config is present, or else calls loadUserInfo. Any
 * other code goes straight to loadUserInfo.
 */
package app.ui.listener;

import androidx.fragment.app.FragmentManager;

import app.ui.dialog.UpdateDialog;
import com.evtabex.ruiyu.zhuanyu.ui.activity.AppStartActivity;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.model.HttpResponseModel;
import com.evtabex.ruiyu.zss.model.UpdateInfoModel;

import rx.functions.Action1;

/**
 * app启动页更新查询回调
 */
public final class StartUpdateCallback implements Action1<HttpResponseModel> {
    public final AppStartActivity activity;

    public StartUpdateCallback(AppStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(HttpResponseModel model) {
        if (model.getCode() == 1)
        {
            ZssConfig.APP_STATUS_NEEDS_UPDATE = ((UpdateInfoModel) model.getData()).isIs_update();
            ZssConfig.APP_STATUS_IS_UPPER_SHELF = ((UpdateInfoModel) model.getData()).isStatus();
            if (ZssConfig.APP_STATUS_NEEDS_UPDATE) {   // 检查更新,弹窗再进入登录/首页
                FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                new UpdateDialog((UpdateInfoModel) model.getData()).show(
                    supportFragmentManager,
                    UpdateDialog.class.getSimpleName()
                );
                // Passing null drops every pending callback and message on splashHandler, so
                // nothing queued runs while the update dialog is up.
                activity.splashHandler.removeCallbacksAndMessages(null);
            }
            else
            {
                // 判断产品是否上架，如果是则显示广告，否则直接进入登录授权
                if (ZssConfig.APP_STATUS_IS_UPPER_SHELF && ((UpdateInfoModel) model.getData()).getAdsdk() != null) AppStartActivity.loadAdByWeight(
                    activity,
                    (UpdateInfoModel) model.getData()
                );
                else activity.loadUserInfo(); // 不更新，进入首页或者登录授权界面
            }
        }
        else activity.loadUserInfo(); // 不更新，进入首页或者登录授权界面
    }
}
