/*
 * Stores values in a tree of nodes reached by paths of keys, each node holding one value and a map
 * of child nodes. Lookups walk down from the root one key at a time: setValue creates missing
 * nodes along the path, while getNode and getValue give null at the first missing key. The
 * sub-node queries gather, for a set of start nodes, their children under given keys into one set.
 */
package com.jalnenor.ecim.foundation.basic;

import com.jalnenor.ecim.foundation.business.sbcommon.SBeanException;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Tree<K, V> {

    /**
     * emptyKey is used in place of a null key whenever a child is looked up or created, so a path
     * may contain null; the sub-node queries skip null keys instead.
     */
    public Tree(K emptyKey) {
        this.emptyKey = emptyKey;
    }

    public class TreeNode {

        private TreeNode(TreeNode parentNode) {
            this.parentNode = parentNode;
            this.value = null;
            this.childNodes = new HashMap<K, TreeNode>();
        }

        /**
         * Returns the child under key, creating and attaching an empty one only when
         * createIfNotExists is true; otherwise a missing child gives null.
         */
        private TreeNode getChildNode(K key, boolean createIfNotExists) {

            if (key == null) {
                key = emptyKey;
            }
            TreeNode result = this.childNodes.get(key);

            if (result == null && createIfNotExists) {
                result = new TreeNode(this);
                this.childNodes.put(key, result);
            }
            return result;
        }

        private Collection<TreeNode> getAllChildNodes() {
            return this.childNodes.values();
        }

        public void setValue(V value) {
            this.value = value;
        }

        public V getValue() {
            return value;
        }

        public TreeNode getParentNode() {
            return this.parentNode;
        }

        /**
         * Appends the value, then each child as key: subtree, recursively; a null-valued root with
         * child a holding 1 gives [<null>, a: [1]]. Child order follows the HashMap and is not
         * fixed.
         */
        public void toString(StringBuffer stringBuffer) {

            stringBuffer.append("[");

            stringBuffer.append(this.value == null ? "<null>" : this.value.toString());

            for (Map.Entry<K, TreeNode> childNodeEntry : childNodes.entrySet()) {

                stringBuffer.append(", " + childNodeEntry.getKey() + ": ");
                childNodeEntry.getValue().toString(stringBuffer);
            }
            stringBuffer.append("]");
        }

        @Override
        public String toString() {

            StringBuffer result = new StringBuffer();
            this.toString(result);
            return result.toString();
        }

        private TreeNode parentNode;
        private Map<K, TreeNode> childNodes;
        private V value;
    }

    public TreeNode getRoot() {

        return this.root;
    }

    // get the set of the sub-nodes for a predefined start Set of Nodes and a list of keys

    private Set<TreeNode> getSubNodeHelper(boolean getFirstNodeOnly, Collection<TreeNode> nodes, K... keys) {

        // With no keys, every child of each start node is taken; otherwise each non-null key is
        // tried in order, and with getFirstNodeOnly nothing more is added once one child is found.
        // Children a and b with keys x, a, b give {a} first-only and {a, b} otherwise. The sets of
        // all start nodes are merged, so a node reached twice appears once.
        HashSet<TreeNode> result = new HashSet<TreeNode>();

        for (TreeNode node : nodes) {

            Set<TreeNode> subNodeSet = new HashSet<TreeNode>();
            if (keys.length == 0) {
                subNodeSet.addAll(node.getAllChildNodes());
            } else {
                for (K key : keys) {

                    if (key != null && (subNodeSet.isEmpty() || !getFirstNodeOnly)) {
                        TreeNode subNode = node.getChildNode(key, false);
                        if (subNode != null) {
                            subNodeSet.add(subNode);
                        }
                    }
                }
            }
            result.addAll(subNodeSet);
        }
        return result;
    }

    /**
     * Wraps one node in a set so the single-node queries can reuse the collection-based helper.
     */
    public Set<TreeNode> getNodeSet(TreeNode node) {

        HashSet<TreeNode> result = new HashSet<TreeNode>();

        result.add(node);
        return result;
    }

    // get, for each node, only the sub-node of the first key that matches

    public Set<TreeNode> getFirstSubNode(TreeNode node, K... keys) {

        return this.getSubNodeHelper(true, this.getNodeSet(node), keys);
    }

    public Set<TreeNode> getFirstSubNodes(Collection<TreeNode> nodes, K... keys) {

        return this.getSubNodeHelper(true, nodes, keys);
    }

    public Set<TreeNode> getAllSubNodes(TreeNode node, K... keys) {

        return this.getSubNodeHelper(false, this.getNodeSet(node), keys);
    }

    public Set<TreeNode> getAllSubNodes(Collection<TreeNode> nodes, Collection<K> keys) {

        return this.getAllSubNodes(nodes, (K[]) keys.toArray());
    }

    public Set<TreeNode> getAllSubNodes(Collection<TreeNode> nodes, K... keys) {

        return this.getSubNodeHelper(false, nodes, keys);
    }

    // get the node matching the path of keys, starting at the root node

    private TreeNode getNode(boolean createIfNotExists, K... keys) {

        // No keys returns the root itself; after a missing key without createIfNotExists, result
        // stays null for the remaining keys.
        TreeNode result = this.root;
        for (K key : keys) {
            if (result != null) {
                result = result.getChildNode(key, createIfNotExists);
            }
        }
        return result;
    }

    public void setValue(V value, K... keys) throws SBeanException {

        TreeNode treeNode = this.getNode(true, keys);

        // Each path takes a value only once; a node whose value is still null, even after being
        // set to null, accepts a new one, otherwise SBeanException is thrown.
        if (treeNode.getValue() == null) {
            treeNode.setValue(value);
        } else {
            throw new SBeanException("duplicate value in tree " + value.toString(), null);
        }
    }

    public V getValue(K... keys) {

        V result = null;
        TreeNode treeNode = this.getNode(false, keys);
        if (treeNode != null) {
            result = treeNode.getValue();
        }
        return result;
    }

    public TreeNode getNode(K... keys) {

        return this.getNode(false, keys);
    }

    @Override
    public String toString() {

        return this.root.toString();
    }

    private final K emptyKey;
    /**
     * The root has no parent, so getParentNode on it returns null.
     */
    private TreeNode root = new TreeNode(null);
}
