package com.jxccp.ui.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the JX customer-service chat screen (a chat service, not rebuilt here): it says
 * that the service is not available.
 */
public class JXInitActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText("在线客服暂不可用");
        setContentView(textView);
    }
}
