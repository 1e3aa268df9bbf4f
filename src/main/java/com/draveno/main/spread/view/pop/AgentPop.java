/*
 * Reads one code from the text field and rejects it locally when it is blank. Otherwise it sends
 * the code through SpreadAPI.setAgent with a DialogObserver built on the popup's context. The
 * popup closes only in onNextTo, after the bound tip is shown.
 */
package com.draveno.main.spread.view.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.ToastUtil;
import com.draveno.main.R;
import com.draveno.main.spread.api.SpreadAPI;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 绑定推广员: the user enters the invite code of the promoter who brought them ("Agent.SetAgent");
 * bound, the pop closes.
 */
public class AgentPop extends CenterPopupView {

    public AgentPop(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_agent;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        EditText code = findViewById(R.id.et_code);
        findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed first, so a code made only of spaces counts as empty and
                // shows agent_tip1 without any request.
                String text = code.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.show(R.string.agent_tip1);
                    return;
                }
                SpreadAPI.setAgent(text).subscribe(new DialogObserver<Boolean>(getContext()) {
                    @Override
                    public void onNextTo(Boolean ok) {
                        ToastUtil.show(R.string.agent_tip2);
                        dismiss();
                    }
                });
            }
        });
    }
}
