package app.mall.banner;

import app.ui.UserSession;

import com.evtabex.ruiyu.zss.model.HttpResponseModel;
import com.evtabex.ruiyu.zss.model.MallItemsModel;
import com.evtabex.ruiyu.zss.model.UserInfoModel;
import com.evtabex.ruiyu.zss.net.NetClient;

import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import rx.Observable;

/**
 * Request factory for the Pdd category item list, called with a page number and a string; it adds
 * the signed-in user's self-purchase rate when one applies.
 */
public final class PddCategoryItemsRequest
        extends Lambda<Observable<HttpResponseModel<List<MallItemsModel>>>> implements Function2<Integer, String, Observable<HttpResponseModel<List<MallItemsModel>>>> {
    public final MallRecommendFragment fragment;

    public PddCategoryItemsRequest(MallRecommendFragment fragment) {
        // The value 2 is the arity reported to Kotlin's Lambda and must match the two parameters
        // of invoke.
        super(2);
        this.fragment = fragment;
    }

    @Override
    public Observable<HttpResponseModel<List<MallItemsModel>>> invoke(Integer pageNum, String materialId) {
        UserSession session = UserSession.INSTANCE;
        UserInfoModel.Grade grade = UserSession.userInfo.getGrade();
        Integer num3;
        if (grade != null) {
            num3 = grade.getSelf_purchase_rate();
        } else {
            num3 = null;
        }

        // A purchase rate of 0 is sent as no rate at all
        if (num3 != null && num3.intValue() == 0) {
            num3 = null;
        }
        // pageNum is unboxed here, so a null number throws. The rate is null when the user has no
        // grade or a rate of 0.
        return NetClient.Companion.getRequest().getPDDCategoryItems(pageNum.intValue(), materialId, num3);
    }
}
