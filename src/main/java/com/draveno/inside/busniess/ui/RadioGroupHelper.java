/*
 * Keeps at most one of the registered radio buttons checked, as a RadioGroup does, without needing
 * the buttons to share a parent. Each button's tag holds its bound data. When another button
 * becomes checked, the data of the previous and new buttons goes to an OnDataChangeListner. An
 * item click listener is wired into a button only if it was set before that button was added.
 */
package com.draveno.inside.busniess.ui;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 类似 RadioGroup
 */
public class RadioGroupHelper <T extends IChecker>{
    /**
     * The button that is currently checked; null until the first check.
     */
    private CompoundButton  mCheckCompoundButton;
    private List<RadioButton> mRadioButtonList;
    private OnItemOnCLickListner mOnItemOnCLickListner;
    private OnDataChangeListner mOnDataChangeListner;
    private View.OnClickListener mOnClickListener;

    /**
     * A repeated check of the current button is ignored. Otherwise the previous button's data is
     * reported as unchecked and the button is unchecked. That re-enters this listener with
     * isChecked false, which does nothing. The new button is then recorded.
     */
    private CompoundButton.OnCheckedChangeListener  mChildOnCheckedChangeListener=new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                if(buttonView==mCheckCompoundButton){return;}
                if (mCheckCompoundButton != null) {
                   T checkData=getBundData(mCheckCompoundButton);
                   if(mOnDataChangeListner!=null){
                       mOnDataChangeListner.onUnCheckedData(checkData);
                   }
                   mCheckCompoundButton.setChecked(false);
                }
                // Must be assigned before the next getBundData call, because getBundData reads the
                // tag of mCheckCompoundButton.
                mCheckCompoundButton = buttonView;
                if(mOnDataChangeListner!=null){
                    T checkData=getBundData(mCheckCompoundButton);
                    // onCheckedData fires only when the bound data does not already report itself
                    // as checked.
                    if(!checkData.isChecked()){
                        mOnDataChangeListner.onCheckedData(checkData);
                    }
                }
            }
        }
    };

    /**
     * 获取关联数据
     */
    private T getBundData(CompoundButton checkCompoundButton) {
        if(checkCompoundButton==null){
            return null;
        }
        Object tag=mCheckCompoundButton.getTag();
        if(tag!=null){
            return (T) tag;
        }
        return null;
    }

    /**
     * Null buttons and buttons already added are ignored. The list is created on the first call.
     */
    public void addRadioButton(RadioButton radioButton) {
        if (mRadioButtonList == null) {
            mRadioButtonList = new ArrayList<>();
        }
        if (mRadioButtonList != null) {
            if (radioButton != null && !mRadioButtonList.contains(radioButton)) {
                radioButton.setOnCheckedChangeListener(mChildOnCheckedChangeListener);
                if(mOnItemOnCLickListner!=null){
                    if(mOnClickListener==null){
                        // A single click listener is created lazily and shared by all buttons. It
                        // reads mOnItemOnCLickListner at click time, so replacing the listener
                        // later also affects buttons already wired.
                        mOnClickListener=new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                               if(mOnItemOnCLickListner!=null){
                                   mOnItemOnCLickListner.onItemClick(v);
                               }
                            }
                        };
                    }
                    radioButton.setOnClickListener(mOnClickListener);
                }
                mRadioButtonList.add(radioButton);
            }
        }
    }

    public void setOnItemOnCLickListner(OnItemOnCLickListner itemListner) {
        mOnItemOnCLickListner = itemListner;
    }

    public void setOnDataChangeListner(OnDataChangeListner onDataChangeListner) {
        mOnDataChangeListner = onDataChangeListner;
    }

    public interface OnItemOnCLickListner {
        void onItemClick(View view);
    }

    public interface OnDataChangeListner <T>{
        void onCheckedData(T data);
        void onUnCheckedData(T data);
    }


}
