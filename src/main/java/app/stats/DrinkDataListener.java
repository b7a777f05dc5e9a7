package app.stats;

import com.water.cmlib.core.data.RecordBean;

/**
 * 饮水数据变更监听器。
 * 当目标数量、记录或饮用量发生变化时回调。
 */
public class DrinkDataListener {
    /**
     * 当目标总数发生变化时触发。
     * @param count 最新目标数量。
     */
    public void onCountChanged(int count) {
    }

    /**
     * 当新增饮水记录时触发。
     * @param record 新增的记录。
     */
    public void onRecordAdded(RecordBean record) {
    }

    /**
     * 当删除某条饮水记录时触发。
     * @param record 被删除的记录。
     */
    public void onRecordRemoved(RecordBean record) {
    }

    /**
     * 当记录的饮用量发生变化时触发。
     * @param before 更改前的饮用量。
     * @param record 变更后的记录。
     */
    public void onRecordAmountChanged(float before, RecordBean record) {
    }
}
