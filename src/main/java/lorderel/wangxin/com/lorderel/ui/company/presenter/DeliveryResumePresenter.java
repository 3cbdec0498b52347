package lorderel.wangxin.com.lorderel.ui.company.presenter;

import me.drakeet.multitype.Items;

/**
 * Only its View is used: CollectionResumeActivity implements it.
 */
public class DeliveryResumePresenter {
    public static interface View extends IBaseView {
        void onResult(Items posList, boolean isLastPage);

        void onMoreResult(Items posList, boolean isLastPage);
    }
}
