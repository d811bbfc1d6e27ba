package com.lansarix.playlet.adapter;

/**
 * 替代原生的 ListView 中的 ViewHolder 模式.
 */
public abstract class ViewHolder {
}
