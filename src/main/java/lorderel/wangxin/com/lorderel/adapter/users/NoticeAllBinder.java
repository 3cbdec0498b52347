/*
 * Binds each NewListBean.ListBean to a row holding three alternative sections, ll_new1, ll_new2
 * and ll_new3; setData shows the one that fits the item. An item with a non-empty video_urlX uses
 * ll_new3 and sets up the JCVideoPlayerStandard, with its thumbnail loaded by Picasso. Other items
 * choose ll_new1 or ll_new2 from the size of imageListX and load their images with xUtils. The
 * InformationListActivity given to the constructor is passed through every bind to Picasso as its
 * context. As in the other binders, the click listener reads the item stored by the last setData
 * and opens WebStringActivity with its urlX.
 */
package lorderel.wangxin.com.lorderel.adapter.users;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

import org.xutils.x;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.NewListBean;
import lorderel.wangxin.com.lorderel.ui.InformationListActivity;
import lorderel.wangxin.com.lorderel.ui.WebStringActivity;

public class NoticeAllBinder extends ItemViewBinder<NewListBean.ListBean,NoticeAllBinder.ViewHolder> {

    /**
     * Held for the binder's lifetime and used only as Picasso's context when a video thumbnail is
     * loaded.
     */
    private InformationListActivity context;

    public NoticeAllBinder(InformationListActivity context) {
        this.context = context;
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, NewListBean.ListBean item) {
        // The activity is handed in on each bind because the static holder has no reference to the
        // binder.
        holder.setData(item ,context);

    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_information_img_list, parent, false);
        return new ViewHolder(root);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Fields ending in 1 are filled when ll_new2 is shown, and fields ending in 2 when ll_new3
         * is shown. Note that tv_content1 and tv_content2 are bound to the ids tv_content2 and
         * tv_content3.
         */
        private TextView tv_content ,tv_content1,tv_content2 ,tv_contentCount ,tv_time_list;
        private TextView tv_contentCount1 ,tv_time_list1;
        private TextView tv_contentCount2 ,tv_time_list2;
        private ImageView  companyImg,companyImg1,companyImg2,companyImg3;
        private LinearLayout ll_new1 ,ll_new2 ,ll_new3,ll_img;
        private JCVideoPlayerStandard mJcVideoPlayerStandard;
        NewListBean.ListBean postInfoBean;

