/*
 * Binds question rows while the homework is still being answered, with one layout per item view
 * type registered in the constructor and a matching case in convert. Choice and blank questions
 * show their options through pooled list views; each list view's adapter is created once and then
 * only given new data. Judgement answers are stored in the bean as "1" or "0" by a shared
 * RadioGroup listener, which finds the bean through the position tag on the group. Written answers
 * reuse the base class's editable binding.
 */
package com.draveno.homework.adapter;

import android.widget.RadioGroup;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.proxy.BaseProxyMannger;
import com.draveno.common.utils.DpUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.live.test.adapter.ClassTestCheckBoxAdapter;
import com.draveno.detail.live.test.adapter.ClassTestRadioButtonAdapter;
import com.draveno.detail.live.test.adapter.FullBlankTestAdapter;
import com.draveno.detail.live.test.bean.QuestionBean;
import com.draveno.detail.live.test.bean.QuestionOption;
import com.draveno.homework.R;
import com.draveno.homework.bean.HomeWorkQuestionBean;
import com.draveno.inside.widet.linear.ListPool;
import com.draveno.inside.widet.linear.PoolLinearListView;
import com.draveno.inside.widet.linear.PoolRadioGroup;

import java.util.List;

public class DoHomeworkingAdapter extends BaseDoHomeworkAdapter {
    public DoHomeworkingAdapter(List<HomeWorkQuestionBean> data, BaseProxyMannger baseProxyMannger) {
        super(data, baseProxyMannger);
        addItemType(1,R.layout.item_relcy_home_work_single_choose);
        addItemType(2,R.layout.item_relcy_home_work_more_choose);
        addItemType(5,R.layout.item_relcy_home_work_more_choose);
        addItemType(0,R.layout.item_relcy_home_work_judgement);
        addItemType(3,R.layout.item_relcy_home_work_write);
        addItemType(4,R.layout.item_relcy_home_work_full_blank);
    }

    /**
     * Types 2 and 5 share both layout and binding; a view type not registered in the constructor
     * leaves the row unbound.
     */
    @Override
    protected void convert(BaseReclyViewHolder holder, HomeWorkQuestionBean item) {
        int itemViewType = holder.getItemViewType();
        switch (itemViewType){
            case 1:
                convertSinglechoice(holder,item);
                break;
            case 2:
            case 5:
                convertMoreChoice(holder,item);
                break;
            case 0:
                convertJudgement(holder,item);
                break;
            case 3:
                convertWriteAnswer(holder,item);
                break;
            case 4:
                convertFullBlank(holder,item);
                break;
        }
    }

    /**
     * Recycled rows keep the list's adapter, so only its options are replaced; the cast assumes
     * initFullBlank created that adapter.
     */
    private void convertFullBlank(BaseReclyViewHolder holder, HomeWorkQuestionBean item) {
        convertAnsweringCommon(holder,item);
        PoolLinearListView listView = holder.getView(R.id.listView);
        if(listView.getAdapter()==null){
            initFullBlank(listView,item);
        }else {
            FullBlankTestAdapter adapter = (FullBlankTestAdapter) listView.getAdapter();
            adapter.setData(item.getOptionList());
        }
    }
    /**
     * Each list kind gets its own pool, so option views are recycled only among lists of the same
     * kind.
     */
    private ListPool mFullBlanksPool;
    private void initFullBlank(PoolLinearListView listView, QuestionBean item) {
        if(mFullBlanksPool==null){
            mFullBlanksPool = new ListPool();
        }
        listView.setListPool(mFullBlanksPool);
        FullBlankTestAdapter adapter = new FullBlankTestAdapter(item.getOptionList());
        listView.setAdapter(adapter);
    }

    private ListPool mSingleChoosePool;


