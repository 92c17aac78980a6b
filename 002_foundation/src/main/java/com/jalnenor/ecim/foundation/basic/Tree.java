package com.jalnenor.ecim.foundation.basic;

import com.jalnenor.ecim.foundation.business.sbcommon.SBeanException;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * implements a tree with one root node and child branches as well as subchilds in depth level as lists or trees.
 * It is possible to insert or get directly in subbranches.
 * and get sets by depth levels
 * <p>
 * 
 */
public class Tree<K, V> {
	/**
	 * Tree Node Implements the nodes of a tree.
	 * 
	 * 
	 */
	public class TreeNode {

		/**
		 * constructor of the tree node.
		 */
		private TreeNode(TreeNode _parentNode) {
			// The parent is fixed at creation; child nodes get this node as parent, only the root
			// has null.
			parentNode = _parentNode;
			value = null;
			childNodes = new HashMap<K, TreeNode>();
		}

		private TreeNode getChildNode(K key, boolean createIfNotExists) {
			// A null key is stored under the tree's emptyKey, so null and emptyKey address the
			// same child; if emptyKey is also null, HashMap accepts it as a null key.
			if (key == null) {
				key = emptyKey;
			}
			TreeNode result = childNodes.get(key);
			// With createIfNotExists false, a missing child yields null and the map is left
			// unchanged, so lookups never grow the tree.
			if (result == null && createIfNotExists) {
				result = new TreeNode(this);
				childNodes.put(key, result);
			}
			return result;
		}

		private Collection<TreeNode> getAllChildNodes() {
			// Returns the live map view, so callers that copy it (getSubNodeHelper uses addAll)
			// are unaffected by later inserts.
			return childNodes.values();
		}

		/**
		 * set the value of the node.
		 * 
		 * @param _val
		 *            new value
		 */
		public void setValue(V _val) {
			value = _val;
		}

		/**
		 * gets the node value.
		 * 
		 * @return value of the node
		 */
		public V getValue() {
			return value;
		}

		/**
		 * gets the parent node.
		 * 
		 * @return the parent node of this node, or null for the root node
		 */
		public TreeNode getParentNode() {
			return parentNode;
		}

		private void printTreeContent(K key, StringBuilder stringBuilder, int depth, KeyAndValuePrinter keyAndValuePrinter) {

			//
			// printing indentation
			//
			printIndentation(stringBuilder, depth);

			if (keyAndValuePrinter == null) {
				// Without a printer a key is printed as "key:" and then another ":" is appended
				// below, giving "key::"; a printer's printKey is followed by a single ":".
				stringBuilder.append(String.valueOf(key) + ":");
			} else {
				keyAndValuePrinter.printKey(key, stringBuilder, depth);
			}

			stringBuilder.append(":");
			V value = getValue();
			// A node without a value prints as "key: { }" on one line, which keeps intermediate
			// path nodes short.
			if (value == null) {
				stringBuilder.append(" { }\r\n");
			} else {
				stringBuilder.append(" {\r\n");
				if (keyAndValuePrinter == null) {
					printIndentation(stringBuilder, depth + 1);
					stringBuilder.append(value.toString());
				} else {
					keyAndValuePrinter.printValue(value, stringBuilder, depth + 1);
				}
				printIndentation(stringBuilder, depth);
				stringBuilder.append("}\r\n");
			}

			// Children print one level deeper in HashMap order, so sibling order in the output is
			// not stable.
			for (Map.Entry<K, TreeNode> childNodeEntry : childNodes.entrySet()) {
				childNodeEntry.getValue().printTreeContent(childNodeEntry.getKey(), stringBuilder, depth + 1, keyAndValuePrinter);
			}

		}

		/**
		 * generates a string containing the complete content of the tree node.
		 * Child nodes will be listed as tree.
		 * @param keyAndValuePrinter printer for keys and values, or null to use their toString()
		 * @return string containing the complete node content as tree
		 */
		public String toString(KeyAndValuePrinter keyAndValuePrinter) {
			StringBuilder result = new StringBuilder();
			// The key is found by identity in the parent's map, so a node prints with the key it
			// is stored under; the root prints with key null, shown as "null" when no printer is
			// given.
			K keyFromParent = null;
			if (parentNode != null) {
				for (K key : parentNode.childNodes.keySet()) {
					if (parentNode.childNodes.get(key) == this) {
						keyFromParent = key;
					}
				}
			}
			printTreeContent(keyFromParent, result, 0, keyAndValuePrinter);
			return result.toString();
		}

