// Stand-in for the prompt dialog library (served by no registry here).
package me.leefeng.promptlibrary;

public interface PromptButtonListener {
    void onClick(PromptButton button);
}
