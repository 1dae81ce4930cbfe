// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: the members this app calls.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

/**
 * A three-column linked picker: a bottom dialog with three NumberPickers, the
 * second column's items depending on the first, the third's on the first two. "确定" reports the
 * three chosen indexes to the listener; "取消" closes it.
 */
public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int submitColor = Color.parseColor("#057DFF");
        private int cancelColor = Color.parseColor("#057DFF");

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** The colour of "确定". */
        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        /** The colour of "取消". */
        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final Builder options;
    private List<?> items1 = Collections.emptyList();
    private List<? extends List<?>> items2 = Collections.emptyList();
    private List<? extends List<? extends List<?>>> items3 = Collections.emptyList();
    private int index1;
    private int index2;
    private int index3;
    private Dialog dialog;
    private NumberPicker column1;
    private NumberPicker column2;
    private NumberPicker column3;

    private OptionsPickerView(Builder options) {
        this.options = options;
    }

    /** The first column's items, the second's per first item, the third's per first and second. */
    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items,
                  List<? extends List<? extends List<?>>> options3Items) {
        items1 = options1Items == null ? Collections.emptyList() : options1Items;
        items2 = options2Items == null ? Collections.<List<?>>emptyList() : options2Items;
        items3 = options3Items == null ? Collections.<List<List<?>>>emptyList() : options3Items;
        setSelectOptions(0, 0, 0);
    }

    /** The indexes shown as chosen (out-of-range ones fall back to 0). */
    public void setSelectOptions(int option1, int option2, int option3) {
        index1 = clamp(option1, items1.size());
        index2 = clamp(option2, second().size());
        index3 = clamp(option3, third().size());
        refresh();
    }

    /**
     * This stub always shows the picker in a Dialog pinned to the bottom of the screen, built on
     * the first show() and reused after that. The library instead, by default, adds its picker
     * view to the activity's decor view, and uses a dialog only when its builder is set to.
     */
    public void show() {
        if (dialog == null) {
            dialog = build();
        }
        refresh();
        dialog.show();
    }

    private List<?> second() {
        return index1 < items2.size() && items2.get(index1) != null ? items2.get(index1) : Collections.emptyList();
    }

    private List<?> third() {
        if (index1 < items3.size() && items3.get(index1) != null && index2 < items3.get(index1).size()) {
            List<?> list = items3.get(index1).get(index2);
            if (list != null) {
                return list;
            }
        }
        return Collections.emptyList();
    }

    private static int clamp(int index, int size) {
        return index >= 0 && index < size ? index : 0;
    }

    /** An item's text: its getPickerViewText() when it has one, else String.valueOf. */
    private static String text(Object item) {
        if (item == null) {
            return "";
        }
        try {
            // An item of any class with a public no-argument getPickerViewText() has its text read
            // through reflection here. The library calls that method only on items that implement
            // its IPickerViewData interface, and uses toString() for all other items.
            Method m = item.getClass().getMethod("getPickerViewText");
            Object text = m.invoke(item);
            return text == null ? "" : text.toString();
        } catch (ReflectiveOperationException e) {
            return String.valueOf(item);
        }
    }

    private static void fill(NumberPicker column, List<?> items, int index) {
        String[] texts = new String[Math.max(1, items.size())];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            texts[i] = text(items.get(i));
        }
        column.setDisplayedValues(null);
        column.setMinValue(0);
        column.setMaxValue(texts.length - 1);
        column.setDisplayedValues(texts);
        column.setValue(index);
        column.setEnabled(!items.isEmpty());
    }

    private void refresh() {
        if (dialog == null) {
            return;
        }
        fill(column1, items1, index1);
        fill(column2, second(), index2);
        fill(column3, third(), index3);
    }

    private Dialog build() {
        Context context = options.context;
        final Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = button(context, "取消", options.cancelColor);
        View gap = new View(context);
        final TextView submit = button(context, "确定", options.submitColor);
        bar.addView(cancel);
        bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout columns = new LinearLayout(context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        column1 = column(context, columns);
        column2 = column(context, columns);
        column3 = column(context, columns);
        root.addView(columns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        column1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                index1 = newVal;
                index2 = 0;
                index3 = 0;
                fill(column2, second(), index2);
                fill(column3, third(), index3);
            }
        });
        column2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                index2 = newVal;
                index3 = 0;
                fill(column3, third(), index3);
            }
        });
        column3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                index3 = newVal;
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
                if (options.listener != null) {
                    options.listener.onOptionsSelect(index1, index2, index3, submit);
                }
            }
        });

        d.setContentView(root);
        Window window = d.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return d;
    }

    private static TextView button(Context context, String label, int color) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad * 2, pad, pad * 2, pad);
        return view;
    }

    private static NumberPicker column(Context context, LinearLayout parent) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }
}
