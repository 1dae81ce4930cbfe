/*
 * Shows a list of ticket ranges two per row in an adapter-driven grid. getCount halves the ticket
 * count, rounding up, and getView recycles rows with a ViewHolder kept in the row tag. bindItem
 * writes the tickets at 2i and 2i+1 into the row's left and right text views. A range whose begin
 * and end differ shows as "begin 到 end", and a single ticket shows as just its number. setTickets
 * replaces the list and triggers a redraw.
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
import com.fenlaria.wish.bean.CheckNumbersBean;

import java.util.List;

public class CheckNumbersGridAdapter extends BaseAdapter {
    List<CheckNumbersBean.DataBean.TicketListBean.ListBean> tickets;
    private Context context;
    private LayoutInflater inflater;

    public CheckNumbersGridAdapter(Context context, List<CheckNumbersBean.DataBean.TicketListBean.ListBean> tickets) {
        this.tickets = tickets;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // Rounds up so an odd last ticket gets a row of its own: 5 tickets give (5+1)/2 = 3 rows,
        // and 4 give 2. Unlike the other counts here, this one reads tickets.size() with no null
        // check.
        return (tickets.size() + 1) / 2;
    }

    @Override
    public Object getItem(int i) {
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
            convertView = inflater.inflate(R.layout.item_grid_layout, parent, false);   // 这是一个自定义的Grid Item的布局
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindItem(i, holder);
        return convertView;
    }

    private void bindItem(int position, ViewHolder holder) {
        // A null or empty list leaves the row's views as they were.
        if (tickets != null && tickets.size() > 0) {
            // Row i pairs tickets 2i and 2i+1. With 5 tickets, row 2 checks 2*2+1 = 5, which is
            // not below 5, so only ticket 4 fills it.
            if (position * 2 + 1 < tickets.size()) {
                // Equal begin and end mean a single ticket, which is shown without the range text.
                if (tickets.get(position * 2).getBeginTicket() != tickets.get(position * 2).getEndTicket()) {
                    holder.mTvItem1.setText(tickets.get(position * 2).getBeginTicket()
                            + " 到 " + tickets.get(position * 2).getEndTicket());
                } else {
                    holder.mTvItem1.setText(tickets.get(position * 2).getBeginTicket() + "");
                }
                if (tickets.get(position * 2 + 1).getBeginTicket() != tickets.get(position * 2 + 1).getEndTicket()) {
                    holder.mTvItem2.setText(tickets.get(position * 2 + 1).getBeginTicket()
                            + " 到 " + tickets.get(position * 2 + 1).getEndTicket());
                } else {
                    holder.mTvItem2.setText(tickets.get(position * 2 + 1).getBeginTicket() + "");
                }
            } else {
                if (tickets.get(position * 2).getBeginTicket() != tickets.get(position * 2).getEndTicket()) {
                    holder.mTvItem1.setText(tickets.get(position * 2).getBeginTicket()
                            + " 到 " + tickets.get(position * 2).getEndTicket());
                } else {
                    holder.mTvItem1.setText(tickets.get(position * 2).getBeginTicket() + "");
                }
                // The right cell is cleared because a recycled row may still show a ticket from an
                // earlier bind.
                holder.mTvItem2.setText("");
            }
        }
    }

    public void setTickets(List<CheckNumbersBean.DataBean.TicketListBean.ListBean> tickets) {
        this.tickets = tickets;
        // The grid then calls getCount again, so the row count follows the new list size.
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @BindView(R.id.tv_item1)
        TextView mTvItem1;
        @BindView(R.id.tv_item2)
        TextView mTvItem2;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
