package com.bratalin.moneybao.base;

/**
 * 所有 MVP 视图的父接口
 */
public interface BaseView {
}