        public ViewHolder(View itemView) {
            super(itemView);
            this.tv_content = (TextView)itemView.findViewById(R.id.tv_content);
            this.tv_content1 = (TextView)itemView.findViewById(R.id.tv_content2);
            this.tv_content2 = (TextView)itemView.findViewById(R.id.tv_content3);
            this.tv_contentCount = (TextView) itemView.findViewById(R.id.tv_contentCount);
            this.tv_time_list = (TextView) itemView.findViewById(R.id.tv_time_list);

            this.tv_contentCount1 = (TextView) itemView.findViewById(R.id.tv_contentCount1);
            this.tv_time_list1 = (TextView) itemView.findViewById(R.id.tv_time_list1);

            this.tv_contentCount2 = (TextView) itemView.findViewById(R.id.tv_contentCount2);
            this.tv_time_list2 = (TextView) itemView.findViewById(R.id.tv_time_list2);

            this.tv_contentCount = (TextView) itemView.findViewById(R.id.tv_contentCount);
            this.tv_time_list= (TextView) itemView.findViewById(R.id.tv_time_list);
            this.companyImg= (ImageView) itemView.findViewById(R.id.companyImg);
            this.companyImg1= (ImageView) itemView.findViewById(R.id.companyImg1);
            this.companyImg2= (ImageView) itemView.findViewById(R.id.companyImg2);
            this.companyImg3= (ImageView) itemView.findViewById(R.id.companyImg3);

            this.ll_new1 = (LinearLayout) itemView.findViewById(R.id.ll_new1);
            this.ll_new2 = (LinearLayout) itemView.findViewById(R.id.ll_new2);
            this.ll_new3 = (LinearLayout) itemView.findViewById(R.id.ll_new3);
            this.ll_img = (LinearLayout) itemView.findViewById(R.id.ll_img);

            mJcVideoPlayerStandard = (JCVideoPlayerStandard) itemView.findViewById(R.id.jc_video);
            // When the root view's tag is already a holder of this class, the player found in it
            // is released before this holder uses it.
            if (itemView != null) {
                Object tag = itemView.getTag();
                if (tag != null && tag instanceof NoticeAllBinder.ViewHolder) {
                    mJcVideoPlayerStandard.release();
                }
            }

            // Reads postInfoBean only at tap time, so it opens the item last bound to this
            // recycled holder.
            itemView.setOnClickListener(v -> {
                Intent intent = new Intent();
                intent.putExtra("url",postInfoBean.urlX);
                intent.setClass(v.getContext(), WebStringActivity.class);
                v.getContext().startActivity(intent);

            });
        }
        /**
         * setUp gives the player the URL in list-screen layout with an empty title; Picasso then
         * loads the thumbnail into the player's own thumbImageView.
         */
        private void initVideo(JCVideoPlayerStandard playerStandard, String video_url, String video_url_jpg, InformationListActivity context){

            playerStandard.setUp(video_url, JCVideoPlayer.SCREEN_LAYOUT_LIST, "");
            Picasso.with(context).load(video_url_jpg).into(playerStandard.thumbImageView);

        }
        void setData(NewListBean.ListBean postInfoBean, InformationListActivity context){
            // Both values are read first so that the video check and initVideo use the same
            // strings.
            final String  video_url = postInfoBean.video_urlX;
            final String  video_url_jpg = postInfoBean.video_url_jpgX;
            this.postInfoBean = postInfoBean;
            // The base title, date and view-count views are filled for every item, whichever
            // section ends up visible.
            this.tv_content.setText(this.postInfoBean.f_titleX);
            this.tv_time_list.setText(this.postInfoBean.f_publish_dateX);
            this.tv_contentCount.setText(this.postInfoBean.f_viewsX+"阅读量");

            // A null or empty video_urlX selects the image sections; imageListX must then be
            // non-null, because its size is read directly.
            if (TextUtils.isEmpty(video_url)){
                List<String> imageList = this.postInfoBean.imageListX;
                // With no images, only ll_new1 stays visible and the image strip ll_img is hidden.
                if (imageList.size()==0){
                  ll_new1.setVisibility(View.VISIBLE);
                  ll_new2.setVisibility(View.GONE);
                  ll_new3.setVisibility(View.GONE);
                  ll_img.setVisibility(View.GONE);

                }
                // Only indexes 0 and 2 have cases, so the result depends on the list size. With
                // one or two images, only case 0 runs (ll_new1 plus ll_img). With three or more,
                // case 0 runs and then case 2 switches to ll_new2 and binds the first three
                // images; any later ones are unused. For example, with size 3, i=0 shows ll_new1,
                // i=1 does nothing, and i=2 shows ll_new2.
                for(int i = 0;i<imageList.size();i++){
                    switch (i){

                        case 0:
                            String image = "" + imageList.get(0);
                            // xUtils loads the URL into companyImg asynchronously.
                            x.image().bind(companyImg, image);
                            ll_new1.setVisibility(View.VISIBLE);
                            ll_img.setVisibility(View.VISIBLE);
                            ll_new2.setVisibility(View.GONE);
                            ll_new3.setVisibility(View.GONE);
                            break;
                        case 2:
                            String image1 = "" + imageList.get(0);
                            String image2 = "" + imageList.get(1);
                            String image3 = "" + imageList.get(2);
                            x.image().bind(companyImg1, image1);
                            x.image().bind(companyImg2, image2);
                            x.image().bind(companyImg3, image3);
                            // ll_new2 has its own title, date and count views, so the same three
                            // values are written again.
                            this.tv_content1.setText(this.postInfoBean.f_titleX);
                            this.tv_time_list1.setText(this.postInfoBean.f_publish_dateX);
                            this.tv_contentCount1.setText(this.postInfoBean.f_viewsX+"阅读量");
                            ll_new1.setVisibility(View.GONE);
                            ll_new2.setVisibility(View.VISIBLE);
                            ll_new3.setVisibility(View.GONE);
                            break;

                    }
                }


            }else {
                // A video item shows only ll_new3, which has its own copies of the title, date and
                // count views.
                ll_new3.setVisibility(View.VISIBLE);
                ll_new1.setVisibility(View.GONE);
                ll_new2.setVisibility(View.GONE);
                this.tv_content2.setText(this.postInfoBean.f_titleX);
                this.tv_time_list2.setText(this.postInfoBean.f_publish_dateX);
                this.tv_contentCount2.setText(this.postInfoBean.f_viewsX+"阅读量");
                // initVideo runs on every bind, so a recycled holder's player is set up again with
                // the current item's URL and thumbnail.
                initVideo(mJcVideoPlayerStandard,video_url,video_url_jpg, context);
            }

        }
    }
}
