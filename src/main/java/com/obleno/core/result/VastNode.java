package com.obleno.core.result;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

/**
 * A node in the internal ad tree, holding a result and its possible children.
 */
public final class VastNode {
  public Error error;

  public FetchResult slot;
  /**
   * The parent VastNode.
   */
  public VastNode parent;
  /**
   * The children of this VastNode, or null for a leaf.
   */
  public List<VastNode> children;

  public Pair<String, Object> pair;

  /**
   * Collects the leaves below this node, or this node itself when it has no children.
   */
  public final ArrayList<VastNode> getLeaves() {
    ArrayList<VastNode> list = new ArrayList<>();
    Iterable nodes = children;
    // Only null children marks a leaf, so a node with an empty list adds nothing and appears in no
    // leaf list.
    if (nodes == null) {
      list.add(this);
    } else {
      for (VastNode child : (Iterable<VastNode>) nodes) {
        list.addAll(child.getLeaves());
      }
    }
    return list;
  }

  /**
   * Collects this node and every node below it, each parent before its children.
   */
  public final List<VastNode> flatten() {
    // A root with leaf children a and b yields [root, a, b], while getLeaves yields [a, b].
    List<VastNode> list = CollectionsKt.mutableListOf(new VastNode[]{this});
    Iterable nodes = children;
    if (nodes != null) {
      for (VastNode child : (Iterable<VastNode>) nodes) {
        list.addAll(child.flatten());
      }
    }
    return list;
  }
}
