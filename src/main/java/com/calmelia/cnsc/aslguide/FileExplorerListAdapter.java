/*
 * Supplies the explorer's list rows from the name array built by refresh. Each name is resolved
 * against the folder it was listed from, so a row can show a folder icon, or a file icon with its
 * size in megabytes. getItem returns the raw name, which the explorer's click handler maps back to
 * a File, and positions double as IDs.
 */
package com.calmelia.cnsc.aslguide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.text.DecimalFormat;

public class FileExplorerListAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private String[] files;
    private File currentPath;

    FileExplorerListAdapter(Activity activity, String[] foldersList, File currentPath) {
        this.files = foldersList;
        layoutInflater = LayoutInflater.from(activity.getApplicationContext());
        this.currentPath = currentPath;
    }

    public int getCount() {
        return files.length;
    }

    public Object getItem(int position) {
        return files[position];
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call; convertView is not reused.
        convertView = layoutInflater.inflate(R.layout.layout_list_view_file_content, null);
        ImageView mImageViewIcon = convertView.findViewById(R.id.mImageViewIcon);
        TextView mTextViewName = convertView.findViewById(R.id.mTextViewName);
        TextView mTextViewSize = convertView.findViewById(R.id.mTextViewFileSize);

        int img;
        // "../" resolves to the parent folder and gets a folder icon. "internal storage" resolves
        // to a path under the current folder that normally is not a folder, hence the override
        // below.
        File file = new File(currentPath + "/" + files[position]);
        if (file.isDirectory()) {
            img = R.drawable.ic_folder_maroon_24dp;
            mTextViewSize.setVisibility(View.GONE);
        } else {
            img = R.drawable.ic_insert_drive_file_maroon_24dp;
            // Bytes divided by 1024 twice give megabytes. For 1,572,864 bytes that is 1.5, which
            // the format below renders as "1.50 MB" because at least two fraction digits are
            // forced.
            double number = (double) file.length() / 1024;
            number = number / 1024;
            DecimalFormat dec = new DecimalFormat("#.## MB");
            dec.setMinimumFractionDigits(2);
            String fileSize = dec.format(number);
            mTextViewSize.setVisibility(View.VISIBLE);
            mTextViewSize.setText(fileSize);
        }
        // Forces the folder look for the storage shortcut whatever its resolved path turned out to
        // be.
        if (files[position].equals("internal storage")) {
            img = R.drawable.ic_folder_maroon_24dp;
            mTextViewSize.setVisibility(View.GONE);
        }
        mImageViewIcon.setImageResource(img);
        mTextViewName.setText(files[position]);
        return convertView;
    }
}
