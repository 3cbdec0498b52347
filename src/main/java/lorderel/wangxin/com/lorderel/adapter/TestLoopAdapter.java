/*
 * Feeds images to a RollPagerView banner from one of three sources. Each constructor sets exactly
 * one activity field and its list. Both methods test `act`, `info` and `pia` in that order to
 * decide which list to read. getRealCount gives the number of real pages, and getView builds a
 * full-size ImageView for each page and loads its path with Glide.
 */
package lorderel.wangxin.com.lorderel.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.List;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.CompanyImgBean;
import lorderel.wangxin.com.lorderel.bean.MapCompanyInfo;
import lorderel.wangxin.com.lorderel.bean.users.CompanyInfosBean;
import lorderel.wangxin.com.lorderel.ui.CompanyDepActivity;
import lorderel.wangxin.com.lorderel.ui.MainActivity;
import lorderel.wangxin.com.lorderel.ui.users.presenter.CompanyNewInfoActivity;

public class TestLoopAdapter extends LoopPagerAdapter {

  private MainActivity act;
  private List<CompanyImgBean> json = null;
  private CompanyNewInfoActivity info;
  private List<CompanyInfosBean.ImagesBean> imagesBean = null;
  private CompanyDepActivity pia;
  private List<MapCompanyInfo.ImagesBean> mapBean = null;

  public TestLoopAdapter(RollPagerView viewPager, CompanyDepActivity pia, List<MapCompanyInfo.ImagesBean> mapBean) {
    super(viewPager);
    this.pia = pia;
    this.mapBean = mapBean;
  }

  public TestLoopAdapter(RollPagerView viewPager, MainActivity act, List<CompanyImgBean>images) {
    super(viewPager);
    this.act = act;
    this.json = images;
  }

  public TestLoopAdapter(RollPagerView viewPager, CompanyNewInfoActivity info, List<CompanyInfosBean.ImagesBean> imagesBeenfind) {
    super(viewPager);
    this.info = info;
    this.imagesBean = imagesBeenfind;
  }

  /**
   * Returns the size of whichever list belongs to the first non-null activity, or 0 when none was
   * set.
   */
  @Override
  public int getRealCount() {

    if (act!=null){
      return json.size();
    }else if(info!=null){
      return imagesBean.size();
    }else if (pia!=null){
      return mapBean.size();
    }else{
      return 0;
    }
  }

  @Override
  public View getView(ViewGroup container, int position) {

    // Each page gets a new ImageView stretched with FIT_XY to fill the container, so images are
    // distorted rather than cropped.
    ImageView view = new ImageView(container.getContext());
    view.setScaleType(ImageView.ScaleType.FIT_XY);
    view.setLayoutParams(new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
            .MATCH_PARENT));
    if (act!=null){
      // Unlike the other two branches, this one has no empty-list guard before get(position).
      Glide.with(act).load(json.get(position).imgPath).placeholder(R.drawable.load_banner).into(view);

    }else if (info!=null){
      // An empty or null list returns the blank view before get(position) could throw.
      if (imagesBean == null || imagesBean.size() <= 0) {
        return view;
      }
      Glide.with(info)
          .load(imagesBean.get(position).file_path)
          .placeholder(R.drawable.loading_imagebig)
          .into(view);
    }else if (pia==null||mapBean==null||mapBean.size()<=0){
      return view;
    }else {
      Glide.with(pia)
          .load(mapBean.get(position).file_path)
          .placeholder(R.drawable.loading_imagebig)
          .into(view);
    }




    return view;
  }
}