		/**
		 * generates a string containing the complete content of the tree node.
		 * Child nodes will be listed as tree.
		 * 
		 * @return string containing the complete tree content as tree
		 */
		public String toString() {
			return toString(null);
		}

		private V value;
		private final Map<K, TreeNode> childNodes;
		private final TreeNode parentNode;

	}

	/**
	 * emptyKey is the key under which null path elements are stored; see getChildNode.
	 */
	public Tree(K _emptyKey) {
		emptyKey = _emptyKey;
	}

	/**
	 * gets the nodes of the tree root, which is always existing.
	 * 
	 * @return reference to the root node of the node
	 */
	public TreeNode getRoot() {
		return root;
	}

	/**
	 * Collects direct children only, one level down. With getFirstNodeOnly, keys are tried in
	 * order per source node and the first hit stops further keys for that node, e.g. keys (a, b)
	 * with both present yields only a's child. Null keys are skipped here rather than mapped to
	 * emptyKey, unlike getNode. Duplicates across source nodes collapse because results are a
	 * HashSet of identity-compared nodes.
	 */
	private Set<TreeNode> getSubNodeHelper(boolean getFirstNodeOnly, Collection<TreeNode> nodes, K... keys) {
		Set<TreeNode> result = new HashSet<TreeNode>();

		for (TreeNode node : nodes) {
			Set<TreeNode> subNodeSet = new HashSet<TreeNode>();

			// if no keys where specified: the result will contain all direct
			// child nodes (if any exist)
			if (keys.length == 0) {
				// An empty keys array means every direct child, regardless of getFirstNodeOnly.
				subNodeSet.addAll(node.getAllChildNodes());
			} else {

				// Query by keys otherwise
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

	public Set<TreeNode> getNodeSet(TreeNode node) {
		Set<TreeNode> result = new HashSet<TreeNode>();
		result.add(node);
		return result;
	}

	/**
	 * gets the first direct child node of node matching one of the given keys
	 * (tried in the given order), if existing
	 * 
	 * @param node
	 *            - node to query from
	 * @param keys
	 *            - alternative keys of the child node
	 * 
	 * @return - set with the first matching child node, all direct child
	 *         nodes when keys omitted, or an empty set if nothing was found
	 * 
	 */
	public Set<TreeNode> getFirstSubNode(TreeNode node, K... keys) {
		return getSubNodeHelper(true, getNodeSet(node), keys);
	}

	/**
	 * gets for every given node only the first direct child node matching one
	 * of the given keys (tried in the given order), if existing
	 * 
	 * @param nodes
	 *            - collection of nodes to query from
	 * @param keys
	 *            - alternative keys of the child nodes
	 * 
	 * @return - set with the first matching child node of every node, all
	 *         direct child nodes when keys omitted, or an empty set if nothing
	 *         was found
	 * 
	 */
	public Set<TreeNode> getFirstSubNodes(Collection<TreeNode> nodes, K... keys) {
		return getSubNodeHelper(true, nodes, keys);
	}

	/**
	 * gets all direct child nodes of node matching one of the given keys, if
	 * existing
	 * 
	 * @param node
	 *            - node to query from
	 * @param keys
	 *            - alternative keys of the child nodes
	 * 
	 * @return - all matching child nodes, all direct child nodes when keys
	 *         omitted
	 * 
	 */
	public Set<TreeNode> getAllSubNodes(TreeNode node, K... keys) {
		return getSubNodeHelper(false, getNodeSet(node), keys);
	}

	/**
	 * gets all direct child nodes of all nodes of given node collection
	 * matching one of the given keys, if existing
	 * 
	 * @param nodes
	 *            - collection of nodes to query from
	 * @param keys
	 *            - alternative keys of the child nodes
	 * 
	 * @return - all matching child nodes, no matter in which source node - all
	 *         direct child nodes when keys omitted
	 * 
	 */
	public Set<TreeNode> getAllSubNodes(Collection<TreeNode> nodes, Collection<K> keys) {
		// The cast works because toArray returns Object[] and generic arrays are erased; a null
		// collection throws NullPointerException.
		return getAllSubNodes(nodes, (K[]) keys.toArray());
	}

	/**
	 * gets all direct child nodes of all nodes of given node collection
	 * matching one of the given keys, if existing
	 * 
	 * @param nodes
	 *            - collection of nodes to query from
	 * @param keys
	 *            - alternative keys of the child nodes
	 * 
	 * @return - all matching child nodes, no matter in which source node - all
	 *         direct child nodes when keys omitted
	 * 
	 */
	public Set<TreeNode> getAllSubNodes(Collection<TreeNode> nodes, K... keys) {
		return getSubNodeHelper(false, nodes, keys);
	}

	/**
	 * Walks from the root one key per level; with no keys the root itself is returned. Once a
	 * level is missing, result stays null for the remaining keys.
	 */
	private TreeNode getNode(boolean createIfNotExists, K... keys) {
		TreeNode result = root;
		for (K key : keys) {
			if (result != null) {
				result = result.getChildNode(key, createIfNotExists);
			}
		}
		return result;
	}

	/**
	 * sets a value to the tree entry. if tree branch doesn't exist, it will be
	 * generated.
	 * 
	 * @param value
	 *            new value
	 * @param keys
	 *            nested key(s) of the value
	 * @throws SBeanException
	 *             if the entry already has a value
	 */
	public void setValue(V value, K... keys) throws SBeanException {
		TreeNode treeNode = getNode(true, keys);
		// A path can be assigned only once; the root is reached with no keys and also obeys this
		// rule. Storing null leaves the slot free for a later setValue.
		if (treeNode.getValue() == null) {
			treeNode.setValue(value);
		} else {
			// Building the message calls value.toString(), so a null value here throws
			// NullPointerException instead of the SBeanException.
			throw new SBeanException("duplicate value in tree, keys " + Arrays.asList(keys).toString() + ", value: " + value.toString(), null);
		}
	}

	/**
	 * gets the value of a tree entry
	 * 
	 * @param keys
	 *            nested key(s) of the value
	 * @return value of the tree entry or null, if not available
	 */
	public V getValue(K... keys) {
		V result = null;
		TreeNode treeNode = getNode(false, keys);
		// Null is returned both for a missing path and for an existing node without a value;
		// callers cannot tell them apart.
		if (treeNode != null) {
			result = treeNode.getValue();
		}
		return result;
	}

	/**
	 * gets the tree node by the given keys
	 * 
	 * @param keys
	 *            nested key(s) for the given node path
	 * @return tree node or null, if node is not existing
	 */
	public TreeNode getNode(K... keys) {
		return getNode(false, keys);
	}

	/**
	 * appends one tab per depth level to the string builder.
	 * 
	 * @param stringBuilder
	 *            string builder object for building the string
	 * @param depth
	 *            depth level of indentation
	 */
	protected void printIndentation(StringBuilder stringBuilder, int depth) {
		for (int counter = 0; counter < depth; counter++) {
			stringBuilder.append("\t");
		}
	}

	/**
	 * generates a string containing the complete content of the tree. Tree
	 * nodes will be listed as tree.
	 * 
	 * @return string containing the complete tree content as tree
	 */
	public String toString() {
		return root.toString();
	}

	
	/**
	 * Inner abstract class, so an implementation needs an enclosing Tree instance, for example
	 * tree.new KeyAndValuePrinter() { ... }.
	 */
	public abstract class KeyAndValuePrinter {
		public abstract void printKey(K key, StringBuilder stringBuilder, int depth);

		public abstract void printValue(V value, StringBuilder stringBuilder, int depth);
	}

	/* members */
	private final K emptyKey;
	/**
	 * The root always exists and has no parent and no value until setValue is called with an empty
	 * key list.
	 */
	private final TreeNode root = new TreeNode(null);
}
