/*
 * Binds homework question rows for a multi-type RecyclerView and holds what its subclasses share:
 * the header texts, an editable written answer, an answer-image thumbnail and an audio view. Text
 * typed into the answer field is written straight back into the question bean through
 * mOnTextChangeListner, so rebinding a row restores it from the bean. Audio views are
 * HomeworkAudioViewProxy objects registered with the BaseProxyMannger given at construction and
 * cached per layout position in mAudioViewProxyMap until clear() empties it.
 */
package com.draveno.homework.adapter;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.draveno.common.adapter.base.BaseMutiRecyclerAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.proxy.BaseProxyMannger;
import com.draveno.common.utils.DebugUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.live.test.bean.QuestionBean;
import com.draveno.detail.live.widet.DataEditTextView;
import com.draveno.homework.R;
import com.draveno.homework.bean.HomeWorkQuestionBean;
import com.draveno.homework.busniess.HomeWorkHelper;
import com.draveno.homework.view.viewproxy.audio.HomeworkAudioViewProxy;

import java.io.File;
import java.util.List;
import java.util.Map;

abstract public class BaseDoHomeworkAdapter extends BaseMutiRecyclerAdapter<HomeWorkQuestionBean,BaseReclyViewHolder> {
    /**
     * One listener serves every answer field; the bean it receives is the one last passed to that
     * field's setData, so each edit lands on the question the field currently shows.
     */
    public DataEditTextView.OnTextChangeListner<HomeWorkQuestionBean> mOnTextChangeListner=new DataEditTextView.OnTextChangeListner<HomeWorkQuestionBean>() {
        @Override
        public void textChange(HomeWorkQuestionBean data, String content) {
            data.setSelfAnswer(content);
        }
    };

    private BaseProxyMannger mBaseProxyMannger;

    public BaseDoHomeworkAdapter(List<HomeWorkQuestionBean> data, BaseProxyMannger baseProxyMannger) {
        super(data);
        mBaseProxyMannger=baseProxyMannger;
    }
    /**
     * Created lazily by initAudioViewMap; keys are layout positions, so a proxy follows the row
     * position, not the question object.
     */
    protected Map<Integer, HomeworkAudioViewProxy> mAudioViewProxyMap;
    protected void initAudioViewMap(){
        if(mAudioViewProxyMap==null){
            mAudioViewProxyMap=new ArrayMap<>();
        }
    }
    private int revising;

    public int getRevising() {
        return revising;
    }

    public void setRevising(int revising) {
        this.revising = revising;
    }

    /**
     * Static, so any caller can fill the same three header texts; the question number comes from
     * the holder's current layout position, not from the item.
     */
    public static void convertAnsweringCommon(BaseReclyViewHolder holder,QuestionBean item){
        String questionNumTip = HomeWorkHelper.getQuestionNumTip(holder.getLayoutPosition());
        holder.setText(R.id.tv_question_num, questionNumTip);
        holder.setText(R.id.tv_score, HomeWorkHelper.getScoreTip(item.getScore()));
        holder.setText(R.id.tv_question_type, HomeWorkHelper.getTypeName(item.getType()));
    }

    /**
     * setData runs before setText so that, if setting the text raises a change callback on a
     * recycled view, the callback writes to this item and not to the one shown before.
     */
    public void convertWriteAnswer(BaseReclyViewHolder holder, HomeWorkQuestionBean item){
        convertAnsweringCommon(holder,item);
        DataEditTextView editTextView = holder.getView(R.id.et_content);
        if(editTextView!=null){
            editTextView.setData(item);
            editTextView.setText(item.getSelfAnswer());
            editTextView.setOnTextChangeListner(mOnTextChangeListner);
        }
        convertAboutThumb(holder, item);
        convertAboutAudio(holder,item);
        holder.setOnChildClickListner(R.id.btn_img_thumb,mOnClickListener);
        holder.setOnChildClickListner(R.id.btn_delete,mOnClickListener);
    }

    private void convertAboutAudio(BaseReclyViewHolder holder, HomeWorkQuestionBean item) {

        ViewGroup viewGroup = holder.getView(R.id.vp_audio_container);
        if(viewGroup==null){
            // A layout without the audio container is reported through DebugUtil, and the row is
            // bound without audio instead of failing.
            DebugUtil.sendException("vpAudio==null");
            return;
        }
        addAuidoView(holder.getLayoutPosition(),viewGroup,item);
    }

    /**
     * The first bind of a position creates a proxy and registers it with the proxy manager inside
     * vpAudio. Later binds of that position reuse the proxy and move its view into the given
     * container, because a recycled holder can supply a different ViewGroup. Either way the proxy
     * receives the current item.
     */
    protected void addAuidoView(int position,ViewGroup vpAudio, HomeWorkQuestionBean item) {
        initAudioViewMap();
        HomeworkAudioViewProxy proxy = mAudioViewProxyMap.get(position);
        if(proxy==null){
            proxy=new HomeworkAudioViewProxy();
            mBaseProxyMannger.addViewProxy(vpAudio,proxy,proxy.getDefaultTag());
            mAudioViewProxyMap.put(position,proxy);
        }else{
            proxy.changeViewParent(vpAudio);
        }
        proxy.setData(item);
    }

    /**
     * With neither an image URL nor a local file, the thumbnail shows the add icon and the delete
     * button turns INVISIBLE, which keeps its space. Otherwise the local file wins over the URL
     * and the delete icon is shown.
     */
    private void convertAboutThumb(BaseReclyViewHolder holder, HomeWorkQuestionBean item) {
        ImageView imgThumb = holder.getView(R.id.img_thumb);
        ImageView imgDelete = holder.getView(R.id.btn_delete);
        String selfImage = item.getSelfImage();
        File selfImageFile = item.getSelfImageFile();
        if(TextUtils.isEmpty(selfImage)&&selfImageFile==null){
            imgThumb.setImageDrawable(ResourceUtil.getDrawable(R.drawable.icon_task_add,true));
            ViewUtil.setVisibility(imgDelete, View.INVISIBLE);
        }else {
            if(selfImageFile!=null){
                holder.setImageUrl(selfImageFile, R.id.img_thumb);
            }else{
                holder.setImageUrl(selfImage, R.id.img_thumb);
            }
            imgDelete.setImageDrawable(ResourceUtil.getDrawable(R.drawable.task_del,true));
            ViewUtil.setVisibility(imgDelete, View.VISIBLE);
        }
    }

    /**
     * Empties the position cache so the next bind of any position creates and registers a new
     * proxy.
     */
    public void clear() {
        if(mAudioViewProxyMap!=null){
            mAudioViewProxyMap.clear();
        }
    }
}
