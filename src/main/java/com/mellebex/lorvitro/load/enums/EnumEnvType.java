/*
 * Five constants with no fields, so any address lookup happens outside the enum.
 */
package com.mellebex.lorvitro.load.enums;

/**
 * TSM服务的运行环境，LorvitroOperator.switchEnv按它选择请求地址。
 */
public enum EnumEnvType {
	ENV_DEV,
	ENV_PRO,
	ENV_CBX,
	ENV_CBX_PRO,
	ENV_CBX_YS
}
