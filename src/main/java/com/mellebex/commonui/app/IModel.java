package com.mellebex.commonui.app;

/**
 * IModel 是 M 层接口的基类，项目中的 M 层都应该实现此接口
 */
public interface IModel {
}
