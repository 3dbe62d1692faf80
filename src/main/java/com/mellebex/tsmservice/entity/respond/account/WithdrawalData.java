package com.mellebex.tsmservice.entity.respond.account;

import java.io.Serializable;

public class WithdrawalData implements Serializable {
}
