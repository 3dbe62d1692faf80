package com.mellebex.lorvitro.launcher.api;

public final class R {

}
