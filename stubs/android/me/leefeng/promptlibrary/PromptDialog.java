// Stand-in for the prompt dialog library (served by no registry here): a sheet that lists its
// buttons in their colours; a tap closes it and runs that button's listener.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PromptDialog {
    private final Activity activity;
    private final Builder builder = new Builder();

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    public Builder getAlertDefaultBuilder() {
        return builder;
    }

    public void showAlertSheet(String title, boolean cancelable, PromptButton... buttons) {
        final Dialog dialog = new Dialog(activity);
        dialog.setCancelable(cancelable);
        LinearLayout sheet = new LinearLayout(activity);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        if (!TextUtils.isEmpty(title)) {
            sheet.addView(cell(title, Color.GRAY));
        }
        for (final PromptButton button : buttons) {
            TextView cell = cell(button.text, button.textColor);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (button.listener != null) {
                        button.listener.onClick(button);
                    }
                }
            });
            sheet.addView(cell);
        }
        dialog.setContentView(sheet);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private TextView cell(String text, int color) {
        TextView cell = new TextView(activity);
        cell.setText(text);
        cell.setTextColor(color);
        cell.setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14 + builder.sheetCellPad,
                activity.getResources().getDisplayMetrics());
        cell.setPadding(pad, pad, pad, pad);
        return cell;
    }

    /**
     * The look of the sheet: the extra padding of each cell and the corner radius.
     */
    public static class Builder {
        float sheetCellPad;
        float round;

        public Builder sheetCellPad(float sheetCellPad) {
            this.sheetCellPad = sheetCellPad;
            return this;
        }

        public Builder round(float round) {
            this.round = round;
            return this;
        }
    }
}
