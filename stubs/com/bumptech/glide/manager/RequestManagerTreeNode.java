/*
 * Stand-in for Glide's RequestManagerTreeNode: a RequestManager's place among the managers of nested
 * fragments. This stand-in keeps one manager per Context and no tree.
 */
package com.bumptech.glide.manager;

public interface RequestManagerTreeNode {
}
