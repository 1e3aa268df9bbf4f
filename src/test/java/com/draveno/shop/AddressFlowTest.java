/*
 * Drives the shop's address screens under Robolectric, with user 1001 signed in before each test.
 * One test starts a course order that has no address. It adds an address through the list and
 * create screens, picks that address, and checks that the order then reaches its pay sheet. The
 * other test seeds an address through ShopAPI, then edits and deletes it on the list screen. The
 * list screen and the screens it starts are separate Robolectric activities, so each RESULT_OK
 * that the list waits for is handed back to it with receiveResult.
 */
package com.draveno.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.education.Screens;
import com.draveno.shop.api.ShopAPI;
import com.draveno.shop.bean.AddressCommitBean;
import com.draveno.shop.view.actvity.MyAddressActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddressFlowTest {

    /**
     * Every test needs the screens started and a signed-in user; "1001" is the user whose
     * addresses and orders these flows read.
     */
    @Before
    public void signIn() throws Exception {
        Screens.startScreens();
        Screens.signIn("1001");
    }


    @Test
    public void anOrderWithMaterialNeedsAnAddressWhichIsAddedAndPicked() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the order screen through the app's route, passing a JSON array that holds the
        // single project 202.
        ARouter.getInstance().build("/shop/ShopActivity")
                .withString("data", JSON.toJSONString(Collections.singletonList(Screens.project("202"))))
                .withInt("method", 0).navigation(host);
        Activity order = Screens.next(host);
        Screens.settle();
        // Committing before any address is set must be refused with the please_get_address toast,
        // which shows that this order needs an address.
        Screens.click(order.findViewById(R.id.btn_commit));
        assertEquals(order.getString(R.string.please_get_address), ShadowToast.getTextOfLatestToast());

        Screens.settle();
        Screens.click(order.findViewById(R.id.vp_address));
        Activity addresses = Screens.next(order);
        Screens.settle();
        Screens.click(addresses.findViewById(R.id.btn_add_address));
        Activity create = Screens.next(addresses);
        ((EditText) create.findViewById(R.id.tv_name)).setText("张三");
        ((EditText) create.findViewById(R.id.tv_phone)).setText("13800000000");
        ((EditText) create.findViewById(R.id.tv_detail_address)).setText("学院路1号");
        Screens.click(create.findViewById(R.id.btn_select_area));
        // The area picker shows its choices in list dialogs one after another. Each round takes
        // the newest dialog, picks its first item and settles so that the next dialog can open.
        for (int i = 0; i < 3; i++) {
            ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            Screens.settle();
        }
        Screens.click(create.findViewById(R.id.tv_right_title));
        // The create screen finishes once its save is accepted, and its result code must be
        // RESULT_OK.
        Screens.waitFor("the address saved", create::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());

        // Robolectric does not pass the create screen's result back on its own, so the intent that
        // the list started for a result is answered with RESULT_OK here. The list then reloads and
        // shows the new address.
        shadowOf(addresses).receiveResult(shadowOf(addresses).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        Screens.waitFor("the new address", () -> Screens.texts(addresses).contains("学院路1号"));
        assertTrue(addresses instanceof MyAddressActivity);

        RecyclerView rows = ((RxRefreshView<?>) addresses.findViewById(R.id.refreshView)).getRecyclerView();
        Screens.settle();
        // Tapping the first row picks it: the list finishes and the order screen shows the
        // address, so the second commit opens the pay sheet instead of the toast.
        Screens.click(rows.getChildAt(0));
        Screens.waitFor("the address picked", addresses::isFinishing);
        Screens.waitFor("the order's address", () -> Screens.texts(order).contains("学院路1号"));
        Screens.settle();
        Screens.click(order.findViewById(R.id.btn_commit));
        Screens.dialog(order, "ChargePayDialogFragment");
    }

    @Test
    public void anAddressIsEditedAndDeleted() {
        // Seeds the address through ShopAPI rather than the screens. The observer records the
        // Boolean reply, so the wait below ends only after the add has answered.
        AddressCommitBean bean = new AddressCommitBean();
        bean.setName("李四");
        bean.setPhone("13900000000");
        bean.setProvince("北京市");
        bean.setCity("北京市");
        bean.setArea("海淀区");
        bean.setAddress("中关村大街2号");
        List<Boolean> added = new ArrayList<>();
        ShopAPI.addAddress(bean).subscribe(new DefaultObserver<Boolean>() {
            @Override
            public void onNext(Boolean ok) {
                added.add(ok);
            }
        });
        Screens.waitFor("the address", () -> !added.isEmpty());
        Activity addresses = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
        Screens.waitFor("the list", () -> Screens.texts(addresses).contains("中关村大街2号"));

        // btn_edit and btn_delete are looked up on the whole screen, which finds the buttons of
        // the only row, since the list holds just the seeded address.
        Screens.click(addresses.findViewById(R.id.btn_edit));
        Activity edit = Screens.next(addresses);
        ((EditText) edit.findViewById(R.id.tv_detail_address)).setText("中关村大街3号");
        Screens.settle();
        Screens.click(edit.findViewById(R.id.tv_right_title));
        Screens.waitFor("the edit saved", edit::isFinishing);
        // As in the first test, the edit screen's RESULT_OK is handed back so that the list
        // reloads the changed address.
        shadowOf(addresses).receiveResult(shadowOf(addresses).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        Screens.waitFor("the edited address", () -> Screens.texts(addresses).contains("中关村大街3号"));

        Screens.settle();
        Screens.click(addresses.findViewById(R.id.btn_delete));
        // Deleting the only address leaves the list empty, which the address_no_tip text marks.
        Screens.waitFor("the empty list", () -> Screens.texts(addresses).contains(addresses.getString(R.string.address_no_tip)));
    }
}
