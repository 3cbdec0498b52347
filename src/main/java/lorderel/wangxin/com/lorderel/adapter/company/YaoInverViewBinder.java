/*
 * Binds an interview invitation entry to a row that shows name, phone, job, a gender icon, an
 * avatar and a time text. The YaoInterViewListActivity given to the constructor is handed to each
 * holder on bind. The holder uses it to start YaoInterViewInfoActivity for a result when the row
 * is tapped, passing the whole bean.
 */
package lorderel.wangxin.com.lorderel.adapter.company;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import me.drakeet.multitype.ItemViewBinder;

import org.xutils.x;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.company.YaoInterViewBean;
import lorderel.wangxin.com.lorderel.ui.company.YaoInterViewInfoActivity;
import lorderel.wangxin.com.lorderel.ui.company.YaoInterViewListActivity;
import lorderel.wangxin.com.lorderel.utils.AppStatusManager;
import lorderel.wangxin.com.lorderel.utils.BitmapUtils;

public class YaoInverViewBinder extends ItemViewBinder<YaoInterViewBean.ListBean, YaoInverViewBinder.ViewHolder> {
     /**
      * Passed to every holder in onBindViewHolder. The holder needs this activity type because it
      * calls startActivityForResult on it.
      */
     public YaoInterViewListActivity context;

    public YaoInverViewBinder(YaoInterViewListActivity context) {
        this.context = context;
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, YaoInterViewBean.ListBean postInfoBean) {
        holder.setData(postInfoBean,context);
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup root) {
        View view = inflater.inflate(R.layout.item_yao_interview_list, root, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
     YaoInterViewBean.ListBean postInfoBean;
     TextView tv_interviewName;
     TextView tv_interviewPhone;
     TextView tv_interviewTime;
     TextView tv_inter_work;
     ImageView iv_userHead;
     ImageView iv_man_woman;
     /**
      * Copied from the binder in setData. The click listener made in the constructor reads it and
      * postInfoBean at click time.
      */
     YaoInterViewListActivity context;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_interviewName = (TextView) itemView.findViewById(R.id.tv_interview_Name);
            tv_interviewPhone = (TextView) itemView.findViewById(R.id.tv_interview_iphone);
            tv_interviewTime = (TextView) itemView.findViewById(R.id.tv_interview_time);
            tv_inter_work = (TextView) itemView.findViewById(R.id.tv_inter_work);

            iv_userHead = (ImageView) itemView.findViewById(R.id.iv_interview_head);
            iv_man_woman = (ImageView) itemView.findViewById(R.id.iv_man_woman);
            itemView.setOnClickListener(v -> {
                Intent intent = new Intent();
                // The whole bean goes in under "bean", so its class is one that an Intent extra
                // overload accepts, Serializable or Parcelable.
                intent.putExtra("bean",postInfoBean);
                intent.setClass(context, YaoInterViewInfoActivity.class);
                // The result comes back to the listing activity's onActivityResult with request
                // code 61.
                context.startActivityForResult(intent,61);
            });
        }

        /**
         * Texts and icons are set on every bind without empty checks, overwriting what a recycled
         * row showed before.
         */
        void setData(YaoInterViewBean.ListBean postInfoBean,YaoInterViewListActivity context){
            this.postInfoBean = postInfoBean;
            this.context = context;
            tv_interviewPhone.setText(this.postInfoBean.aae005);
            tv_interviewName.setText(this.postInfoBean.aac003);
            tv_inter_work.setText(this.postInfoBean.aaq001);
            // When isMan() is true the row shows com_man, and otherwise com_women.
            this.iv_man_woman.setImageResource(this.postInfoBean.isMan()?R.drawable.com_man:R.drawable.com_women);

            // headUrl is file_rel_path unchanged, passed to the xUtils image loader with
            // BitmapUtils.headOptions.
            String headUrl = this.postInfoBean.file_rel_path;
            // The avatar is loaded only when a path is present. An empty path clears the avatar a
            // recycled row still shows.
            if (!TextUtils.isEmpty(this.postInfoBean.file_rel_path)){
                x.image().bind(iv_userHead,headUrl, BitmapUtils.headOptions);
            } else {
                iv_userHead.setImageDrawable(null);
            }

            // The eec122 value and the target view are passed together, so the time text in
            // tv_interviewTime is filled by AppStatusManager, not by this binder.
            AppStatusManager.getInstance().TimeCompare(this.postInfoBean.eec122,tv_interviewTime);

        }

    }
}