    /**
     * The radio adapter holds both the question bean and its options, so reuse replaces both
     * before the options are redrawn.
     */
    private void convertSinglechoice(BaseReclyViewHolder holder, QuestionBean item) {
        convertAnsweringCommon(holder,item);
        PoolRadioGroup listView = holder.getView(com.draveno.detail.R.id.listView);
        listView.setItemPadding(mDefaultPadding);
        listView.setReclyed(false);
        List<QuestionOption> optionList = item.getOptionList();
        if(listView.getAdapter()==null){
            initSingleChoiceAdapter(listView,item);
        }else {
            ClassTestRadioButtonAdapter adapter = (ClassTestRadioButtonAdapter) listView.getAdapter();
            adapter.setQuestionBean(item);
            adapter.setData(optionList);
        }
    }
    private void initSingleChoiceAdapter(PoolRadioGroup listView, QuestionBean item) {
        if(mSingleChoosePool ==null){
            mSingleChoosePool = new ListPool();
        }
        List<QuestionOption> optionList = item.getOptionList();
        listView.setListPool(mSingleChoosePool);
        ClassTestRadioButtonAdapter adapter = new ClassTestRadioButtonAdapter(optionList);
        adapter.setQuestionBean(item);
        listView.setAdapter(adapter);
    }

    /**
     * The listener and position tag are set before check, so a callback raised by check or
     * clearCheck finds the right bean and rewrites the value it already holds. A self answer of
     * "1" checks btn_right, "0" checks btn_error, and any other value, null included, clears the
     * group.
     */
    private void convertJudgement(BaseReclyViewHolder holder, QuestionBean item) {
        convertAnsweringCommon(holder,item);
        RadioGroup radioGroup = holder.getView(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(mOnJudgementListener);
        radioGroup.setTag(holder.getLayoutPosition());
        if(StringUtil.equals(item.getSelfAnswer(),"1")){
            radioGroup.check(R.id.btn_right);
        }else if(StringUtil.equals(item.getSelfAnswer(),"0")){
            radioGroup.check(R.id.btn_error);
        }else {
            radioGroup.clearCheck();
        }
    }
    /**
     * Reads the row position from the group's Integer tag and does nothing when the tag is
     * missing. A checkedId of -1, as sent by clearCheck, falls to the last branch and sets the
     * answer to null.
     */
    private RadioGroup.OnCheckedChangeListener mOnJudgementListener=new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            Integer positon = ViewUtil.getTag(group, Integer.class);
            if(positon==null){
                return;
            }
            QuestionBean questionBean = mData.get(positon);
            if(checkedId==R.id.btn_right){
                questionBean.setSelfAnswer("1");
            }else if(checkedId==com.draveno.detail.R.id.btn_error){
                questionBean.setSelfAnswer("0");
            }else {
                questionBean.setSelfAnswer(null);
            }
        }
    };

    private ListPool mDoubleChoosePool;
    /**
     * Unlike single choice, the checkbox adapter is given only the option list, not the bean.
     */
    private void convertMoreChoice(BaseReclyViewHolder holder, QuestionBean item) {
        convertAnsweringCommon(holder,item);
        PoolRadioGroup radioGroup = holder.getView(R.id.listView);
        radioGroup.setItemPadding(mDefaultPadding);
        List<QuestionOption> optionList = item.getOptionList();
        if(radioGroup.getAdapter()==null){
           initMoreChoiceAdapter(radioGroup,optionList);
        }else {
            ClassTestCheckBoxAdapter adapter = (ClassTestCheckBoxAdapter) radioGroup.getAdapter();
            adapter.setData(optionList);
        }
    }

    private void initMoreChoiceAdapter(PoolRadioGroup listView, List<QuestionOption> optionList) {
        if (mDoubleChoosePool==null){
            mDoubleChoosePool=new ListPool();
        }
        listView.setListPool(mDoubleChoosePool);
        listView.setAdapter(new ClassTestCheckBoxAdapter(optionList));
    }

    /**
     * 15 dp is converted to pixels once, when the adapter is constructed, and used as item padding
     * in both choice lists.
     */
    private int mDefaultPadding= DpUtil.dp2px(15);

}
