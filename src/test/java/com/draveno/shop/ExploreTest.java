package com.draveno.shop;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.detail.api.DetailApi;
import com.draveno.detail.business.IntentInsHelper;
import com.draveno.education.Screens;
import com.draveno.inside.busniess.data.ProjectDataHelper;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    @Test
    public void explore() throws Exception {
        StandInServer.start();
        Screens.realFrames();
        Screens.signIn("1001");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        for (String id : new String[]{"202", "101", "301", "801", "203", "204", "205", "206", "207"}) {
            List<ProjectBean> got = new ArrayList<>();
            DetailApi.getProjectDetail(id).subscribe(new DefaultObserver<JSONObject>() {
                @Override
                public void onNext(JSONObject json) {
                    got.add(ProjectDataHelper.valueProject(json));
                }
            });
            Screens.waitFor("detail " + id, () -> !got.isEmpty());
            IntentInsHelper.forward(host, new Intent(), got.get(0));
            long t0 = System.currentTimeMillis();
            Activity detail = Screens.next(host);
            System.out.println("open took " + (System.currentTimeMillis() - t0));
            Screens.waitFor("settle", () -> false == false);
            t0 = System.currentTimeMillis();
            Thread.sleep(500);
            Screens.waitFor("settle", () -> true);
            System.out.println("settle took " + (System.currentTimeMillis() - t0));
            System.out.println("=== " + id + " " + detail.getClass().getSimpleName() + "\n" + Screens.texts(detail));
        }
    }
}
