/*
 * Drives a picture-picker grid over a LocalMedia list. One extra add cell follows the pictures
 * while the list is shorter than selectMax. Tapping the add cell calls the constructor's listener,
 * and tapping a picture reports its position. The delete icon removes that picture from the list,
 * refreshes the grid and then reports the index. setList and setSelectMax do not notify, so the
 * caller refreshes the adapter after using them.
 */
package com.talririx.beautybest.mvp.personal.imagepicker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.entity.LocalMedia;
import com.talririx.beautybest.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the picked pictures, each with a delete icon, followed by an add cell while fewer than
 * selectMax are picked. Deleting removes the picture from the list given to setList.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    private static final int TYPE_PICTURE = 1;
    private static final int TYPE_ADD = 2;

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Starts empty, so until setList is called the grid shows only the add cell; after that,
     * deletions change the caller's list itself.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Limits only the add cell. A longer list is still shown in full, just without an add cell.
     */
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;
    private onDeleteClickListener mOnDeleteClickListener;
    private OnItemClickListener mItemClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface onDeleteClickListener {
        void onDeletePicClick(int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public GridImageAdapter(Context context, onAddPicClickListener onAddPicClickListener) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = onAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnDeleteClickListener(onDeleteClickListener onDeleteClickListener) {
        this.mOnDeleteClickListener = onDeleteClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, 3 pictures give 4 items, the fourth being the add cell, while 9
        // pictures give 9 items and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position list.size() is the add cell, and that position exists only when
        // getItemCount added it.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.gv_filter_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // A recycled holder may last have shown a picture, so this branch resets the image, the
        // scale type and the delete icon itself.
        if (getItemViewType(position) == TYPE_ADD) {
            holder.ivImage.setImageResource(android.R.drawable.ic_input_add);
            holder.ivImage.setScaleType(ImageView.ScaleType.CENTER);
            holder.ivDel.setVisibility(View.INVISIBLE);
            holder.ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            return;
        }
        LocalMedia media = list.get(position);
        String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
        // Scale type and delete icon are set again because the holder may last have been the add
        // cell.
        holder.ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(mContext).load(path).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.ivImage);
        holder.ivDel.setVisibility(View.VISIBLE);
        holder.ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because deletions shift items after binding.
                // NO_POSITION, which comes during a pending update, makes the click do nothing.
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION) {
                    list.remove(index);
                    // Refreshes every cell, which also brings back the add cell once the list
                    // drops below selectMax.
                    notifyDataSetChanged();
                    if (mOnDeleteClickListener != null) {
                        // Reports the index the picture had, after the list has already lost it.
                        mOnDeleteClickListener.onDeletePicClick(index);
                    }
                }
            }
        });
        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // Can pass NO_POSITION if tapped while an update is pending.
                    mItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        ImageView ivDel;

        public ViewHolder(View view) {
            super(view);
            ivImage = view.findViewById(R.id.iv_image);
            ivDel = view.findViewById(R.id.iv_del);
        }
    }
}
