package com.mellebex.tsmservice.entity.request.core;

public class IsOpenedCity {
}
