package com.mellebex.lorvitro.load;

public final class R {
}
