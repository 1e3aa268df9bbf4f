/*
 * Shows the logistics layout and does no further setup in init. forward starts the screen and
 * passes an id as the "id" extra.
 */
package com.draveno.shop.book.view.activity;

import android.content.Context;
import android.content.Intent;

import com.draveno.common.activity.BaseActivity;
import com.draveno.shop.R;

/**
 * 查看物流
 */
public class BookViewLogisticsActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_book_view_logistics;
    }

    @Override
    public void init() {

    }

    public static void forward(Context context, String id) {
        Intent intent = new Intent(context, BookViewLogisticsActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
}
