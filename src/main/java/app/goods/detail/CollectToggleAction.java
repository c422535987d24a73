/*
 * Handles the answer to a collect or uncollect request for the goods detail page. On code 1 it
 * flips the page's loaded flag, which here tracks whether the item is collected, and sets the star
 * icon, label and toast to match the new state. On any other code it logs and shows the server's
 * message.
 */
package app.goods.detail;

import android.widget.ImageView;
import android.widget.TextView;

import com.evtabex.ruiyu.zss.R;
import com.evtabex.ruiyu.zss.model.HttpResponseModel;
import com.evtabex.ruiyu.zss.utils.ZLog;
import rx.functions.Action1;

public final class CollectToggleAction implements Action1 {
  public final GoodsDetailFragment3 page;

  @Override
  public void call(Object obj) {
    HttpResponseModel httpResponseModel = (HttpResponseModel) obj;
    // The page may be closed before the answer arrives; its views and activity are gone then.
    if (this.page.getView() == null) {
      return;
    }
    if (httpResponseModel.getCode() == 1) {
      GoodsDetailFragment3 goodsDetailFragment3 = this.page;
      // The flag holds the state from before this request: true means the item was collected, so
      // success now means it is uncollected and the white star and plain label are shown.
      if (goodsDetailFragment3.loaded) {
        goodsDetailFragment3.loaded = false;
        goodsDetailFragment3.showToast("取消收藏");
        ((ImageView) this.page.findView(com.evtabex.ruiyu.zhuanyu.R.id.iv_collect_status)).setBackgroundResource(R.drawable.zy_ic_detail_star_white);
        TextView textView = (TextView) this.page.findView(com.evtabex.ruiyu.zhuanyu.R.id.tv_collect_status);
        textView.setText("收藏");
        return;
      }
      // Reached when the item was not collected, so success sets the flag and switches to the red
      // star and collected label.
      goodsDetailFragment3.loaded = true;
      goodsDetailFragment3.showToast("收藏成功");
      ((ImageView) this.page.findView(com.evtabex.ruiyu.zhuanyu.R.id.iv_collect_status)).setBackgroundResource(R.drawable.zy_ic_detail_star_red);
      TextView textView2 = (TextView) this.page.findView(com.evtabex.ruiyu.zhuanyu.R.id.tv_collect_status);
      textView2.setText("已收藏");
      return;
    }
    // A failed answer leaves the flag and the icons untouched, so the page keeps showing the
    // previous state.
    ZLog.e(httpResponseModel.getMsg());
    this.page.showToast(httpResponseModel.getMsg());
  }

  public CollectToggleAction(GoodsDetailFragment3 goodsDetailFragment3) {
    this.page = goodsDetailFragment3;
  }
}
