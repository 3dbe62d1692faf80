package com.mellebex.lorvitro.load.util;

import com.mellebex.lorvitro.util.LorvitroLogUtil;

/**
 * 圈存模块的日志：与LorvitroLogUtil同一开关、同一输出。
 */
public class LogUtilLoad extends LorvitroLogUtil {
}
