package com.mellebex.lorvitro.tsm.bean;

import com.mellebex.lorvitro.bean.UpVersionData;

/**
 * 版本更新查询的应答：与 {@link UpVersionData} 同一报文结构。
 */
public class UpdateVersion extends UpVersionData {
}
