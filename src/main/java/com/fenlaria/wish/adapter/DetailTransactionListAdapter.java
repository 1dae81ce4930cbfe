/*
 * Lets ArrayAdapter inflate item_detail_transaction for each row and write the string at that
 * position into its tv_detail_transaction view.
 */
package com.fenlaria.wish.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.fenlaria.wish.R;

import java.util.List;

/**
 * Transaction ids of one block, one row each (BlockDetailActivity).
 */
public class DetailTransactionListAdapter extends ArrayAdapter<String> {

    public DetailTransactionListAdapter(Context context, List<String> transactionIds) {
        super(context, R.layout.item_detail_transaction, R.id.tv_detail_transaction, transactionIds);
    }
}
