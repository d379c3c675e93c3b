/*
 * Shows a centered floating window with a list of strings. Tapping a row reports its position to
 * the registered listener and then closes the window. Tapping the root layout only closes it.
 * Items can be given as a list, as string resource ids or as plain strings. Every form ends up in
 * setItems, which hands the list to the adapter the constructor created.
 */
package com.hjq.logcat;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.view.WindowManager;

import com.hjq.xtoast.XToast;
import com.valvilio.room.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ChooseAdapter;

/**
 *    desc   : custom list selection window
 */
public final class ChooseWindow extends XToast<ChooseWindow>
        implements AdapterView.OnItemClickListener, XToast.OnClickListener<View> {

    public final ChooseAdapter adapter;

    /**
     * May stay null; a row tap then only closes the window.
     */
    public ChooseWindow.OnListener listener;

    public ChooseWindow(Activity activity) {
        super(activity);

        setContentView(R.layout.logcat_window_choose);
        setGravity(Gravity.CENTER);
        addWindowFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The list is tapped, so the window must take touches.
        clearWindowFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        ListView listView = findViewById(R.id.lv_choose_list);
        adapter = new ChooseAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // Taps on the root layout that the list does not consume reach onClick, which dismisses
        // the window without reporting a selection.
        setOnClickListener(R.id.fl_choose_root, this);
    }

    /**
     * set data
     */
    public ChooseWindow setItems(List<String> data) {
        adapter.setData(data);
        return this;
    }

    /**
     * set the data according to the resource id
     */
    public ChooseWindow setItemResIds(int... ids) {
        // Each id is resolved against the window's context resources, in argument order, so item
        // positions match the order of the ids. An id with no string resource makes getString
        // throw before any item is set.
        List<String> data = new ArrayList<>();
        for (int id : ids) {
            data.add(getContext().getResources().getString(id));
        }
        setItems(data);
        return this;
    }

    /**
     * set the data according to the string
     */
    public ChooseWindow setItemTexts(String... items) {
        // Arrays.asList wraps the varargs array as a fixed-size list with the same order.
        setItems(Arrays.asList(items));
        return this;
    }

    /**
     * set the click callback
     */
    public ChooseWindow setOnListener(OnListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(XToast toast, View view) {
        cancel();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The listener runs before cancel, so it is called while the window is still showing.
        if (listener != null) {
            listener.onSelected(position);
        }
        cancel();
    }

    public interface OnListener {

        /**
         * select item callback
         */
        void onSelected(int position);
    }
}
