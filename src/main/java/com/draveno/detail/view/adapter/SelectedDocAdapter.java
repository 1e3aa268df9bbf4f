/*
 * Backs a RecyclerView list of the files in a SelectedDocBean, one row per FileBean. Each row
 * shows the file title, shows the view button only when the material is free or paid, and marks
 * the file as downloaded when a file with the same name already sits in the app's internal shift
 * folder. Both row buttons pass the file's accomplish_file URL and that same shift folder name to
 * OpenNetFileUtils.
 */
package com.draveno.detail.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draveno.common.utils.OpenNetFileUtils;
import com.draveno.detail.R;
import com.draveno.detail.bean.collectionmaterial.FileBean;
import com.draveno.detail.bean.collectionmaterial.SelectedDocBean;

import java.io.File;

public class SelectedDocAdapter extends RecyclerView.Adapter {
    private FileBean[] fileBeans;
    private Context context;
    private SelectedDocBean materialDetail;

    public SelectedDocAdapter(Context context, SelectedDocBean materialDetail) {
        this.context = context;
        // The list is read once here, and a null list yields zero rows through getItemCount.
        fileBeans = materialDetail.getList();
        this.materialDetail = materialDetail;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_recly_collection_material_file, null, false);
        return new FileViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FileViewHolder fileViewHolder = (FileViewHolder) holder;
        // The position stays within the array because getItemCount reports its length.
        fileViewHolder.showFile(fileBeans[position], materialDetail);
    }

    @Override
    public int getItemCount() {
        return fileBeans == null ? 0 : fileBeans.length;
    }

    private class FileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvFileName;
        private TextView tvSize;
        private TextView tvFileStatus;
        private TextView btnDownload;
        private TextView btnView;
        private FileBean fileBean;
        private FileBean mFileBean;
        /**
         * This is the local folder checked for an existing copy, and its shift name matches the
         * folder name passed in onClick.
         */
        private File dir = new File(context.getFilesDir().getAbsolutePath() + File.separator + "shift" + File.separator);

        public FileViewHolder(View itemView) {
            super(itemView);
            tvFileName = itemView.findViewById(R.id.tv_file_name);
            tvSize = itemView.findViewById(R.id.tv_size);
            tvFileStatus = itemView.findViewById(R.id.tv_file_status);
            btnDownload = itemView.findViewById(R.id.btn_download);
            btnView = itemView.findViewById(R.id.btn_view);

            btnDownload.setOnClickListener(this);
            btnView.setOnClickListener(this);
        }

        public void showFile(FileBean fileBean, SelectedDocBean materialDetail) {
            this.fileBean = fileBean;
            tvFileName.setText(fileBean.getFile_title());
            // INVISIBLE rather than GONE keeps the button's space in the row layout, so rows line
            // up whether or not viewing is allowed.
            btnView.setVisibility(materialDetail.isFree() || materialDetail.hasPayed() ? View.VISIBLE : View.INVISIBLE);
            mFileBean = fileBean;
            String accomplish_file = fileBean.getAccomplish_file();
            int i = accomplish_file.lastIndexOf("/");
            // The name keeps its leading slash. For example, a/b/c.pdf gives i = 3 and the name
            // /c.pdf, which new File(dir, ...) resolves to dir/c.pdf.
            String fileName = accomplish_file.substring(i, accomplish_file.length());
            File finalPath = new File(dir, fileName);
            // 如果存在则更改文件的状态
            if (finalPath != null && finalPath.exists()) {
                tvFileStatus.setText("已下载");
            } else {
                tvFileStatus.setText("未下载");
            }
        }

        @Override
        public void onClick(View v) {
            // The download and view buttons share this handler and make the same call whichever
            // one is tapped.
            new OpenNetFileUtils(context, fileBean.getAccomplish_file(), "shift").open();
        }
    }
}
