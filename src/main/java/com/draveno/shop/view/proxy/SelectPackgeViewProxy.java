/*
 * Fills a dialog with a list from which the user picks either the current course or a package that
 * contains it, then hands the pick back through ExportListner. initView reads the "dialog" and
 * "data" entries from getArgMap, sizes the content, and calls getData. getData fetches the
 * packages for the course id and flattens them into one sectioned list: a header, the current
 * course, a second header, and then each package followed by its numbered child courses. Pressing
 * confirm dismisses the dialog and passes the adapter's selected item to the listener, so
 * setExportListner has to be called before the user confirms or the choice is lost.
 */
package com.draveno.shop.view.proxy;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.draveno.common.CommonAppConfig;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.ListUtil;
import com.draveno.detail.packge.api.PackgeAPI;
import com.draveno.inside.bean.PackgeBean;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.shop.R;
import com.draveno.shop.adapter.SelectPackgeAdapter;
import com.draveno.shop.bean.SectionSelectPackgeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择套餐的视图代理
 */
public class SelectPackgeViewProxy extends RxViewProxy implements View.OnClickListener {

    private RecyclerView mReclyView;
    private SelectPackgeAdapter mSelectPackgeAdapter;
    private Dialog mDialog;
    private ExportListner mExportListner;

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        mReclyView = findViewById(R.id.reclyView);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        mSelectPackgeAdapter = new SelectPackgeAdapter(null);
        mReclyView.setAdapter(mSelectPackgeAdapter);
        // The dialog entry may be missing, and onClick checks for null before dismissing.
        mDialog = (Dialog) getArgMap().get("dialog");
        RxRefreshView.ReclyViewSetting.createLinearSetting(getActivity(), 0).settingRecyclerView(mReclyView);

        // The "data" entry has to be a ProjectBean, because getData calls getId on it straight
        // away.
        ProjectBean projectBean = (ProjectBean) getArgMap().get("data");
        getData(projectBean);

        contentView.getLayoutParams().width = CommonAppConfig.getWindowWidth();
        // The content fills the window width and 70% of its height; for a 2000 px tall window the
        // height becomes 1400 px.
        contentView.getLayoutParams().height= (int) (CommonAppConfig.getWindowHeight()*0.7);
    }


    private void getData(final ProjectBean projectBean) {
        // bindToLifecycle ties the request to this proxy's lifecycle, so a late response is not
        // pushed into the adapter after the view ends.
        PackgeAPI
                .getListByCourse(projectBean.getId(), 1)
                .compose(bindToLifecycle())
                .subscribe(new DefaultObserver<List<PackgeBean>>() {
                    @Override
                    public void onNext(List<PackgeBean> packgeBeanList) {
                        // The list is raw because it mixes header beans and item beans that the
                        // adapter tells apart by item type.
                        List data = new ArrayList<>();
                        data.add(new SectionSelectPackgeBean(true, getString(R.string.current_course)));
                        // Clearing the handled price and turning on the actual price makes the
                        // current course row show its actual price.
                        projectBean.setHandlePrice(null);
                        projectBean.setShowActualPrice(true);
                        SectionSelectPackgeBean sectionSelectPackgeBean = new SectionSelectPackgeBean(projectBean);
                        // The current course row starts checked.
                        sectionSelectPackgeBean.setChecked(true);
                        data.add(sectionSelectPackgeBean);
                        data.add(new SectionSelectPackgeBean(true, getString(R.string.join_course)));
                        // If the response list is null, only the two headers and the current
                        // course are shown.
                        if (packgeBeanList != null) {
                            for (PackgeBean packgeBean : packgeBeanList) {
                                packgeBean.setShowActualPrice(true);
                                sectionSelectPackgeBean = new SectionSelectPackgeBean(packgeBean);
                                // A package row carries the top border, and its children close the
                                // box around it. With 3 children, numbered 1 to 3, the first two
                                // get left-right borders and the third gets the bottom border.
                                // With 1 child, that child gets the bottom border. A package with
                                // no children has only its top border.
                                sectionSelectPackgeBean.setBackgroundId(R.drawable.border_packge_top);
                                sectionSelectPackgeBean.setItemType(SectionSelectPackgeBean.TYPE_PROJECT_PACKGE);
                                data.add(sectionSelectPackgeBean);
                                List<ProjectBean> projectBeanList = packgeBean.getProjectBeanList();
                                if (ListUtil.haveData(projectBeanList)) {
                                    int size = projectBeanList.size();
                                    for (int i=0; i<size; i++) {
                                        // This local is the child course, and inside the loop it
                                        // hides the outer current-course parameter.
                                        ProjectBean projectBean = projectBeanList.get(i);
                                        sectionSelectPackgeBean = new SectionSelectPackgeBean(projectBean);
                                        sectionSelectPackgeBean.setNumber(i + 1);
                                        // The bean is added before its type and background are
                                        // set, which still works because the list holds the same
                                        // object.
                                        data.add(sectionSelectPackgeBean);
                                        sectionSelectPackgeBean.setItemType(SectionSelectPackgeBean.TYPE_PROJECT_CHILD);
                                        // A size of 0 cannot reach this point, because haveData
                                        // already skipped empty lists.
                                        if (size == 1) {
                                            sectionSelectPackgeBean.setBackgroundId(R.drawable.border_packge_bottom);
                                        } else if (size > 1) {
                                            if (i == size - 1) {
                                                sectionSelectPackgeBean.setBackgroundId(R.drawable.border_packge_bottom);
                                            } else {
                                                sectionSelectPackgeBean.setBackgroundId(R.drawable.border_packge_left_right);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        mSelectPackgeAdapter.setData(data);
                    }
                });
    }


    @Override
    public void onClick(View v) {
        if (mDialog != null) {
            // The dialog is closed before the selection is exported, so the listener runs after
            // the dialog has been dismissed.
            mDialog.dismiss();
        }
        if (mExportListner != null) {
            mExportListner.export(mSelectPackgeAdapter.getSelectData());
        }
    }

    public void setExportListner(ExportListner exportListner) {
        mExportListner = exportListner;
    }

    public interface ExportListner {
        void export(ProjectBean projectBean);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_select_packge;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }
}
