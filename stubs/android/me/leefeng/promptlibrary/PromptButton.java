// Stand-in for the prompt dialog library (served by no registry here): one button of a sheet.
package me.leefeng.promptlibrary;

import android.graphics.Color;

public class PromptButton {
    final String text;
    final PromptButtonListener listener;
    int textColor = Color.BLACK;

    public PromptButton(String text, PromptButtonListener listener) {
        this.text = text;
        this.listener = listener;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
