/*
 * Shows exam questions in a multi-type list where every type uses the same container layout, and
 * fills each container with a question view proxy whose inner view depends on the type. Proxies
 * are cached per container view and registered with the proxy manager when first made. Each proxy
 * is linked back to its bean, so getItemProxy can reach the proxy showing a question. After a
 * bind, onFirstConvert runs once, and it runs again after setData replaces an item.
 */
package com.draveno.homework.exam.adapter;

import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.proxy.BaseProxyMannger;
import com.draveno.homework.R;
import com.draveno.homework.exam.bean.ExamQuestionBean;
import com.draveno.homework.exam.view.proxy.question.ExamQuestionViewProxy;
import com.draveno.homework.exam.view.proxy.question.item.FullBlankViewProxy;
import com.draveno.homework.exam.view.proxy.question.item.MoreChooseViewProxy;
import com.draveno.homework.exam.view.proxy.question.item.SingleChooseViewProxy;
import com.draveno.homework.exam.view.proxy.question.item.WriteViewProxy;

import java.util.List;

public abstract class ExamQuestionContainerAdapter extends BaseMultiItemQuickAdapter<ExamQuestionBean,BaseReclyViewHolder> {
    /**
     * True until the first bind completes; setData(int, item) sets it again so onFirstConvert
     * fires on the next bind.
     */
    private boolean mFirst = true;
    private BaseProxyMannger mBaseProxyMannger;

    public ExamQuestionContainerAdapter(List<ExamQuestionBean> data, BaseProxyMannger baseProxyMannger) {
        super(data);
        addItemType(1, R.layout.item_exam_question_container);
        addItemType(0, R.layout.item_exam_question_container);
        addItemType(2, R.layout.item_exam_question_container);
        addItemType(3, R.layout.item_exam_question_container);
        addItemType(4, R.layout.item_exam_question_container);
        addItemType(5, R.layout.item_exam_question_container);
        mBaseProxyMannger = baseProxyMannger;
    }

    @Override
    protected void convert(BaseReclyViewHolder helper, ExamQuestionBean item) {
        if (mArrayMap == null)
            mArrayMap = new ArrayMap<>();

        // Types 0 and 1 get a single-choice view, 2 and 5 a multi-choice view, 3 a writing view
        // and 4 a fill-in-blank view. An unknown type binds nothing, though onFirstConvert can
        // still fire.
        switch (helper.getItemViewType()) {
            case 1:
                convert1(helper, item);
                break;
            case 0:
                convert2(helper, item);
                break;
            case 2:
                convert3(helper, item);
                break;
            case 3:
                convert4(helper, item);
                break;
            case 4:
                convert5(helper, item);
                break;
            case 5:
                convert3(helper, item);
                break;
        }

        if (mFirst) {
            onFirstConvert();
            mFirst = false;
        }

    }

    /**
     * A recycled holder brings back its container, so the proxy made for it is reused; the list
     * recycles holders only within one view type, so the cached proxy's inner view matches the
     * type.
     */
    private void convert1(BaseReclyViewHolder helper, ExamQuestionBean item) {
        ViewGroup container = helper.getView(R.id.container);
        ExamQuestionViewProxy proxy = mArrayMap.get(container);
        if (proxy == null) {
            proxy = new ExamQuestionViewProxy();
            // The answer listener is captured when the proxy is made, so setOnAnswerListner must
            // come before the first bind; later calls reach only proxies created afterwards.
            proxy.setOnAnswerListner(mOnAnswerListner);
            mArrayMap.put(container, proxy);

            proxy.setBaseItemView(new SingleChooseViewProxy());

            // Registration happens once per container, under the proxy's default tag.
            mBaseProxyMannger.addViewProxy(container, proxy, proxy.getDefaultTag());
        }

        // Linking the proxy to the bean lets getItemProxy find it. A bean whose container was
        // later rebound to another question still points to that same proxy.
        item.setViewProxy(proxy);
        proxy.setData(item);
    }

    private void convert2(BaseReclyViewHolder helper, ExamQuestionBean item) {
        ViewGroup container = helper.getView(R.id.container);
        ExamQuestionViewProxy proxy = mArrayMap.get(container);
        if (proxy == null) {
            proxy = new ExamQuestionViewProxy();
            proxy.setOnAnswerListner(mOnAnswerListner);
            mArrayMap.put(container, proxy);

            proxy.setBaseItemView(new SingleChooseViewProxy());

            mBaseProxyMannger.addViewProxy(container, proxy, proxy.getDefaultTag());
        }
        item.setViewProxy(proxy);
        proxy.setData(item);
    }

    private void convert3(BaseReclyViewHolder helper, ExamQuestionBean item) {
        ViewGroup container = helper.getView(R.id.container);
        ExamQuestionViewProxy proxy = mArrayMap.get(container);
        if (proxy == null) {
            proxy = new ExamQuestionViewProxy();
            proxy.setOnAnswerListner(mOnAnswerListner);
            mArrayMap.put(container, proxy);

            proxy.setBaseItemView(new MoreChooseViewProxy());

            mBaseProxyMannger.addViewProxy(container, proxy, proxy.getDefaultTag());
        }
        item.setViewProxy(proxy);
        proxy.setData(item);
    }

    private void convert4(BaseReclyViewHolder helper, ExamQuestionBean item) {
        ViewGroup container = helper.getView(R.id.container);
        ExamQuestionViewProxy proxy = mArrayMap.get(container);
        if (proxy == null) {
            proxy = new ExamQuestionViewProxy();
            proxy.setOnAnswerListner(mOnAnswerListner);
            mArrayMap.put(container, proxy);

            proxy.setBaseItemView(new WriteViewProxy());

            mBaseProxyMannger.addViewProxy(container, proxy, proxy.getDefaultTag());
        }
        item.setViewProxy(proxy);
        proxy.setData(item);
    }

    private void convert5(BaseReclyViewHolder helper, ExamQuestionBean item) {
        ViewGroup container = helper.getView(R.id.container);
        ExamQuestionViewProxy proxy = mArrayMap.get(container);
        if (proxy == null) {
            proxy = new ExamQuestionViewProxy();
            proxy.setOnAnswerListner(mOnAnswerListner);
            mArrayMap.put(container, proxy);

            proxy.setBaseItemView(new FullBlankViewProxy());

            mBaseProxyMannger.addViewProxy(container, proxy, proxy.getDefaultTag());
        }
        item.setViewProxy(proxy);
        proxy.setData(item);
    }

    public abstract void onFirstConvert();


    /**
     * Keyed by container view, so each holder the list creates owns one proxy.
     */
    private ArrayMap<View, ExamQuestionViewProxy> mArrayMap;

    @Override
    public void setData(int index, ExamQuestionBean item) {
        super.setData(index, item);
        mFirst = true;
    }

    /**
     * Returns null when there is no item at the position; otherwise returns the proxy last linked
     * to that item.
     */
    public ExamQuestionViewProxy getItemProxy(int position) {
        ExamQuestionBean item = getItem(position);
        if (item != null)
            return item.getViewProxy();
        return null;
    }

    private ExamQuestionViewProxy.OnAnswerListner mOnAnswerListner;

    public void setOnAnswerListner(ExamQuestionViewProxy.OnAnswerListner onAnswerListner) {
        mOnAnswerListner = onAnswerListner;
    }
}
