/*
 * Shows a vertical list of placeholder strings inside a nested scroll container. onCreate inflates
 * the layout, looks up the list and scroll views, then fills the shared items list and binds it to
 * the list through HomeDetailListAdapter2.
 */
package com.fenlaria.wish.activity.advertisement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;

import com.fenlaria.wish.R;
import com.fenlaria.wish.activity.base.BaseActivity;
import com.fenlaria.wish.adapter.HomeDetailListAdapter2;
import com.fenlaria.wish.widget.NestedListView;

import java.util.ArrayList;

public class AdvertisementActivity2 extends BaseActivity {
    private HomeDetailListAdapter2 adapter;
    private NestedListView listView;
    private NestedScrollView scrollView;
    private ArrayList<String> items = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement2);
        // Must come before loadItems, which calls setAdapter on listView, a field that stays null
        // until this lookup.
        initViews();
        loadItems();

    }

    private void loadItems() {
        // Produces 30 entries, from "hha0" to "hha29"; each pass rebinds the list to a new adapter
        // over the same growing items list.
        for (int i = 0; i < 30; i++) {
            items.add("hha"+i);
            adapter = new HomeDetailListAdapter2(this, items);
            listView.setAdapter(adapter);
        }
    }

    private void initViews() {
        listView = (NestedListView) findViewById(R.id.listview);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            }
        });

    }
}
