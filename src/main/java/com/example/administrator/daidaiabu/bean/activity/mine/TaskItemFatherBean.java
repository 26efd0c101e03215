/*
 * Group header of the expandable task list. It holds its title text and, through
 * AbstractExpandableItem, its TaskItemChildBean children; level 0 and item type 0 mark it as a top
 * row.
 */
package com.example.administrator.daidaiabu.bean.activity.mine;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * <p>
 * 说明：任务界面父Item布局的Bean
 */
public class TaskItemFatherBean extends AbstractExpandableItem<TaskItemChildBean> implements MultiItemEntity {

    public String fatherItemContent;

    public TaskItemFatherBean(String fatherItemContent){
        this.fatherItemContent = fatherItemContent;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 0;
    }

}
