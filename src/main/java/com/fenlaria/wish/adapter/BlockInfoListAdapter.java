/*
 * Shows a list of blocks as rows of height, formatted time and transaction count in an
 * adapter-driven list widget. getView reuses a recycled row when one is passed in and keeps its
 * ViewHolder in the row's tag. bindHolder then fills that holder's text views from the block at
 * the given position. setBlocks swaps the list and asks the widget to redraw, and a null list
 * gives zero rows.
 */
package com.fenlaria.wish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlaria.wish.R;
import com.fenlaria.wish.bean.BlockChainListBean;
import com.fenlaria.wish.utils.AppUtils;

import java.util.List;

public class BlockInfoListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<BlockChainListBean.DataBean.BlocksBean> blocks;

    public BlockInfoListAdapter(Context context, List<BlockChainListBean.DataBean.BlocksBean> blocks) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.blocks = blocks;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget asks for no rows and bindHolder never reads
        // from a null list.
        return blocks!=null?blocks.size():0;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the block; code that needs the block must read the
        // list.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Passing the parent with attachToRoot false lets the row take layout params from the
            // parent while the list widget attaches the view itself.
            convertView = inflater.inflate(R.layout.item_block_info, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row carries the holder that was stored in its tag when this adapter first
            // inflated it.
            holder = (ViewHolder) convertView.getTag();
        }
        bindHolder(i, holder);
        return convertView;
    }

    private void bindHolder(int position, ViewHolder holder) {
        // A height of 1024 shows as "#1024", and a count of 5 shows as "5次". The timestamp goes to
        // AppUtils.formatDate with a full date-time pattern.
        holder.mTvHeightBlockInfo.setText("#"+blocks.get(position).getHeight());
        holder.mTvTimeBlockInfo.setText(AppUtils.formatDate(blocks.get(position).getTimestamp(), "yyyy-MM-dd HH:mm:ss"));
        holder.mTvCountBlockInfo.setText(blocks.get(position).getNumberOfTransactions() + "次");

    }

    public void setBlocks(List<BlockChainListBean.DataBean.BlocksBean> blocks) {
        this.blocks = blocks;
        // notifyDataSetChanged makes the widget call getCount and getView again against the new
        // list.
        notifyDataSetChanged();
    }

    /**
     * Holds one row's three text views, which ButterKnife.bind fills from the ids in the
     * annotations.
     */
    static class ViewHolder {
        @BindView(R.id.tv_height_block_info)
        TextView mTvHeightBlockInfo;
        @BindView(R.id.tv_time_block_info)
        TextView mTvTimeBlockInfo;
        @BindView(R.id.tv_count_block_info)
        TextView mTvCountBlockInfo;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
