package com.mobile.steward.support;

import java.util.ArrayList;
import java.util.List;

/**
 * 树形列表的节点：id 自身编号，pId 父节点编号，level 层级（0 为顶层）
 */
public class Node<T> {
    public int id;
    public int pId;
    public int level;
    public boolean isExpand;
    /**
     * Filled by TreeAdapter from the nodes it is given.
     */
    List<T> children = new ArrayList<>();

    public Node(int id, int pId, int level, boolean isExpand) {
        this.id = id;
        this.pId = pId;
        this.level = level;
        this.isExpand = isExpand;
    }

    public boolean hasChild() {
        return !children.isEmpty();
    }
}
