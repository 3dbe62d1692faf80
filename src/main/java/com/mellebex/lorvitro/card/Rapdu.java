package com.mellebex.lorvitro.card;

/**
 * 卡片应答（索引、数据、状态字），与圈存模块的Rapdu同一结构。
 */
public class Rapdu extends com.mellebex.lorvitro.load.bean.Rapdu {
}
