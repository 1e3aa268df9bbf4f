/*
 * Binds question rows for a homework that has already been answered, reusing the base class's
 * header, thumbnail and audio helpers. The constructor maps item view types to layouts, and
 * convert dispatches on the same numbers. Types 0, 1, 2 and 5 share one layout that compares the
 * own answer with the correct one under a right/wrong mark, and type 4 shows the filled blanks.
 * Type 3 puts a written answer beside the reference answer, type 7 shows a read-only written
 * answer, and type 8 uses the editable write layout through convertWriteAnswer.
 */
package com.draveno.homework.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.proxy.BaseProxyMannger;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.common.utils.WordUtil;
import com.draveno.detail.live.test.adapter.FullBlankTestAdapter;
import com.draveno.detail.live.test.bean.QuestionOption;
import com.draveno.detail.live.test.busniess.OptionHelper;
import com.draveno.detail.live.test.busniess.QuestionHelper;
import com.draveno.homework.R;
import com.draveno.homework.bean.HomeWorkQuestionBean;
import com.draveno.homework.busniess.HomeWorkHelper;
import com.draveno.inside.widet.linear.ListPool;
import com.draveno.inside.widet.linear.PoolLinearListView;

import java.util.List;

public class DoHomeworkAnswerdAdapter extends BaseDoHomeworkAdapter {
    public DoHomeworkAnswerdAdapter(List<HomeWorkQuestionBean> data, BaseProxyMannger baseProxyMannger) {
        super(data, baseProxyMannger);
        addItemType(1,R.layout.item_relcy_home_work_normal_answer);
        addItemType(2,R.layout.item_relcy_home_work_normal_answer);
        addItemType(5,R.layout.item_relcy_home_work_normal_answer);
        addItemType(0,R.layout.item_relcy_home_work_normal_answer);
        addItemType(4,R.layout.item_relcy_home_work_full_blank_answer);
        addItemType(3,R.layout.item_relcy_home_work_write_answer);
        addItemType(7,R.layout.item_relcy_home_work_write_answer_approved);
        addItemType(8,R.layout.item_relcy_home_work_write);
    }

    /**
     * Each case must match a type registered in the constructor; a view type outside these cases
     * leaves the row unbound.
     */
    @Override
    protected void convert(BaseReclyViewHolder holder, HomeWorkQuestionBean item) {
        int itemViewType = holder.getItemViewType();
        switch (itemViewType){
            case 1:
            case 2:
            case 5:
            case 0:
                convertNormal(holder,item);
                break;
            case 4:
                convertFullBlank(holder,item);
                break;
            case 3:
                converWriteAnswered(holder,item);
                break;
            case 7:
                converApprovedWriteAnswer(holder,item);
                break;
            case 8:
                converRevisingWriteAnswer(holder,item);
                break;
        }
    }


    /**
     * Marks the whole question right or wrong from isRight and passes the own answer and the
     * question to OptionHelper before the option list is read for display. The list's adapter is
     * created once per list view and afterwards only given new options, because recycled rows keep
     * their adapter. The cast assumes initFullBalnkAdapter created that adapter.
     */
    private void convertFullBlank(BaseReclyViewHolder holder, HomeWorkQuestionBean item) {
        convertCommon(holder,item);
        ImageView imageView = holder.getView(R.id.img_answer);
        if(item.isRight()){
            imageView.setImageDrawable(ResourceUtil.getDrawable(R.drawable.icon_answer_right,true));
        }else {
            imageView.setImageDrawable(ResourceUtil.getDrawable(R.drawable.icon_answer_error,true));
        }
        OptionHelper.covertFullBlankAbout(item.getSelfAnswer(),item);
        PoolLinearListView listView = holder.getView(R.id.listView);
        holder.setText(R.id.tv_total_answer, QuestionHelper.getFullBankRightAnswer(item.getAnswer()));
        List<QuestionOption> optionList = item.getOptionList();
        if(listView.getAdapter()==null){
            initFullBalnkAdapter(listView,optionList);
        }else {
            FullBlankTestAdapter adapter = (FullBlankTestAdapter) listView.getAdapter();
            adapter.setData(optionList);
        }
    }
    /**
     * A single pool, created on first use, is shared by every blanks list this adapter binds, so
     * option views can be recycled across rows.
     */
    private ListPool mBlankPool;
    private void initFullBalnkAdapter(PoolLinearListView listView, List<QuestionOption> optionList) {
        if(mBlankPool==null){
            mBlankPool = new ListPool();
        }
        listView.setListPool(mBlankPool);
        FullBlankTestAdapter adapter = new FullBlankTestAdapter(optionList);
        // Unlike the adapter that DoHomeworkingAdapter builds for the same list, this one is asked
        // to show results.
        adapter.setNeedShowResult(true);
        listView.setAdapter(adapter);
    }

    /**
     * Type 8 gets the wait-review title and then the same editable binding used while answering,
     * including the write-back of typed text into the bean.
     */
    private void converRevisingWriteAnswer(BaseReclyViewHolder holder, HomeWorkQuestionBean item) {
        holder.setText(R.id.tv_right_title, WordUtil.getString(R.string.wait_review));
        convertWriteAnswer(holder,item);
    }

