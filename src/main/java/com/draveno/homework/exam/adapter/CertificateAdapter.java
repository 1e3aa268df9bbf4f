/*
 * Shows a list of certificates as images: each row uses the certificate item layout and loads the
 * bean's image URL into its image view through the shared view holder helper.
 */
package com.draveno.homework.exam.adapter;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.homework.R;
import com.draveno.homework.exam.bean.CertificateBean;

import java.util.List;

public class CertificateAdapter extends BaseRecyclerAdapter<CertificateBean, BaseReclyViewHolder> {

    public CertificateAdapter(List<CertificateBean> data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_certificate;
    }

    @Override
    protected void convert(BaseReclyViewHolder helper, CertificateBean item) {
        helper.setImageUrl(item.getImg(),R.id.img);
    }
}
