/*
 * A list of chat entries, each holding message text, a timestamp and an item type.
 */
package com.selvatro.kaixing.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class ChatBean {
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements MultiItemEntity {
        public String message;
        public long ts;
        /**
         * Returned by getItemType, which the multi-item adapter uses to pick each row's layout.
         */
        public int itemType;

        @Override
        public int getItemType() {
            return itemType;
        }

        public String getMessage() {
            return message;
        }

        public long getTs() {
            return ts;
        }
    }
}
