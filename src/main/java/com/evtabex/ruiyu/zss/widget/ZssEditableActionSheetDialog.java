/*
 * Builds a bottom action sheet in code. builder() creates a rounded block with a hidden title
 * label, plus a separate "取消" (cancel) button below it. addSheetItem then appends caller-supplied
 * rows to that block, separated by 1-pixel dividers, and each row reports its own index through
 * OnSheetItemClickListener. builder() must run first, because setTitle and addSheetItem use the
 * views it creates.
 */
package com.evtabex.ruiyu.zss.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper;

/**
 * 底部操作菜单：可选标题、调用方给出的选项（文字、颜色、点击回调），底部一个“取消”。
 * 用法：new ZssEditableActionSheetDialog(context).builder()，再 addSheetItem、show
 */
public class ZssEditableActionSheetDialog extends Dialog {

    private LinearLayout sheetLayout;
    private TextView tvTitle;
    /**
     * Count of items added so far. It is the next item's index and, together with the title's
     * visibility, decides whether a divider goes before the next row.
     */
    private int itemCount;

    public ZssEditableActionSheetDialog(Context context) {
        super(context, R.style.dialog_vChat);
    }

    public ZssEditableActionSheetDialog builder() {
        Context context = getContext();
        int padding = ZssDeviceHelper.dp2px(context, 8);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        sheetLayout = new LinearLayout(context);
        sheetLayout.setOrientation(LinearLayout.VERTICAL);
        sheetLayout.setBackgroundResource(R.drawable.bg_dialog);
        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvTitle.setTextColor(Color.parseColor("#888888"));
        tvTitle.setPadding(padding, padding * 2, padding, padding * 2);
        tvTitle.setVisibility(View.GONE);
        sheetLayout.addView(tvTitle);
        root.addView(sheetLayout);

        TextView cancel = new TextView(context);
        styleItem(cancel, "取消", SheetItemColor.Black);
        cancel.setBackgroundResource(R.drawable.bg_dialog);
        // Uses dismiss rather than cancel, so a cancel listener on the dialog is not called by
        // this button. Back press and taps outside still cancel.
        cancel.setOnClickListener(v -> dismiss());
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ZssDeviceHelper.dp2px(context, 48));
        // The 8dp gap sets the cancel button apart from the sheet block; each has its own
        // bg_dialog background.
        cancelParams.topMargin = padding;
        root.addView(cancel, cancelParams);

        setContentView(root);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    /**
     * Fills the in-sheet label instead of a window title. Call it before adding items, because the
     * divider under the title is added only if the title is already visible when the first item
     * comes in.
     */
    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
    }

    /**
     * 加一个选项，which 为它在选项中的序号（从 0 起）
     */
    public ZssEditableActionSheetDialog addSheetItem(TextView itemView, String text, SheetItemColor color,
                                                     OnSheetItemClickListener listener) {
        Context context = getContext();
        // Example: with a title, three items get three dividers, one above each; without a title
        // the first item gets none, so there are two.
        if (itemCount > 0 || tvTitle.getVisibility() == View.VISIBLE) {
            View line = new View(context);
            line.setBackgroundColor(Color.parseColor("#EEEEEE"));
            sheetLayout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        styleItem(itemView, text, color);
        // The index counts items only, not the title: the first item reports 0, the second 1.
        final int which = itemCount++;
        itemView.setOnClickListener(v -> listener.onClick(which));
        // The row view is attached here, so it must not already have a parent. Each row is full
        // width and 48dp high.
        sheetLayout.addView(itemView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ZssDeviceHelper.dp2px(context, 48)));
        return this;
    }

    private void styleItem(TextView textView, String text, SheetItemColor color) {
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(Color.parseColor(color.color));
    }

    public enum SheetItemColor {
        Blue("#037BFF"), Red("#FD4A2E"), Black("#333333");

        public final String color;

        SheetItemColor(String color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }
}
