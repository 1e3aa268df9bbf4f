/*
 * Base for the group-work detail panels. It holds the shared GroupworkBean and an optional
 * listener that subclasses call to ask for fresh data, plus a helper that colors a number inside a
 * formatted tip string.
 */
package com.draveno.shop.groupwork.view.proxy.detail;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.WordUtil;
import com.draveno.shop.R;
import com.draveno.shop.groupwork.bean.GroupworkBean;

public abstract class BaseGroupWorkDetailViewProxy extends RxViewProxy {

  /**
   * Only stores the bean. Subclasses read it in their notifyDataChanged.
   */
  public void setData(GroupworkBean data){
    mData = data;

  }

  public static void setResidueNum(TextView textView, String num){
    String str = WordUtil.getString(R.string.group_work_tip11, num);
    // The span covers the first place num appears in the formatted text. For example, with num "2"
    // it runs from that index to one past it.
    int start = str.indexOf(num);
    int end = start + num.length();
    SpannableStringBuilder builder = new SpannableStringBuilder(str);
    // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted right after the number take the color too.
    builder.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(R.color.global)), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    textView.setText(builder);
  }

  protected GroupworkBean mData;
  protected NotifyListner mNotifyListner;

  public void setNotifyListner(NotifyListner notifyListner) {
    mNotifyListner = notifyListner;
  }

  public interface NotifyListner{
    void notifyData();
  }

}
