// Stand-in for the picture viewer library's settings (served by no registry here).
package com.SuperKotlin.pictureviewer;

import java.util.ArrayList;

/**
 * Which pictures the viewer shows, where it starts, and whether it shows "n/total".
 */
public class PictureConfig {
    final ArrayList<String> listData;
    final int position;
    final boolean showNumber;
    /**
     * Kept but never read in this stub, unlike the library, where true adds a download button to
     * the viewer.
     */
    final boolean needDownload;

    private PictureConfig(Builder builder) {
        listData = builder.listData;
        position = builder.position;
        showNumber = builder.showNumber;
        needDownload = builder.needDownload;
    }

    public static class Builder {
        private ArrayList<String> listData = new ArrayList<>();
        private int position;
        private boolean showNumber;
        private boolean needDownload;

        public Builder setListData(ArrayList<String> listData) {
            this.listData = listData;
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setIsShowNumber(boolean showNumber) {
            this.showNumber = showNumber;
            return this;
        }

        public Builder needDownload(boolean needDownload) {
            this.needDownload = needDownload;
            return this;
        }

        public PictureConfig build() {
            return new PictureConfig(this);
        }
    }
}
