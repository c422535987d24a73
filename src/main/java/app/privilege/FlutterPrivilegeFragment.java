package app.privilege;

import com.idlefish.flutterboost.containers.NewFlutterFragment;

/**
 * 特权平台页：由 Flutter 显示（zhuanyu://privilege-page），主页面底部的特权标签
 */
public class FlutterPrivilegeFragment extends NewFlutterFragment {
}
