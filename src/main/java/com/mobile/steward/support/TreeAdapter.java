/*
 * refresh rebuilds everything: each node's children from pId and level, then the shown rows by
 * walking top-level nodes depth-first and going down only into expanded ones, then expandPostion.
 * setNodes and every tap call refresh, so the rows always follow the nodes' isExpand flags.
 * getView reuses row views through a Holder kept in the view tag.
 */
package com.mobile.steward.support;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 树形列表适配器：显示顶层节点（level 为 0 或父节点不在列表中），展开的节点下显示其子节点
 * （pId 等于其 id、level 大一级的节点）。同一层只展开一个节点。
 */
public abstract class TreeAdapter<T extends Node<T>> extends BaseAdapter {

    /**
     * Shown position of the expanded node, -1 when none. A tap expands the node when this equals
     * its position, else collapses it; afterwards it is set to where the expanded node now is.
     */
    public int expandPostion = -1;
    /**
     * Held, not copied; refresh reads it each time, so edits to this list show after the next
     * setNodes or tap.
     */
    private List<T> nodes;
    /**
     * Visible rows in display order; ListView positions index this list.
     */
    private final List<T> shown = new ArrayList<>();

    public TreeAdapter(ListView listView, List<T> nodes) {
        setNodes(nodes);
    }

    public void setNodes(List<T> nodes) {
        this.nodes = nodes;
        refresh();
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        T node = shown.get(position);
        if (node.hasChild()) {
            boolean expand = expandPostion == position;
            // Closing the whole level first is what makes opening one node close its open sibling.
            for (T n : nodes) {
                if (n.level == node.level) {
                    n.isExpand = false;
                }
            }
            node.isExpand = expand;
        }
        refresh();
    }

    private void refresh() {
        for (T node : nodes) {
            // Cleared first so repeated refreshes do not add children twice.
            node.children.clear();
            for (T child : nodes) {
                if (isChild(node, child)) {
                    node.children.add(child);
                }
            }
        }
        shown.clear();
        for (T node : nodes) {
            // For example, a level-1 node whose pId matches no level-0 node has no parent here and
            // is shown at the top.
            if (!hasParent(node)) {
                addShown(node);
            }
        }
        expandPostion = -1;
        for (int i = 0; i < shown.size(); i++) {
            if (shown.get(i).isExpand && shown.get(i).hasChild()) {
                expandPostion = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    private boolean isChild(T parent, T child) {
        // Both checks matter: a level-2 node with pId 5 is not a child of a level-0 node with id
        // 5, only of a level-1 one.
        return child.pId == parent.id && child.level == parent.level + 1;
    }

    private boolean hasParent(T node) {
        for (T n : nodes) {
            if (isChild(n, node)) {
                return true;
            }
        }
        return false;
    }

    private void addShown(T node) {
        shown.add(node);
        // A collapsed node hides its whole subtree, even descendants whose own isExpand is true.
        if (node.isExpand) {
            for (T child : node.children) {
                addShown(child);
            }
        }
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public Object getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder<T> holder;
        if (convertView == null) {
            holder = getHolder(position);
            convertView = holder.createConvertView();
            convertView.setTag(holder);
        } else {
            holder = (Holder<T>) convertView.getTag();
        }
        // Rebinds every time, since a recycled view may still show another node.
        holder.setData(shown.get(position));
        return convertView;
    }

    protected abstract Holder<T> getHolder(int position);

    public abstract static class Holder<T> {
        protected abstract void setData(T item);

        protected abstract View createConvertView();
    }
}
