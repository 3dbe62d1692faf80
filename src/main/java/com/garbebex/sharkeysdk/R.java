package com.garbebex.sharkeysdk;

public final class R {
}