    /**
     * Same header as convertAnsweringCommon, plus the earned score formatted by
     * StringUtil.getFormatFloat.
     */
    private void convertCommon(BaseReclyViewHolder holder,HomeWorkQuestionBean item){
        String questionNumTip = HomeWorkHelper.getQuestionNumTip(holder.getLayoutPosition());
        holder.setText(R.id.tv_question_num, questionNumTip);
        holder.setText(R.id.tv_score, HomeWorkHelper.getScoreTip(item.getScore()));
        holder.setText(R.id.tv_question_type, HomeWorkHelper.getTypeName(item.getType()));
        holder.setText(R.id.tv_self_score, StringUtil.getFormatFloat(item.getSelfScore()));
    }

    /**
     * Type 7 is read-only: no answer field or delete button is wired, only the thumbnail click.
     */
    private void converApprovedWriteAnswer(BaseReclyViewHolder holder, HomeWorkQuestionBean item) {
        holder.setText(R.id.tv_right_title, WordUtil.getString(R.string.wait_review));
        convertAnsweringCommon(holder,item);

        TextView tvSelfAnswer = (TextView)holder.getView(R.id.tv_self_answer);
        tvSelfAnswer.setText(item.getSelfAnswer());
        ImageView imgThumb = holder.getView(R.id.img_thumb);
        String selfImage = item.getSelfImage();
        if(!TextUtils.isEmpty(selfImage)) {
            ViewUtil.setVisibility(imgThumb, View.VISIBLE);
        }else {
            ViewUtil.setVisibility(imgThumb, View.GONE);
        }
        holder.setImageUrl(selfImage, R.id.img_thumb);
        holder.setOnChildClickListner(R.id.btn_img_thumb,mOnClickListener);
        String selfAudioUrl = item.getSelfAudioUrl();
        ViewGroup vpAudio = holder.getView(R.id.vp_audio_container);
        // An audio view is attached only when the item has an own-audio URL; otherwise the
        // container is emptied, so a recycled row drops the previous question's audio view.
        if(!TextUtils.isEmpty(selfAudioUrl)){
            addAuidoView(holder.getLayoutPosition(),vpAudio,item);
        }else {
            vpAudio.removeAllViews();
        }
    }

    /**
     * The own answer is coloured with the global colour when right and with homework_red when
     * wrong. Both answers pass through HomeWorkHelper.getAnswerTip with the question type, so
     * their displayed form depends on that type.
     */
    private void convertNormal(BaseReclyViewHolder holder, HomeWorkQuestionBean item) {
        convertCommon(holder,item);
        TextView tvSelfAnswer = (TextView)holder.getView(R.id.tv_self_answer);
        ImageView imageView = holder.getView(R.id.img_answer);
        if(item.isRight()){
            imageView.setImageDrawable(ResourceUtil.getDrawable(R.drawable.icon_answer_right,true));
            ViewUtil.setTextColor(tvSelfAnswer,ResourceUtil.getColor(R.color.global));
        }else {
            imageView.setImageDrawable(ResourceUtil.getDrawable(R.drawable.icon_answer_error,true));
            ViewUtil.setTextColor(tvSelfAnswer,ResourceUtil.getColor(R.color.homework_red));
        }
        holder.setText(R.id.tv_self_answer, HomeWorkHelper.getAnswerTip(item.getSelfAnswer(),item.getType()));
        holder.setText(R.id.tv_right_answer, HomeWorkHelper.getAnswerTip(item.getAnswer(),item.getType()));
    }

    private void converWriteAnswered(BaseReclyViewHolder holder, HomeWorkQuestionBean item) {
        convertCommon(holder,item);
        TextView tvSelfAnswer = (TextView)holder.getView(R.id.tv_self_answer);
        ImageView imgThumb = holder.getView(R.id.img_thumb);
        ImageView imgRightThumb = holder.getView(R.id.img_thumb_right);
        View btn_img_thumb = holder.getView(R.id.btn_img_thumb);
        View btn_thumb_right = holder.getView(R.id.btn_thumb_right);
        tvSelfAnswer.setText(item.getSelfAnswer());
        String answer = item.getAnswer();
        holder.setText(R.id.tv_right_answer,answer);
        String selfImage = item.getSelfImage();
        // Each image button is GONE when its URL is empty, so a row can show both images, one of
        // them or neither. Click listeners are attached to both buttons whatever their visibility.
        if(TextUtils.isEmpty(selfImage)){
            ViewUtil.setVisibility(btn_img_thumb, View.GONE);
        }else {
            ViewUtil.setVisibility(btn_img_thumb, View.VISIBLE);
            holder.setImageUrl(imgThumb,selfImage);
        }
        String img = item.getImg();
        if(TextUtils.isEmpty(img)){
            ViewUtil.setVisibility(btn_thumb_right, View.GONE);
        }else {
            ViewUtil.setVisibility(btn_thumb_right, View.VISIBLE);
            holder.setImageUrl(imgRightThumb,img);
        }
        holder.setOnChildClickListner(R.id.btn_img_thumb,mOnClickListener);
        holder.setOnChildClickListner(R.id.btn_thumb_right,mOnClickListener);
        // Same audio rule as type 7: attach when an own-audio URL exists, otherwise empty the
        // container of the recycled row.
        String selfAudioUrl = item.getSelfAudioUrl();
        ViewGroup vpAudio = holder.getView(R.id.vp_audio_container);
        if(!TextUtils.isEmpty(selfAudioUrl)){
            addAuidoView(holder.getLayoutPosition(),vpAudio,item);
        }else {
            vpAudio.removeAllViews();
        }
    }


}
